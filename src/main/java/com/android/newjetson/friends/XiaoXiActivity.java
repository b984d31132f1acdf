package com.android.newjetson.friends;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.ShowAddFriendMsg;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.internal.zzt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists incoming friend requests and lets the user accept or refuse each one.
 */
public class XiaoXiActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.xiao_xi_listview)
    ListView xiaoXiListview;
    private String url;
    private HashMap<String, String> map;
    private Typeface fontFace;
    private String id;
    private String token;
    /**
     * Raw list of ShowAddFriendMsg.FriendsBean items; getView casts each element to that type.
     */
    private List mlistData;
    private MyListAapter myListAapter;
    private String friend_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        id = MyApplication.preferences.getString("id","");
        token = MyApplication.preferences.getString("token","");
        // Sent before initView() creates mlistData and the adapter. Retrofit delivers the callback
        // later on the main thread, by which time both exist, so this order holds only while the
        // call stays asynchronous.
        XiaoShiXiaoXi(id,0,100,"requestAddShow");
        initView();
    }
    private void initView() {
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        barTitle.setTypeface(fontFace);
        barTitle.setText(R.string.show_add_friend_title);
        daoHang.setVisibility(View.GONE);
        // Created once and then only cleared and refilled, so the adapter always reads the same
        // list object.
        mlistData = new ArrayList();
        myListAapter = new MyListAapter();
        xiaoXiListview.setAdapter(myListAapter);

    }
    //绑定ButterKnife的返回按钮
    @OnClick(R.id.go_back)
    public void onClick() {
       finish();
    }

    public class ViewHolder {
        CircleImageView haoYouImage;
        TextView haoYouName;
        TextView textView2;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(XiaoXiActivity.this).inflate(R.layout.add_friends_message_item,null);
                viewHolder = new ViewHolder();
                viewHolder.haoYouImage = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);
                viewHolder.haoYouName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.add_friend_accept = (ImageView) convertView.findViewById(R.id.add_friend_accept);
                viewHolder.add_friend_refuse = (ImageView) convertView.findViewById(R.id.add_friend_refuse);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.haoYouName.setTypeface(fontFace);
            viewHolder.textView2.setTypeface(fontFace);
            final ShowAddFriendMsg.FriendsBean friendsBean= (ShowAddFriendMsg.FriendsBean) mlistData.get(position);
            String nickName = friendsBean.getFirstName();
            String portraitUrl = friendsBean.getPortraitUrl();
            viewHolder.haoYouName.setText(nickName);
            if(!TextUtils.isEmpty(portraitUrl)){
                String path = Constants.MY_BASE_PIC_URL + portraitUrl;
                Picasso.with(XiaoXiActivity.this).load(path).into(viewHolder.haoYouImage);
            }
            // Listeners are set on every bind, so a recycled row acts on the request it currently
            // shows.
            viewHolder.add_friend_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friend_id = friendsBean.getId();
                    // "Y" accepts the request and "N" refuses it; both go through friendAdd with
                    // the same token.
                    friendAdd(token,friend_id,"Y");
                }
            });
            viewHolder.add_friend_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friend_id = friendsBean.getId();
                    friendAdd(token,friend_id,"N");

                }
            });
            return convertView;
        }
    }
    /**
     * Fetches requests through Retrofit, sending limit as the offset and size as the page length
     * (0 and 100 from both callers). On status "0" the list is replaced with the returned friends.
     */
    private void XiaoShiXiaoXi(String id, int limit, int size,String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<ShowAddFriendMsg> call = netLink.getAddFriendsMsg(id,limit,size,method);
        call.enqueue(new Callback<ShowAddFriendMsg>() {
            @Override
            public void onResponse(Call<ShowAddFriendMsg> call, Response<ShowAddFriendMsg> response) {
                 if(response.body() != null && response.body().getStatus().equals("0")){
                     mlistData.clear();
                     List<ShowAddFriendMsg.FriendsBean> friends = response.body().getFriends();
                     if(friends !=null){
                         mlistData.addAll(friends);
                         myListAapter.notifyDataSetChanged();
                     }
                 }
            }

            @Override
            public void onFailure(Call<ShowAddFriendMsg> call, Throwable t) {
                Log.i(zzt.TAG,"response-------failure---"+t.getMessage());

            }
        });
    }
    /**
     * Answers one request: y is sent as "choose". On status "0" message 1 is posted to mHandler,
     * which reloads the list.
     */
    private void friendAdd(String token, String friendId, String y) {
        url=Constants.MY_BASE_URL+"friend.php";
        map = new HashMap<>();
        map.put("token",token);
        map.put("friendId",friendId);
        map.put("choose",y);
        map.put("method","confirmAdd");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.v("s","s="+s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                   if (status.equals("0")){
                       mHandler.sendEmptyMessage(1);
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
                Log.e("volleyerror", "erro2");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
    /**
     * Message 1 reloads the request list with the same paging as onCreate; any other what value is
     * ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    XiaoShiXiaoXi(id,0,100,"requestAddShow");
                    break;

            }
            return false;
        }
    });
}
