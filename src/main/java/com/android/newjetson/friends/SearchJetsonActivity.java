/*
 * Lets a logged-in user search other users by one chosen field and send friend requests from the
 * results. The launching intent's addFriendsFlag picks that field (1 name, 2 facebookId, 3 phone,
 * 4 email). The search box text is kept in friend as the user types, and a submit posts it with
 * the stored user id to friend.php through the shared Volley queue. The JSON reply refills
 * mListData, which the inner adapter draws with a masked email, an avatar and a friend-status
 * icon. Tapping the icon of an addable row sends a requestAdd call, and a successful reply reruns
 * the same search so the icons refresh.
 */
package com.android.newjetson.friends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.bean.SearchUser;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchJetsonActivity extends AppCompatActivity implements View.OnClickListener, SearchView.OnQueryTextListener {

    private static final String TAG = "SearchJetsonActivity";
    private ImageView mImage_back;
    private TextView mText_title;
    private SearchView mSearch;
    private ListView mListView;
    private String url;
    /**
     * Holds the form parameters of the request being built; post() and addFriends() each replace
     * it, and their requests' getParams() return this field.
     */
    private Map<String, String> map;
    private String email;
    /**
     * Logged-in user's id, sent as "id" with each search; stays null when the user is not logged
     * in.
     */
    private String id;
    /**
     * Scratch slot filled once per JSON row; a new bean is made for each row, so the list entries
     * are separate objects.
     */
    private SearchUser.UsersBean usersBean;
    private List<SearchUser.UsersBean> mListData;
    private MySearchUserAapter adapter;
    private boolean isLogin;
    private SharedPreferences preferences;
    /**
     * Re-read from preferences for every result row and used to drop the user's own account from
     * the results.
     */
    private String myuserid;
    /**
     * Current query text: null until the user first types, "" after the box is cleared.
     */
    private String friend;
    /**
     * Paging values sent as strings; limit is never changed here, so every search asks for the
     * first 10 matches.
     */
    private int limit = 0;
    private int size = 10;
    private Typeface fontFace;
    private String token;
    /**
     * Selects searchType in post(); when the extra is missing it stays 0, and no method,
     * searchUser or searchType is sent.
     */
    private int addFriendsFlag = 0;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_jetson);
        // initView must run first, because initEvent uses the views it looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        mImage_back.setOnClickListener(this);
        mText_title.setText(R.string.search_friend_title);
        mSearch.setOnQueryTextListener(this);
        mSearch.setSubmitButtonEnabled(true);
    }

    private void initView() {

        // Hides the settings button of the shared top bar; INVISIBLE keeps its space, so the bar
        // layout does not shift.
        findViewById(R.id.top_setting).setVisibility(View.INVISIBLE);
        mImage_back = (ImageView) findViewById(R.id.top_back);
        mText_title = (TextView) findViewById(R.id.top_title);
        mSearch = (SearchView) findViewById(R.id.searchview);
        mListView = (ListView) findViewById(R.id.listview);
        // Loaded once here and applied to the name and email text of every row.
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        preferences = MyApplication.preferences;
        // Credentials are read only after a login; otherwise email, id and token stay null.
        isLogin = preferences.getBoolean("islogin", false);
        if (isLogin) {
            email = preferences.getString("name", "");

            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
        }
        mListData = new ArrayList<>();
        intent = getIntent();
        if (intent != null) {
            addFriendsFlag = intent.getIntExtra("addFriendsFlag", 0);
        }
        Log.d(TAG, "s====" + addFriendsFlag);
        // Created here, but attached to the list only after a search reply that contains users.
        adapter = new MySearchUserAapter(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }

    /**
     * 当点击提交按钮时触发
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // post() ignores query and sends friend, which onQueryTextChange has already set to the
        // same text; returning false lets SearchView run its default submit handling.
        post();
        Log.i(TAG, "onQueryTextSubmit=" + query);
        return false;
    }

    /**
     * 当搜索框内容改变时,触发此方法
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box empties the results at once, without contacting the server.
        if (TextUtils.isEmpty(newText)) {
            friend = "";
            mListData.clear();
            adapter.notifyDataSetChanged();
        } else {
            friend = newText;
        }
        Log.i(TAG, "onQueryTextChange=" + newText);
        return true;
    }

    /**
     * Caches one row's child views on that row so getView looks them up only when a row is
     * inflated.
     */
    public static class ViewHolder {
        public CircleImageView iv_touxiang;
        public TextView tv_name;
        public TextView tv_email;
        public ImageView iv_isFriend;
    }

    /**
     * post上传数据到服务器,获取搜索的用户
     */
    private void post() {
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("id", id);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));

        // Example: flag 3 with the text "555" sends searchUser=555, searchType=phone,
        // method=searchAddUser together with id, limit=0 and size=10.
        if (addFriendsFlag == 1) {
            map.put("method", "searchAddUser");
            map.put("searchUser", friend);
            map.put("searchType", "name");
        } else if (addFriendsFlag == 2) {
            map.put("searchUser", friend);
            map.put("searchType", "facebookId");
            map.put("method", "searchAddUser");
        } else if (addFriendsFlag == 3) {
            map.put("searchUser", friend);
            map.put("searchType", "phone");
            map.put("method", "searchAddUser");
        } else if (addFriendsFlag == 4) {
            map.put("searchUser", friend);
            map.put("method", "searchAddUser");
            map.put("searchType", "email");
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                // Old results are cleared before parsing, so a reply that fails or has another
                // status leaves the list empty.
                mListData.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // Status "0" means success; any other status shows nothing and no message.
                    if (status.equals("0")) {
                        JSONArray users = object.getJSONArray("users");
                        // An empty users array shows a toast and leaves the adapter as it was.
                        if (users.length() == 0) {
                            Toast.makeText(SearchJetsonActivity.this, R.string.send_add_friend_no_toast, Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < users.length(); i++) {
                                JSONObject jsonObject = users.getJSONObject(i);
                                usersBean = new SearchUser.UsersBean();
                                usersBean.setEmail(jsonObject.getString("email"));
                                usersBean.setFirstName(jsonObject.getString("firstName"));
                                usersBean.setFriendStatus(jsonObject.getInt("friendStatus"));
                                // portraitUrl is stored only when non-empty, so rows without an
                                // avatar keep the bean's default value.
                                String string = jsonObject.getString("portraitUrl");
                                if (!TextUtils.isEmpty(string)) {
                                    usersBean.setPortraitUrl(string);
                                }
                                usersBean.setId(jsonObject.getString("id"));
                                myuserid = preferences.getString("id", "");
                                // The user's own account is skipped, so a search that matches only
                                // oneself gives an empty list with no toast.
                                if (!usersBean.getId().equals(myuserid)) {
                                    Log.i(TAG, "usersBean" + usersBean.toString());
                                    mListData.add(usersBean);
                                }
                            }
                            // Re-setting the adapter after each reply makes the list redraw from
                            // the refilled mListData.
                            mListView.setAdapter(adapter);
                        }

                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the list stays as it was when the error hit.
                    e.printStackTrace();
                } catch (Exception e) {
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
        // Queued on the app-wide Volley queue; the listeners run when the reply arrives, after
        // post() has returned.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reads the activity's mListData directly, so each change to that list must be followed by
     * notifyDataSetChanged or a new setAdapter.
     */
    class MySearchUserAapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public MySearchUserAapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.searchuser_item_listview, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.search_touxiang);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.search_name);
                viewHolder.tv_email = (TextView) convertView.findViewById(R.id.search_email);
                viewHolder.iv_isFriend = (ImageView) convertView.findViewById(R.id.search_isfriend);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setTypeface(fontFace);
            viewHolder.tv_email.setTypeface(fontFace);
            final SearchUser.UsersBean usersBean = mListData.get(position);
            String email = usersBean.getEmail();
            final String friendId = usersBean.getId();
            String name = usersBean.getFirstName();
            String portraitUrl = usersBean.getPortraitUrl();
            int isFriend = usersBean.getFriendStatus();
            viewHolder.tv_name.setText(name);
            // The view is tagged with the avatar path of the user it shows.
            viewHolder.iv_touxiang.setTag(portraitUrl);
            if (email.length() > 3) {
                viewHolder.tv_email.setText(email.substring(0, 3) + "***@***");
            } else {
                viewHolder.tv_email.setText(email + "***@***");
            }
            // A recycled row may still carry the add-friend listener of the user it showed before,
            // so it is removed first.
            viewHolder.iv_isFriend.setOnClickListener(null);
            // Status 3 shows the friend icon and 1 the waiting icon; any other value shows the add
            // icon and makes it clickable.
            if (isFriend == 3) {
                viewHolder.iv_isFriend.setImageResource(R.mipmap.search_friend_yes);
            } else if (isFriend == 1) {
                viewHolder.iv_isFriend.setImageResource(R.mipmap.search_friend_waiting);
            } else {
                viewHolder.iv_isFriend.setImageResource(R.mipmap.search_friend_no);
                viewHolder.iv_isFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // friendId is final so the click listener can capture this row's user id.
                        addFriends(friendId);

                    }
                });
            }
            // Picasso is called only when there is an avatar path; the placeholder shows while the
            // image loads.
            if (!TextUtils.isEmpty(portraitUrl)) {
                // The server returns a relative path, which is joined to the picture base URL.
                String url = Constants.MY_BASE_PIC_URL + portraitUrl;
                Log.d(TAG, "email=" + url);
                Picasso
                        .with(SearchJetsonActivity.this)
                        .load(url)
                        .placeholder(R.mipmap.add_friends_item_touxiang)
                        .into(viewHolder.iv_touxiang);
            }


            return convertView;
        }
    }

    /**
     * 添加好友
     */
    private void addFriends(String id) {
        // Sends the session token, the chosen user's id and method requestAdd to the same
        // friend.php endpoint.
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("friendId", id);
        map.put("method", "requestAdd");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // On success the search reruns with the current friend text and flag, so
                        // the row's icon reflects the new friend status from the server.
                        post();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure is only logged; the row keeps its add icon.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
}
