package com.android.newjetson.friends;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.AddFriendPassContact;
import com.android.newjetson.bean.phoneInfoBean;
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

/**
 * Matches the phone book against app users. On create it reads every phone contact, posts the
 * numbers to the server and lists the result: users with their friend state first, then non-users
 * who can be invited by SMS.
 */
public class ContactActivity extends AppCompatActivity {


    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.search_contact_listview)
    ListView searchContactListview;
    @BindView(R.id.activity_contact)
    LinearLayout activityContact;
    private Typeface fontFace;
    private String url;
    private HashMap<String, String> map;
    private String token;
    private String id;
    /**
     * Holds both UserArrBean and PhonesBean rows. The adapter picks the layout by instanceof, and
     * the order comes from onResponse: all users first, then all phones.
     */
    private ArrayList<Object> mlistData;
    private MyList1Aapter aapter;
    private AddFriendPassContact.UserArrBean userArrBean;
    private AddFriendPassContact.PhonesBean phoneBean;
    private ArrayList<AddFriendPassContact.PhonesBean> nlistData;
    private List<phoneInfoBean> phoneInfoBeanList;
    /**
     * Kept as a field so the same contact payload can be sent again after a friend request
     * succeeds.
     */
    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        initEven();
    }

    private void initView() {
        fontFace = Typeface.createFromAsset(ContactActivity.this.getAssets(), "fonts/MyriadPro.ttf");
        topTitle.setTypeface(fontFace);
        topTitle.setText(R.string.search_friend_pass_contact_title);
        topSetting.setVisibility(View.GONE);
        token = MyApplication.preferences.getString("token", "");
        id = MyApplication.preferences.getString("id", "");
        mlistData = new ArrayList<>();
        nlistData = new ArrayList<>();
        // The adapter is created empty here and attached to the list only in the first successful
        // response.
        aapter = new MyList1Aapter();
    }

    @OnClick(R.id.top_back)
    public void onClick() {
        ContactActivity.this.finish();
    }

    /**
     * 获取手机联系人信息
     */
    private List<phoneInfoBean> loadPhoneContactData() {
        List<phoneInfoBean> phoneInfoBeanList = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                phoneInfoBean phoneInfoBean = new phoneInfoBean();
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneInfoBean.setName(phoneName);
                phoneInfoBean.setMobile(phoneNumber);
                phoneInfoBeanList.add(phoneInfoBean);
            }
            phoneCursor.close();
        }

        return phoneInfoBeanList;
    }

    /**
     * 初始化手机联系人信息
     */
    private void initEven() {
        phoneInfoBeanList = loadPhoneContactData();
        jsonObject = new JSONObject();
        Log.d("phoneInfoBeanList", "phoneInfoBeanList=" + phoneInfoBeanList.toString() + "   " + phoneInfoBeanList.size());
        if (phoneInfoBeanList.size() > 0) {

            for (int j = 0; j < phoneInfoBeanList.size(); j++) {
                com.android.newjetson.bean.phoneInfoBean phoneInfoBean = phoneInfoBeanList.get(j);
                if (!TextUtils.isEmpty(phoneInfoBean.getName()) && !TextUtils.isEmpty(phoneInfoBean.getMobile())) {
                    String name = phoneInfoBean.getName();
                    String mobile = phoneInfoBean.getMobile().trim();
                    String reMobile = "";
                    // Keeps only digits, so '+', spaces, dashes and parentheses are dropped before
                    // matching.
                    for (int i = 0; i < mobile.length(); i++) {
                        if (Character.isDigit(mobile.charAt(i))) {
                            reMobile += mobile.charAt(i);
                        }
                    }
                    try {
                        Log.i("TAG", "c==" + reMobile);
                        // Keys are unique, so when two contacts share a number, the name read last
                        // wins.
                        jsonObject.put(reMobile, name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        Log.i("jsonArray=====", "jsonArray=" + jsonObject);
        AddContractData(id, "" + jsonObject);
    }

    /**
     * Posts the contact map to friend.php with method addFriendPhone. The reply must have both
     * "userArr" and "Phones" arrays. Each user needs firstName, id, an integer friendStatus, phone
     * and portraitUrl. Each phone needs phone and firstName.
     */
    private void AddContractData(final String id, final String Phones) {   //联系人好友推荐
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("id", id);
        map.put("Phones", Phones);
        map.put("method", "addFriendPhone");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The list is cleared before parsing, so a reply that fails to parse leaves an
                // empty list rather than stale rows.
                mlistData.clear();
                nlistData.clear();
                aapter.notifyDataSetChanged();
                Log.i("zzzzzzzz", "zzzzzz=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray userArr = object.getJSONArray("userArr");
                    JSONArray phones = object.getJSONArray("Phones");
                    for (int i = 0; i < userArr.length(); i++) {
                        JSONObject jsonObject = userArr.getJSONObject(i);
                        userArrBean = new AddFriendPassContact.UserArrBean();
                        userArrBean.setFirstName(jsonObject.getString("firstName"));
                        userArrBean.setId(jsonObject.getString("id"));
                        userArrBean.setFriendStatus(jsonObject.getInt("friendStatus"));
                        userArrBean.setPhone(jsonObject.getString("phone"));
                        userArrBean.setPortraitUrl(jsonObject.getString("portraitUrl"));
                        mlistData.add(userArrBean);
                    }
                    for (int i = 0; i < phones.length(); i++) {
                        JSONObject jsonObject = phones.getJSONObject(i);
                        phoneBean = new AddFriendPassContact.PhonesBean();
                        phoneBean.setPhone(jsonObject.getString("phone"));
                        phoneBean.setFirstName(jsonObject.getString("firstName"));
                        mlistData.add(phoneBean);
                    }
                    searchContactListview.setAdapter(aapter);
                    aapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure is only logged, and the list keeps whatever it showed before.
                Log.e("volleyerror", "erro2");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(ContactActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends a friend request for friendId. Only status "0" gets a toast and reloads the contact
     * list so the row shows its new state. Any other status is ignored without a message.
     */
    private void friendAdd(final String token, final String friendId) {                          //通过token和firendid发送好友请求
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "requestAdd");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("0")) {
                        Toast.makeText(ContactActivity.this, R.string.send_add_friend_request_toast, Toast.LENGTH_SHORT).show();
                        // Resends the stored contact payload rather than reading the phone book
                        // again.
                        AddContractData(id, "" + String.valueOf(ContactActivity.this.jsonObject));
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
                Log.e("volleyerror", "erro2");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(ContactActivity.this).addToRequestQueue(stringRequest);
    }

    class MyList1Aapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistData.get(position);

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated and their child views cached in a ViewHolder tag. Recycled
            // rows reuse that holder.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(ContactActivity.this).inflate(R.layout.contact_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.contact_tou_xiang = (CircleImageView) convertView.findViewById(R.id.contact_tou_xiang);
                viewHolder.contact_add_state = (ImageView) convertView.findViewById(R.id.contact_add_state);
                viewHolder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
                viewHolder.contact_phone = (TextView) convertView.findViewById(R.id.contact_phone);
                convertView.setTag(viewHolder);
            }
            else
                {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.contact_name.setTypeface(fontFace);
            viewHolder.contact_phone.setTypeface(fontFace);
            Object object = mlistData.get(position);
            if(object instanceof AddFriendPassContact.UserArrBean){
                final AddFriendPassContact.UserArrBean objetResult = (AddFriendPassContact.UserArrBean) object;
                // The picture is loaded only when portraitUrl is non-empty. It is relative to
                // MY_BASE_PIC_URL.
                if(!TextUtils.isEmpty(objetResult.getPortraitUrl())){
                    String picUrl = Constants.MY_BASE_PIC_URL + objetResult.getPortraitUrl();
                    Picasso.with(ContactActivity.this).load(picUrl).placeholder(R.mipmap.add_friends_item_touxiang).into(viewHolder.contact_tou_xiang);
                }
                viewHolder.contact_name.setText(objetResult.getFirstName());//用户名
                viewHolder.contact_phone.setText(""+objetResult.getPhone());//手机号
                // friendStatus 1 shows the waiting icon and sets no click action. Any other value
                // shows the add icon, which sends a request for this row's user id.
                if (objetResult.getFriendStatus() == 1)
                {
                    viewHolder.contact_add_state.setImageResource(R.mipmap.search_friend_waiting);
                    viewHolder.contact_add_state.setOnClickListener(null);
                }
                else
                    {
                    viewHolder.contact_add_state.setImageResource(R.mipmap.search_friend_no);
                    viewHolder.contact_add_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            friendAdd(token, objetResult.getId());
                        }
                    });
                }
            }
            else if(object instanceof AddFriendPassContact.PhonesBean){
                final AddFriendPassContact.PhonesBean objetResult = (AddFriendPassContact.PhonesBean) object;
                viewHolder.contact_name.setText(objetResult.getFirstName());//用户名
                viewHolder.contact_phone.setText(""+objetResult.getPhone());//手机号
                viewHolder.contact_add_state.setImageResource(R.mipmap.search_tui_jian);
                viewHolder.contact_add_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens an SMS app addressed to this number with the invite text
                        // prefilled. "sms_body" is the extra that SMS apps read for the message
                        // text.
                        Intent in4 = new Intent();
                        in4.setAction("android.intent.action.SENDTO");
                        in4.setData(Uri.parse("smsto:" + objetResult.getPhone()));
                        String msg = getResources().getString(R.string.search_friend_share);
                        in4.putExtra("sms_body", msg);
                        startActivity(in4);
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder {
            CircleImageView contact_tou_xiang;
            ImageView contact_add_state;
            TextView contact_name;
            TextView contact_phone;
        }
    }
}
