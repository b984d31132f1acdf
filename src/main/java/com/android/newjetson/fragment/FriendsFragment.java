/*
 * Shows the signed-in user's friends with their weekly distance. It lets the user open a friend's
 * profile, delete a friend after a confirmation dialog, or go to the AddFriendsActivity and
 * XiaoXiActivity screens. onCreateView binds the views and initView prepares the preferences,
 * font, list and adapter, so both must run before onResume. onResume reads the unit and login
 * flags and, when logged in and online, checks for pending friend requests and loads the friend
 * list over Retrofit. mFriendsData is the single list shared by the network callbacks and
 * MyFriendsAdapter, and a successful delete sent through Volley triggers a reload.
 */
package com.android.newjetson.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.Friends;
import com.android.newjetson.bean.ShowAddFriendMsg;
import com.android.newjetson.challenge.PersonalProfileActivity;
import com.android.newjetson.friends.AddFriendsActivity;
import com.android.newjetson.friends.XiaoXiActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class FriendsFragment extends Fragment {

    @BindView(R.id.friends_add)
    ImageView friendsAdd;
    @BindView(R.id.friends_listview)
    ListView friendsListview;
    @BindView(R.id.show_xin_xi)
    ImageView showXinXi;
    @BindView(R.id.friend_swipe_refresh)
    SwipeRefreshLayout friendSwipeRefresh;
    @BindView(R.id.friends_title)
    TextView friendsTitle;
    private String TAG = "FriendsFragment";
    private View view;
    /**
     * User id read from preferences in onResume and sent with both Retrofit queries; it stays null
     * until a logged-in resume has run.
     */
    private String id;
    /**
     * Session token read from preferences in onResume; only the delete request sends it.
     */
    private String token;
    /**
     * Backing list read directly by MyFriendsAdapter; it is cleared and refilled on each
     * successful load and emptied at the start of a pull-to-refresh.
     */
    private List<Friends.FriendsBean> mFriendsData;
    /**
     * Passed together with size to both queries and logged with each response; neither value is
     * changed anywhere in this class.
     */
    private int limit = 0;
    private int size = 100;
    private MyFriendsAdapter adapter;
    /**
     * True when the "per" preference is set; it picks both the factor in num and the unit label
     * shown in getView.
     */
    private boolean is_mph;
    /**
     * Factor applied to each distance in getView: 0.62 when is_mph is true, otherwise 1.0, and
     * recomputed on every onResume.
     */
    private double num = 0.62;
    /**
     * Shared preferences taken from MyApplication in initView; onResume reads the unit, login, id
     * and token values from it.
     */
    private SharedPreferences preferences;
    /**
     * Font loaded once in initView and applied to the title and to the name, distance and time
     * texts of every row.
     */
    private Typeface fontFace;
    /**
     * Endpoint and form fields of the most recent delete request; getParams returns this map when
     * Volley builds the POST body.
     */
    private String url;
    private HashMap<String, String> map;


    /**
     * Inflates the layout, binds the annotated views and click handler, then runs initView so the
     * adapter and preferences exist before onResume uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friends, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The "per" flag defaults to true, so with no stored value distances are shown in miles
        // using the 0.62 factor.
        is_mph = preferences.getBoolean("per", true);
        if (is_mph) {
            num = 0.62;
        } else {
            num = 1.0d;
        }
        // When the user is not logged in, nothing is loaded and no refresh listener is attached,
        // so the list stays empty.
        boolean islogin = preferences.getBoolean("islogin",false);
        if (islogin){
            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
            if (isNetworkConnected()) {
                showAddFriendMsg();
                // The friend list is requested one second after the message check is queued; both
                // requests are asynchronous and may finish in either order.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFriendsData();
                    }
                }, 1*1000);
            } else {
                Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
            }
            //添加下拉刷新事件监听
            friendSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (isNetworkConnected()) {
                        // adapter is created in initView, so this holds once the view exists; the
                        // list is emptied and redrawn at once, and the reload follows three
                        // seconds later.
                        if (adapter != null) {
                            mFriendsData.clear();
                            adapter.notifyDataSetChanged();
                            showAddFriendMsg();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadFriendsData();
                                    // The spinner is cleared as soon as the reload is queued, not
                                    // when its response arrives.
                                    friendSwipeRefresh.setRefreshing(false);
                                }
                            }, 3000);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        friendSwipeRefresh.setRefreshing(false);
                    }
                }
            });
        }

    }

    //是否联网网络
    public boolean isNetworkConnected() {
        // Uses the host activity's ConnectivityManager, so it must be called while the fragment is
        // attached; a network that is still connecting counts as connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    private void initView() {
        // initView runs from onCreateView, so preferences is set before onResume reads it.
        preferences=MyApplication.preferences;
        fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro.ttf");
        friendsTitle.setTypeface(fontFace);
        friendsTitle.setText(R.string.fragment_friend_title);
        // The list and the adapter that reads it are created once per view; later loads refill
        // this same list instead of replacing it.
        mFriendsData = new ArrayList<>();
        adapter = new MyFriendsAdapter(getActivity());
    }

    /**
     * Both header icons share this handler, and the view id decides which screen is started.
     */
    @OnClick({R.id.friends_add, R.id.show_xin_xi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friends_add:
                startActivity(new Intent(getContext(), AddFriendsActivity.class));
                break;
            case R.id.show_xin_xi://消息
                startActivity(new Intent(getContext(), XiaoXiActivity.class));
                break;
        }
    }

    /**
     * Queries friends in "search" mode for the current id. Only a non-null body with status "0"
     * updates the list, which is cleared first so a reload replaces the rows instead of appending
     * to them. Setting the adapter again makes the ListView re-read the new contents. A failure is
     * only logged and leaves the list as it was.
     */
    private void loadFriendsData() {
        NetLink netLink = MyApplication.getNetLink();
        //网络请求
        Call<Friends> call = netLink.getFriends(id,limit, size, "search");
        call.enqueue(new Callback<Friends>() {
            @Override
            public void onResponse(Call<Friends> call, Response<Friends> response) {
                Log.i(TAG, "response---------" + limit + "---" + size);
                Log.i(TAG, "response-------success---" + String.valueOf(response.body()));
                if (response.body() != null) {
                    if (response.body().getStatus().equals("0")) {
                        Friends body = response.body();
                        List<Friends.FriendsBean> friends = body.getFriends();
                        mFriendsData.clear();
                        mFriendsData.addAll(friends);
                        friendsListview.setAdapter(adapter);
                        Log.d("yyyyyyyyy", "portraitUrl=" + friends.toString());
                    }
                }

            }

            @Override
            public void onFailure(Call<Friends> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });

    }


    //判断是否有消息
    private void showAddFriendMsg() {
        // Asks for pending friend requests in "requestAddShow" mode. The message icon gets its
        // "yes" image only when the body is present, the status is "0" and at least one entry is
        // returned, and gets its "no" image for any other response. A network failure leaves the
        // icon unchanged.
        NetLink netLink = MyApplication.getNetLink();
        //网络请求
        Call<ShowAddFriendMsg> call = netLink.getAddFriendsMsg(id,limit, size, "requestAddShow");
        call.enqueue(new Callback<ShowAddFriendMsg>() {
            @Override
            public void onResponse(Call<ShowAddFriendMsg> call, Response<ShowAddFriendMsg> response) {
                Log.i(TAG, "response---------" + limit + "---" + size);
                Log.i(TAG, "response-------success---" + String.valueOf(response.body()));
                if (response.body() != null && response.body().getStatus().equals("0")
                        && response.body().getFriends().size() > 0) {
                    showXinXi.setImageResource(R.mipmap.show_xin_xi_yes);
                } else {
                    showXinXi.setImageResource(R.mipmap.show_xin_xi_no);
                }
            }

            @Override
            public void onFailure(Call<ShowAddFriendMsg> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });

    }

    //自定义适配器
    class MyFriendsAdapter extends BaseAdapter {
        /**
         * Inflater built from the context given at construction and used only to create new row
         * views.
         */
        private final LayoutInflater inflater;
        private Context mContext;

        MyFriendsAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Reads mFriendsData directly, so the row count follows whatever that list holds when
            // the ListView asks.
            return mFriendsData.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriendsData.get(position);
        }

        /**
         * The position doubles as the item id, so ids change whenever the list is reloaded or
         * reordered.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row and its cached ViewHolder when one is given, and otherwise
         * inflates a row and stores a new holder as its tag. It then fills the row from the friend
         * at position i and sets both listeners again, so a recycled row always acts on the friend
         * it currently shows.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.friends_item_listview, null);
                viewHolder = new ViewHolder();
                viewHolder.friend_item_listview = (RelativeLayout) convertView.findViewById(R.id.friend_item_listview);
                viewHolder.iv_touxiang = (ImageView) convertView.findViewById(R.id.friends_touxiang);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.friends_me_name);
                viewHolder.tv_blueName = (TextView) convertView.findViewById(R.id.friends_bluetooth_name);
                viewHolder.tv_licheng = (TextView) convertView.findViewById(R.id.friends_me_licheng);
                viewHolder.tv_week = (TextView) convertView.findViewById(R.id.friends_me_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setTypeface(fontFace);
            viewHolder.tv_licheng.setTypeface(fontFace);
            viewHolder.tv_week.setTypeface(fontFace);

            final Friends.FriendsBean friendsBean = mFriendsData.get(i);
            String name = friendsBean.getFirstName();
            // The mileage is turned into text and parsed back as a Float below. For example, 5000
            // with is_mph gives 5000 × 0.001 × 0.62 = 3.10, shown as "3.10miles", and without
            // is_mph gives "5.00km".
            String weeklyDistance = String.valueOf(friendsBean.getWeekMileage());
            String portraitUrl = friendsBean.getPortraitUrl();

            viewHolder.tv_name.setText(name);
            if (is_mph) {
                viewHolder.tv_licheng.setText(String.format("%.2f", Float.valueOf(weeklyDistance) * 0.001 * num) + "miles");
            } else {
                viewHolder.tv_licheng.setText(String.format("%.2f", Float.valueOf(weeklyDistance) * 0.001 * num) + "km");
            }

            // Loads the portrait from MY_BASE_PIC_URL followed by the friend's path, shows the
            // default image while loading, and decodes the picture at 80×80 in RGB_565.
            Picasso.with(getActivity())
                    .load(Constants.MY_BASE_PIC_URL + portraitUrl)
                    .config(Bitmap.Config.RGB_565).placeholder(R.mipmap.friends_touxiang)
                    .resize(80, 80)
                    .into(viewHolder.iv_touxiang);
            // A long press opens the delete confirmation for this friend; returning true consumes
            // the press so the click listener does not also fire.
            viewHolder.friend_item_listview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String id = friendsBean.getId();
                    isDelectFriend(id);
                    return true;
                }
            });

            viewHolder.friend_item_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile screen and passes the friend's id as the "uid" extra.
                    String id = friendsBean.getId();
                    startActivity(new Intent(getContext(), PersonalProfileActivity.class).putExtra("uid", id));
                }
            });

            return convertView;
        }
    }

    /**
     * Holds a row's child views in the row's tag so getView can skip repeated findViewById lookups
     * on recycled rows.
     */
    public static class ViewHolder {
        public RelativeLayout friend_item_listview;
        public ImageView iv_touxiang;
        public TextView tv_name;
        public TextView tv_blueName;
        public TextView tv_licheng;
        public TextView tv_week;
    }

    /**
     * 是否删除好友
     */
    private void isDelectFriend(final String friendId) {
        // Reuses the dialog_confirm layout: the first text is hidden and the second shows the
        // delete question. Confirm deletes this friend and closes the dialog, while cancel or a
        // touch outside only closes it.
        final Dialog dialog = new Dialog(getContext());
        //设置它的ContentView
        dialog.setContentView(R.layout.dialog_confirm);
        TextView tv_speed_text = (TextView) dialog.findViewById(R.id.tv_speed_text);
        tv_speed_text.setVisibility(View.GONE);
        TextView tv_speed_value = (TextView) dialog.findViewById(R.id.tv_speed_value);
        tv_speed_value.setText(R.string.delect_friend_title);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                delectFriend(friendId);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 删除好友
     */
    private void delectFriend(final String friendId) {
        // Posts token, friendId and method=delete as form fields to friend.php. Status "0" reloads
        // the list and shows a success toast, and any other status shows the server's "error"
        // text. A reply that is not valid JSON, or that lacks these keys, is only printed.
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "delete");
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("status").equals("0")) {
                        loadFriendsData();
                        Toast.makeText(getContext(), R.string.delect_friend_success_toast, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), object.getString("error"), Toast.LENGTH_SHORT).show();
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
                // Network and server errors are only logged, so the user sees no message.
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;

            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);
    }


}
