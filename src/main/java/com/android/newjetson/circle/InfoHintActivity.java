/*
 * Shows the logged-in user's list of comment and like notifications and lets the user clear them.
 * onCreate binds the views through ButterKnife, and initView attaches an adapter that shares the
 * dataArrBeans list. Each onResume empties that list and fetches up to 100 entries through
 * Retrofit; the reply refills the list and refreshes the adapter. The bar's right button sends a
 * Volley POST that, on status "0", empties the list and closes the screen, as the back button
 * does. The inner adapter draws each entry with its counts, its age and either a picture or its
 * text, and tapping a row opens DynDetailActivity with that entry's did.
 */
package com.android.newjetson.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class InfoHintActivity extends AppCompatActivity {
    private static String TAG = InfoHintActivity.class.getName();
    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    @BindView(R.id.circle_publier_btn)
    TextView circlePublierBtn;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.info_hint_listview)
    ListView infoHintListview;

    /**
     * User id read from preferences in initView, or an empty string if none is stored; it is sent
     * as uid in every request.
     */
    private String me_id;

    private InfoHintItemAdapter infoHintItemAdapter;
    /**
     * Backing list shared by reference with the adapter. Every clear or addAll on it must be
     * followed by notifyDataSetChanged, or the ListView keeps drawing stale rows.
     */
    private ArrayList<NewInfoHintParam.DataArrBean> dataArrBeans;
    /**
     * Row views built by getView, keyed by list position. Nothing in this class removes entries,
     * so a position keeps the first view built for it.
     */
    private HashMap<Integer, View> mHashMap = new HashMap<Integer, View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hint);
        MyApplication.addActivity(this);
        // Binding must happen before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        me_id = MyApplication.preferences.getString("id", "");
        dataArrBeans = new ArrayList<>();
        circleBarImage.setImageResource(R.mipmap.circle_back_image);

        circleBarTitle.setText(R.string.circle_view_dynamic);
        circlePublierBtn.setText(R.string.dyn_info_hint_btn);

        // The adapter receives the same list instance, which is still empty here; onResume fills
        // it.
        infoHintItemAdapter = new InfoHintItemAdapter(dataArrBeans);
        infoHintListview.setAdapter(infoHintItemAdapter);

    }

    /**
     * Reached through the generated ViewBinding, which wraps both click listeners in a debouncing
     * listener.
     */
    @OnClick({R.id.circle_go_back, R.id.circle_publier_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                // The RecommendFragment static flag is reset before closing, the same as after a
                // successful clear.
                RecommendFragment.is_view_photo = false;
                this.finish();
                break;
            case R.id.circle_publier_btn:
                // The clear request is sent only while entries are shown; with an empty list the
                // button does nothing.
                if (dataArrBeans != null && dataArrBeans.size() > 0) {
                    post(me_id, "seeCommentAndFabulous");
                }
                break;
        }
    }

    /**
     * Runs on first display and on every return, for example from DynDetailActivity. The list is
     * emptied and redrawn first so old rows vanish while the fresh fetch is in flight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (infoHintItemAdapter != null) {
            dataArrBeans.clear();
            infoHintItemAdapter.notifyDataSetChanged();
        }
        // Asks for limit 0 and size 100 with method commentAndFabulous; the result arrives
        // asynchronously in getInfoHintItem's callback.
        getInfoHintItem(me_id, 0, 100, "commentAndFabulous");
    }

    /**
     * post 清空消息
     */
    private void post(final String uid, final String method) {
        // Form-encoded POST of uid and method to dynamic.php; getParams below supplies the map as
        // the body.
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);

                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // Only status "0" clears and closes. Any other status, or a reply that fails
                    // to parse, leaves the screen as it is, and the error listener does nothing on
                    // network failure.
                    if (status.equals("0")) {
                        dataArrBeans.clear();
                        infoHintItemAdapter.notifyDataSetChanged();

                        RecommendFragment.is_view_photo = false;
                        InfoHintActivity.this.finish();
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
        VolleySingleton.getVolleySingleton(InfoHintActivity.this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the entries with Retrofit. On Android, enqueue delivers callbacks on the main
     * thread, so the list and adapter can be changed directly.
     */
    private void getInfoHintItem(final String uid, final int limit, final int size, final String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<NewInfoHintParam> infoHintParamCall =  netLink.getInfoHint(uid, limit, size, method);
        infoHintParamCall.enqueue(new retrofit2.Callback<NewInfoHintParam>() {
            @Override
            public void onResponse(Call<NewInfoHintParam> call, retrofit2.Response<NewInfoHintParam> response) {
                // A null body, such as on an HTTP error code, or a status other than "0" leaves
                // the list untouched.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    // An empty result is detected by the list's toString being "[]". In that case
                    // the list stays as onResume cleared it, so the screen shows no rows.
                    if (!"[]".equals(response.body().getDataArr().toString())) {
                        Log.i("InfoHintParam", "InfoHintParam=" + response.body().toString());
                        List<NewInfoHintParam.DataArrBean> dynamicArr = response.body().getDataArr();
                        // Clearing before addAll makes a repeated response replace the rows rather
                        // than append to them.
                        dataArrBeans.clear();
                        dataArrBeans.addAll(dynamicArr);
                        infoHintItemAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<NewInfoHintParam> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Volley variant of the fetch that parses the JSON by hand. Unlike getInfoHintItem, it appends
     * to the list without clearing it, and it keeps only one picture URL per entry.
     */
    private void getInfoHint(final String uid, final int limit, final int size, final String method) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        JSONArray dataArr = object.getJSONArray("dataArr");
                        // With an empty dataArr nothing is added and the adapter is not notified.
                        if (dataArr.length() > 0) {
                            for (int i = 0; i < dataArr.length(); i++) {
                                NewInfoHintParam.DataArrBean dataArrBean = new NewInfoHintParam.DataArrBean();
                                JSONObject dataArrBeanItem = (JSONObject) dataArr.get(i);

                                dataArrBean.setDid(dataArrBeanItem.getString("did"));
                                dataArrBean.setDContent(dataArrBeanItem.getString("dContent"));
                                dataArrBean.setFabulousNum(dataArrBeanItem.getString("fabulousNum"));
                                dataArrBean.setCommentNum(dataArrBeanItem.getString("commentNum"));
                                // The first pictureUrl element is turned into text with "" +. An
                                // empty array makes get(0) throw JSONException, which ends the
                                // loop; entries added before it stay in the list, but the adapter
                                // is not notified.
                                dataArrBean.setVolleyPictureUrl("" + dataArrBeanItem.getJSONArray("pictureUrl").get(0));
                                dataArrBean.setCreateTime(dataArrBeanItem.getString("createTime"));

                                dataArrBeans.add(dataArrBean);
                            }
                            infoHintItemAdapter.notifyDataSetChanged();

                        }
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
        VolleySingleton.getVolleySingleton(InfoHintActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Reads directly from the activity's list and stores its row views in the activity's mHashMap.
     */
    private class InfoHintItemAdapter extends BaseAdapter {
        private ArrayList<NewInfoHintParam.DataArrBean> listUrls;
        private LayoutInflater inflater;

        class ViewHolder {
            CircleImageView info_hint_item_Avatar;
            ImageView info_hint_item_image;
            RelativeLayout info_hint_item;
            TextView info_hint_item_text;
            TextView info_hint_item_name;
            TextView info_hint_item_time;
            TextView info_hint_item_type;
            /**
             * Original background of the type label, saved so getView can restore it after the
             * no-count branch replaces it with a solid colour.
             */
            Drawable info_hint_item_type_bg;
        }

        public InfoHintItemAdapter(ArrayList<NewInfoHintParam.DataArrBean> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(InfoHintActivity.this);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return listUrls == null ? 0 : listUrls.size();
        }

        @Override
        public NewInfoHintParam.DataArrBean getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are looked up by position in mHashMap instead of reusing convertView. Each
            // position is inflated once, and later calls reuse that view and the holder tagged on
            // it.
            if (mHashMap.get(position) == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.info_hint_listview, parent, false);

                holder.info_hint_item_Avatar = (CircleImageView) convertView.findViewById(R.id.info_hint_item_Avatar);
                holder.info_hint_item_image = (ImageView) convertView.findViewById(R.id.info_hint_item_image);
                holder.info_hint_item = (RelativeLayout) convertView.findViewById(R.id.info_hint_item);

                holder.info_hint_item_name = (TextView) convertView.findViewById(R.id.info_hint_item_name);
                holder.info_hint_item_time = (TextView) convertView.findViewById(R.id.info_hint_item_time);
                holder.info_hint_item_type = (TextView) convertView.findViewById(R.id.info_hint_item_type);
                holder.info_hint_item_type_bg = holder.info_hint_item_type.getBackground();

                holder.info_hint_item_text = (TextView) convertView.findViewById(R.id.info_hint_item_text);

                mHashMap.put(position, convertView);
                convertView.setTag(holder);
            } else {
                convertView = mHashMap.get(position);
                holder = (ViewHolder) convertView.getTag();
            }
            final NewInfoHintParam.DataArrBean dataArrBean = listUrls.get(position);
            DisplayImageOptions optionsItem = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.mo_ren_toux)
                    .showImageOnFail(R.mipmap.mo_ren_toux)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            //        业务逻辑
            String commentNum = dataArrBean.getCommentNum();
            String fabulousNum = dataArrBean.getFabulousNum();
            // Both labels are reset to visible with their saved background first, because a reused
            // row may have been hidden or recoloured on an earlier pass.
            holder.info_hint_item_name.setVisibility(View.VISIBLE);
            holder.info_hint_item_type.setVisibility(View.VISIBLE);
            holder.info_hint_item_type.setBackgroundDrawable(holder.info_hint_item_type_bg);
            // The counts are compared as strings with "0". With likes only, the like label shows
            // alone. With comments only, the comment label goes into the name view and the type
            // label is hidden. With both, both are shown. With neither, the deleted-text message
            // appears on the item colour. For example, commentNum "3" and fabulousNum "0" show the
            // comment label followed by ":3".
            if ("0".equals(commentNum) && !"0".equals(fabulousNum)) {
                holder.info_hint_item_name.setVisibility(View.GONE);
                holder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab) + ":" + fabulousNum);
            } else if (!"0".equals(commentNum) && "0".equals(fabulousNum)) {
                holder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com) + ":" + commentNum);
                holder.info_hint_item_type.setVisibility(View.GONE);
            } else if (!"0".equals(commentNum) && !"0".equals(fabulousNum)) {
                holder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com) + ":" + commentNum);
                holder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab) + ":" + fabulousNum);
            } else {
                holder.info_hint_item_name.setVisibility(View.GONE);
                holder.info_hint_item_type.setBackgroundColor(getResources().getColor(R.color.item));
                holder.info_hint_item_type.setText(R.string.comment_delete_text);
            }


            String releaseTime = dataArrBean.getCreateTime();
            // Age in seconds: createTime is parsed as Unix seconds and subtracted from the current
            // time. A non-numeric value throws NumberFormatException.
            long publier_time = ((System.currentTimeMillis() / 1000) - Long.valueOf(releaseTime));
            // Buckets by whole minutes: up to 10 uses hint 1; under 60 shows minutes; up to 1440
            // shows whole hours; up to 43200 (30 days) shows whole days; anything older uses hint
            // 5. For example, 7200 s is 120 minutes, which shows 7200/3600 = 2 with hint 3. A
            // createTime in the future gives a negative age and falls into the first bucket.
            if (((publier_time / 60) <= 10L)) {
                holder.info_hint_item_time.setText(R.string.circle_publier_item_time_hint_1);
            } else if ((publier_time / 60) < 60L) {
                holder.info_hint_item_time.setText((publier_time / 60) + getString(R.string.circle_publier_item_time_hint_2));
            } else if ((publier_time / 60) <= 24 * 60L) {
                holder.info_hint_item_time.setText((publier_time / 3600) + getString(R.string.circle_publier_item_time_hint_3));
            } else if ((publier_time / 60) <= 30 * 24 * 60L) {
                holder.info_hint_item_time.setText((publier_time / 86400) + getString(R.string.circle_publier_item_time_hint_4));
            } else {
                holder.info_hint_item_time.setText(getString(R.string.circle_publier_item_time_hint_5));
            }
//                pictureUrl
            List<String> pictureUrl = dataArrBean.getPictureUrl();
            Log.i(TAG, "response-------failure---" + pictureUrl);
            String pictureUrlSingle = dataArrBean.getVolleyPictureUrl();

            // Entries from Retrofit carry the pictureUrl list; when it is null or empty, the text
            // is shown in place of the image. INVISIBLE keeps the hidden view's space, so the row
            // height does not change.
            if (pictureUrl == null || pictureUrl.size() == 0) {
                holder.info_hint_item_image.setVisibility(View.INVISIBLE);
                holder.info_hint_item_text.setVisibility(View.VISIBLE);
                holder.info_hint_item_text.setText(dataArrBean.getDContent());

            } else {
                holder.info_hint_item_image.setVisibility(View.VISIBLE);
                holder.info_hint_item_text.setVisibility(View.INVISIBLE);
                DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.ic_launcher)
                        .showImageOnFail(R.mipmap.ic_launcher)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                // Only the first picture is shown, with its path prefixed by Constants.PIC_URL.
                // The image loader fetches it asynchronously and caches it, showing the launcher
                // icon while loading and on failure.
                ImageLoader.getInstance().displayImage(Constants.PIC_URL + pictureUrl.get(0), holder.info_hint_item_image, options2);
            }


            // The listener is set again on every getView call, so a reused row always opens the
            // entry now at its position.
            holder.info_hint_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTransParam(dataArrBean.getDid(), null, null);
                }
            });

            return convertView;
        }

//      传递参数给其他Activity
        private void setTransParam(String did, String uid, String mid){
            // Wraps did, uid and mid in a serializable DynParam under the key dynTransParam; the
            // row click passes null for uid and mid.
            DynParam dynParam = new DynParam();
            dynParam.setUid(uid);
            dynParam.setDid(did);
            dynParam.setMid(mid);

            Bundle bundle = new Bundle();
            bundle.putSerializable("dynTransParam", dynParam);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(InfoHintActivity.this, DynDetailActivity.class);
            InfoHintActivity.this.startActivity(intent);
        }
    }

}
