/*
 * Shows the user's incoming challenge requests and lets them accept or refuse each one. onCreate
 * binds the views and calls initView, which reads the stored id and token, attaches the adapter
 * and fetches the list through Retrofit. A successful response with status "0" replaces mlistData
 * and redraws the list. Each row's accept and refuse buttons post that row's mid, with choose "Y"
 * or "N", through Volley to challenge.php, and each reply triggers a fresh fetch. mlistData, token
 * and fontFace are shared by the activity and its adapter, so initView must run before any row is
 * drawn.
 */
package com.android.newjetson.challenge;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.ShowAddChallengeMsg;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeXiaoXiActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.xiao_xi_listview)
    ListView xiaoXiListview;
    @BindView(R.id.activity_xiao_xi)
    LinearLayout activityXiaoXi;
    private String token;
    private String TAG = "ChallengeXiaoXiActivity";
    /**
     * limit is the offset and size the page size sent with the list request; nothing in this class
     * changes limit, so only the first 20 entries are ever asked for.
     */
    private int limit = 0;
    private int size = 20;
    private Typeface fontFace;
    /**
     * Raw list whose elements getView casts to ShowAddChallengeMsg.UserArrsBean, so only those
     * beans may be put in it.
     */
    private ArrayList mlistData;
    private MyListAapter myListAapter;
    private String id;
    private String url;
    /**
     * getParams returns this field when Volley builds the request body, so it always holds the
     * parameters of the latest challengeAdd call.
     */
    private HashMap<String, String> map;
    /**
     * Holds the mid of the row whose accept or refuse button was last clicked.
     */
    private String challenge_mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi);
        MyApplication.addActivity(this);
        // Binding must come before initView, which uses barTitle, daoHang and xiaoXiListview; they
        // are null until bound.
        ButterKnife.bind(this);
        initView();
    }

    //初始化
    private void initView() {
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        barTitle.setTypeface(fontFace);
        barTitle.setText(R.string.show_add_friend_title);
        daoHang.setVisibility(View.GONE);
        // Both default to an empty string when nothing is stored; id goes into the list request
        // and token into accept and refuse requests.
        id = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        // The list and adapter exist before the request is sent, so the callback always has a
        // non-null list to fill.
        mlistData = new ArrayList();
        myListAapter = new MyListAapter();
        xiaoXiListview.setAdapter(myListAapter);
        showAddChallengeMsg();
    }


    //返回按钮点击事件
    @OnClick(R.id.go_back)
    public void onClick() {
        this.finish();
    }


    //获取挑战消息列表
    private void showAddChallengeMsg() {
        NetLink netLink = MyApplication.getNetLink();
        Call<ShowAddChallengeMsg> call = netLink.showAddChallengeMsg(id, limit, size, "addChallengeShow");
        // The call runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, so the adapter may be touched directly there.
        call.enqueue(new Callback<ShowAddChallengeMsg>() {
            @Override
            public void onResponse(Call<ShowAddChallengeMsg> call, Response<ShowAddChallengeMsg> response) {
                Log.i(TAG, "response---------" + limit + "---" + size);
                // An HTTP error or empty body leaves the list as it was.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                Log.i(TAG, "response-------success==" + response.body().getUserArrs().toString());
                // Clearing before addAll makes the list mirror the server's current page instead
                // of appending to it, which matters because every accept or refuse triggers this
                // request again.
                if (response.body().getStatus().equals("0")) {
                    mlistData.clear();
                    mlistData.addAll(response.body().getUserArrs());
                    myListAapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ShowAddChallengeMsg> call, Throwable throwable) {
                // Failures are only logged, and the previous rows stay on screen.
                Log.i(TAG, "response-------failure---" + throwable.getMessage());
            }
        });
    }


    //同意或拒绝挑战接受
    private void challengeAdd(final String token, final String mid, final String choose) {
        // Sends token, mid, choose and method "acceptChallenge" as POST form parameters.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("mid", mid);
        map.put("choose", choose);
        map.put("method", "acceptChallenge");
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.v("s", "s=s=" + s);
                        // The list is reloaded for every successful HTTP reply, before and
                        // regardless of parsing the JSON.
                        showAddChallengeMsg();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("status").equals("0")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error no reload happens, so the row stays in the list.
                Log.e("volleyerror", "erro2");

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Requests go through the shared VolleySingleton queue, not one created per activity.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        CircleImageView haoYouImage;
        TextView haoYouName;
        TextView challenge_Type;
        ImageView add_friend_accept;
        ImageView add_friend_refuse;
    }

    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistData == null ? 0 : mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final ShowAddChallengeMsg.UserArrsBean userArrsBean;
            // A row is inflated only when ListView offers no recycled view; otherwise the cached
            // holder is reused.
            if (view == null) {
                view = LayoutInflater.from(ChallengeXiaoXiActivity.this).inflate(R.layout.add_friends_message_item, null);
                holder = new ViewHolder();
                holder.haoYouImage = (CircleImageView) view.findViewById(R.id.iv_touxiang);
                holder.haoYouName = (TextView) view.findViewById(R.id.tv_name);
                holder.challenge_Type = (TextView) view.findViewById(R.id.textView2);
                holder.add_friend_accept = (ImageView) view.findViewById(R.id.add_friend_accept);
                holder.add_friend_refuse = (ImageView) view.findViewById(R.id.add_friend_refuse);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.haoYouName.setTypeface(fontFace);
            holder.challenge_Type.setTypeface(fontFace);
            userArrsBean = (ShowAddChallengeMsg.UserArrsBean) mlistData.get(position);
            String name = userArrsBean.getFirstName();
            String image = userArrsBean.getPortraitUrl();
            final String challenge = userArrsBean.getChallengeType();
            // Only these six exact, case-sensitive values set a label; for example "weekly speed"
            // shows weekly_challenge_by_speed.
            if (challenge.equals("daily distance")) {
                holder.challenge_Type.setText(R.string.daily_challenge_by_distance);
            } else if (challenge.equals("daily speed")) {
                holder.challenge_Type.setText(R.string.daily_challenge_by_speed);
            } else if (challenge.equals("weekly distance")) {
                holder.challenge_Type.setText(R.string.weekly_challenge_by_distance);
            } else if (challenge.equals("weekly speed")) {
                holder.challenge_Type.setText(R.string.weekly_challenge_by_speed);
            } else if (challenge.equals("feet")) {
                holder.challenge_Type.setText(R.string.instant_challenge_by_feet);
            } else if (challenge.equals("mile")) {
                holder.challenge_Type.setText(R.string.instant_challenge_by_mile);
            }
            holder.haoYouName.setText(name);
            // The portrait path is appended to MY_BASE_PIC_URL, and Picasso shows the placeholder
            // until the image loads.
            String picUrl = Constants.MY_BASE_PIC_URL + image;
            if (!picUrl.isEmpty()) {
                Picasso.with(ChallengeXiaoXiActivity.this).load(picUrl)
                        .placeholder(R.mipmap.add_friends_item_touxiang)
                        .into(holder.haoYouImage);
            }
            // Listeners are set again on every bind, so a recycled row acts on the bean of its
            // current position, captured as the final userArrsBean.
            holder.add_friend_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v("position", "position=" + position);
                    challenge_mid = userArrsBean.getMid();
                    // The accept view sends "Y" for this row's mid.
                    challengeAdd(token, challenge_mid, "Y");
                }
            });

            holder.add_friend_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    challenge_mid = userArrsBean.getMid();
                    // The refuse view sends "N" for this row's mid.
                    challengeAdd(token, challenge_mid, "N");
                    Log.v("position", "position=" + position);
                }
            });

            return view;
        }
    }
}
