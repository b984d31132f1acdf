/*
 * Builds one list row per post bean, showing the author's name and avatar, the text, an age label
 * computed from the release time, a picture grid, and like and comment counts. A logged-in user's
 * tap on the like area raises the count locally, marks the bean liked and posts fabulousDynamics
 * to dynamic.php. A tap on the row or on the comment area opens DynDetailActivity with the post
 * and author ids, then calls the registered onItemClickListener with the row position. A grid tap
 * opens ImagePagerActivity on the post's full-size picture URLs.
 */
package com.android.newjetson.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleListItemAdapter extends BaseAdapter {

    private String TAG = CircleListItemAdapter.class.getName();
    private Context mContext;
    /**
     * The caller's list, used as given; a null list is treated as empty by getCount.
     */
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> items;
    private HashMap<Integer, View> mHashMap;
    private final SharedPreferences preferences;

    public CircleListItemAdapter(Context mContext, ArrayList<ShowUserAllDynamics.DynamicArrBean> items) {
        this.mContext = mContext;
        this.items = items;
        preferences = MyApplication.preferences;
    }
    /**
     * The row and comment taps call this directly, so addItemClickListener must be called before
     * those areas can be tapped.
     */
    private onItemClickListener itemClickListener;

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mHashMap = new HashMap<>();
        View view;
        final ViewHolder zanHolder;
        if (mHashMap.get(position) == null) {
            zanHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.circle_list_item, null);
            zanHolder.circle_list_item = (LinearLayout) view.findViewById(R.id.circle_list_item);
            zanHolder.circle_list_item_Avatar = (CircleImageView) view.findViewById(R.id.circle_list_item_Avatar);
            zanHolder.circle_list_item_commend_image = (ImageView) view.findViewById(R.id.circle_list_item_commend_image);
            zanHolder.circle_list_item_zan_image = (ImageView) view.findViewById(R.id.circle_list_item_zan_image);
            zanHolder.circle_list_item_name = (TextView) view.findViewById(R.id.circle_list_item_name);
            zanHolder.circle_list_item_time = (TextView) view.findViewById(R.id.circle_list_item_time);
            zanHolder.circle_list_item_text = (TextView) view.findViewById(R.id.circle_list_item_text);
            zanHolder.circle_list_item_zan_num = (TextView) view.findViewById(R.id.circle_list_item_zan_num);
            zanHolder.circle_list_item_commend_num = (TextView) view.findViewById(R.id.circle_list_item_commend_num);
            zanHolder.circle_list_item_gridview = (NoScrollGridView) view.findViewById(R.id.circle_list_item_gridview);
            zanHolder.circle_list_item_liner_zan = (LinearLayout) view.findViewById(R.id.circle_list_item_liner_zan);
            zanHolder.circle_list_item_liner_commend = (LinearLayout) view.findViewById(R.id.circle_list_item_liner_commend);
            mHashMap.put(position, view);
            view.setTag(zanHolder);
        } else {
            view = mHashMap.get(position);
            zanHolder = (ViewHolder) view.getTag();
        }
        final ShowUserAllDynamics.DynamicArrBean dynamicArrBean = items.get(position);

        zanHolder.circle_list_item_name.setText("" + dynamicArrBean.getNickName());
        zanHolder.circle_list_item_text.setText(dynamicArrBean.getDContent());
        String releaseTime=dynamicArrBean.getReleaseTime();
        // The age is in seconds: current milliseconds divided by 1000, minus the release time,
        // which is parsed as whole seconds. A release time that is not a number makes Long.valueOf
        // throw.
        long publier_time = System.currentTimeMillis() / 1000 - Long.valueOf(dynamicArrBean.getReleaseTime());
        Log.d("releaseTime","releaseTime="+releaseTime+"  "+publier_time);
        // The age is sorted into bands in minutes: up to 10, under 60, up to 1440 (a day), up to
        // 43200 (30 days), then older. For example, 7200 s gives 120 min, which falls in the third
        // band and shows 7200/3600 = 2 with hint 3. 2700 s shows 45 with hint 2.
        if (publier_time / 60 <= 10) {
            zanHolder.circle_list_item_time.setText(R.string.circle_publier_item_time_hint_1);
        } else if (publier_time / 60 < 60) {
            zanHolder.circle_list_item_time.setText(publier_time / 60 + mContext.getString(R.string.circle_publier_item_time_hint_2));
        } else if (publier_time / 60 <= (1440)) {
            zanHolder.circle_list_item_time.setText(publier_time / 3600 + mContext.getString(R.string.circle_publier_item_time_hint_3));
        } else if (publier_time / 60 <= (1440 * 30)) {
            zanHolder.circle_list_item_time.setText(publier_time / (3600 * 24) + mContext.getString(R.string.circle_publier_item_time_hint_4));
        } else {
            zanHolder.circle_list_item_time.setText(mContext.getString(R.string.circle_publier_item_time_hint_5));
        }

        // Avatars are decoded as RGB_565 and cached in memory and on disk, with the default avatar
        // shown while loading and on failure.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.mipmap.mo_ren_toux)
                .showImageOnFail(R.mipmap.mo_ren_toux)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)//防止内存溢出的
                .build();
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + dynamicArrBean.getPortraitUrl(), zanHolder.circle_list_item_Avatar, options);

        final ArrayList<String> imageUrls = dynamicArrBean.getPictureUrl();
        final ArrayList<String> pictureUrlThumbnail= dynamicArrBean.getPictureUrlThumbnail();

        Log.d("imageUrls","imageUrls="+pictureUrlThumbnail);
        // Thumbnails are preferred, with the full URLs as fallback. One picture gets a single
        // column, and two or more get three; for example, 4 thumbnails fill a 3-column grid over
        // two rows.
        if (pictureUrlThumbnail!=null&&pictureUrlThumbnail.size() != 0) {
            if (pictureUrlThumbnail.size() <= 1) {
                zanHolder.circle_list_item_gridview.setNumColumns(1);
            } else {
                zanHolder.circle_list_item_gridview.setNumColumns(3);
            }
            zanHolder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, pictureUrlThumbnail));
        }else if (imageUrls!=null&&imageUrls.size() != 0) {
            if (imageUrls.size() <= 1) {
                zanHolder.circle_list_item_gridview.setNumColumns(1);
            } else {
                zanHolder.circle_list_item_gridview.setNumColumns(3);
            }
            zanHolder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, imageUrls));
        } else {
            zanHolder.circle_list_item_gridview.setVisibility(View.GONE);
        }
        zanHolder.circle_list_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // This position is the tapped grid cell, not the row. The viewer always gets the
               // full-size URLs, even when the grid shows thumbnails.
               imageBrower(position,imageUrls);
            }
        });

        String commend = dynamicArrBean.getComment();
        final String zan = dynamicArrBean.getFabulous();
        if ("Y".equals(commend)) {
        } else {
        }

        String commendNum = dynamicArrBean.getCommentNum();
        zanHolder.circle_list_item_commend_num.setText(commendNum);
        String fabNum = dynamicArrBean.getFabulousNum();
        zanHolder.circle_list_item_zan_num.setText(fabNum);

        // One-element arrays let the click listener below change these captured values. A like
        // count that is not a number makes Integer.valueOf throw here.
        final int[] fabNum1 = {Integer.valueOf(fabNum)};
        // true means not yet liked. A like is kept in the post's bean as well, so the row bound
        // again shows it, and a second tap does nothing.
        final boolean[] finalFabulousJ = {(!zan.equals("Y"))};
        zanHolder.circle_list_item_zan_image.setImageResource(finalFabulousJ[0] ? R.mipmap.check_no : R.mipmap.circle_zan_yes);
        zanHolder.circle_list_item_liner_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so logging in after the row is shown is enough.
                if (preferences.getBoolean("islogin", false)) {
                    if (finalFabulousJ[0]) {
                        fabNum1[0] = fabNum1[0] + 1;
                        zanHolder.circle_list_item_zan_num.setText(String.valueOf(fabNum1[0]));
                        zanHolder.circle_list_item_zan_image.setImageResource(R.mipmap.circle_zan_yes);
                        finalFabulousJ[0] = false;
                        // The bean is updated too, so a later getView for this row shows the new
                        // count and the liked image.
                        dynamicArrBean.setFabulousNum(String.valueOf(fabNum1[0]));
                        dynamicArrBean.setFabulous("Y");
                        final String token = MyApplication.preferences.getString("token", "");
                        String id = dynamicArrBean.getId();
                        // The stored token defaults to an empty string, and the server's answer is
                        // only logged.
                        post(token, id, "fabulousDynamics");
                    }
                } else {
                    Toast.makeText(mContext, R.string.no_login_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        zanHolder.circle_list_item_liner_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("islogin", false)) {
                    // The detail screen is started before the listener is told which position was
                    // tapped.
                    setTransParam(dynamicArrBean.getId(), dynamicArrBean.getUid(), "");
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.no_login_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        zanHolder.circle_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("islogin", false)) {
                    setTransParam(dynamicArrBean.getId(), dynamicArrBean.getUid(), "");
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.no_login_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Clears RecommendFragment.is_view_photo, then opens the viewer with the URL list under
     * image_urls and the start index under image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        RecommendFragment.is_view_photo=false;
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls",urls2);
        intent.putExtra("image_index",position);
        mContext.startActivity(intent);
    }

    /**
     * Stored as each row's tag, so later lookups can reach the row's child views without calling
     * findViewById again.
     */
    class ViewHolder {
        private LinearLayout circle_list_item;
        private CircleImageView circle_list_item_Avatar;
        private ImageView circle_list_item_commend_image;
        private ImageView circle_list_item_zan_image;
        private TextView circle_list_item_name;
        private TextView circle_list_item_time;
        private TextView circle_list_item_text;
        private TextView circle_list_item_zan_num;
        private TextView circle_list_item_commend_num;
        private NoScrollGridView circle_list_item_gridview;
        private LinearLayout circle_list_item_liner_zan;
        private LinearLayout circle_list_item_liner_commend;
    }

    /**
     * Sends token, did and method as form fields. The response is only logged and parsed, and
     * errors are ignored, so the local like state is kept whatever the server answers.
     */
    private void post(String token, String did, String method) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", did);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "fabulousDynamics=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("0")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(stringRequest);

    }

    /**
     * Packs every displayed field of a post into a DynParam under the key dynTransParam and opens
     * DynDetailActivity with it.
     */
    private void setTransParam(String imageUrl, String name, Long time, ArrayList<String> fileUrl,
                               List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr, List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean>
                                       fabArr, String commendNum, String fabNum, String content, String uid, String did) {

        DynParam dynParam = new DynParam();
        dynParam.setCommendArr(commendArr);
        dynParam.setCommendNum(commendNum);
        dynParam.setFabArr(fabArr);
        dynParam.setFabNum(fabNum);
        dynParam.setFileUrl(fileUrl);
        dynParam.setImageUrl(imageUrl);
        dynParam.setName(name);
        dynParam.setTime(time);
        dynParam.setContent(content);
        dynParam.setUid(uid);
        dynParam.setDid(did);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Short form that carries only the post id, the author id and mid; the callers in this class
     * pass an empty mid. It also clears RecommendFragment.is_view_photo before opening the detail
     * screen.
     */
    private void setTransParam(String did, String uid, String mid) {
        RecommendFragment.is_view_photo=false;
        DynParam dynParam = new DynParam();
        dynParam.setUid(uid);
        dynParam.setDid(did);
        dynParam.setMid(mid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);
    }
    /**
     * The callback that gets the row position after a row or its comment area is tapped by a
     * logged-in user.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
