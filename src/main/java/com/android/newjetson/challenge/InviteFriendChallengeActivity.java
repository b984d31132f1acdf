/*
 * Lets the user pick who takes part in a challenge described by the ChallengeMsg passed in the
 * starting intent. Two sources fill the shared mFriendsData list that MyFriendsAdapter shows: the
 * friend list fetched through NetLink, or the phone's contacts posted to friend.php and matched by
 * the server. Tapping a row toggles that id in the comma-separated uidString, and the start button
 * posts the collected ids to challenge.php as createChallenge, then forwards the updated
 * ChallengeMsg to InstantActivity or MainActivity. When the challenge has already started, a tap
 * instead invites that one person at once through addChallenge. The url and map fields are shared
 * and rewritten by every request method.
 */
package com.android.newjetson.challenge;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bean.AddFriendPassContact;
import com.android.newjetson.bean.Friends;
import com.android.newjetson.bean.phoneInfoBean;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Views bound here are only usable after ButterKnife.bind in onCreate, so every method that
 * touches them runs after that call.
 */
public class InviteFriendChallengeActivity extends AppCompatActivity {
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.challenge_type)
    TextView challengeType;
    @BindView(R.id.challenge_invite_friend)
    RadioButton challengeInviteFriend;
    @BindView(R.id.challenge_invite_contact)
    RadioButton challengeInviteContact;
    @BindView(R.id.activity_invite_friend_challenge)
    LinearLayout activityInviteFriendChallenge;
    @BindView(R.id.invite_listview)
    ListView inviteListview;
    @BindView(R.id.inivte_start_btn)
    Button inivteStartBtn;
    private String TAG = "InviteFriendChallenge";

    private Typeface fontFace;
    private String url;
    private String token;
    private HashMap<String, String> map;
    private String challengeType1;
    private String challengeStartTime;
    private ChallengeMsg challengeMsg;
    private Intent intent;
    private String id;
    private MyFriendsAdapter myFriendsAdapter;
    /**
     * Holds either Friends.FriendsBean or AddFriendPassContact.UserArrBean items, hence the Object
     * type; the adapter picks the row layout with instanceof.
     */
    private List<Object> mFriendsData;

    /**
     * Comma-separated ids of the selected people, seeded with the user's own id in initView, so a
     * user with id 7 who taps friend 12 has "7,12", later sent as "[7,12]".
     */
    private String uidString;
    /**
     * limit and size are the paging arguments for getFriends: start at 0 and fetch up to 100
     * friends in one call.
     */
    private int limit = 0;
    private int size = 100;
    /**
     * Id of the most recently tapped row, rewritten on every row click before it is used.
     */
    private String uid = "";
    private List<phoneInfoBean> phoneInfoBeanList;
    private AddFriendPassContact.UserArrBean userArrBean;

    /**
     * Copied from ChallengeMsg; when true the start button is hidden and row taps send an invite
     * right away instead of editing uidString.
     */
    private boolean challengIsStart = false;
    private String challengeId;
    private List<String> uidArr;
    /**
     * Request code for the contacts permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private static final int TAG_PERMISSION = 100;
    String phoneInfoStrings = "";


    /**
     * The permission prompt is asynchronous, so initView and the first friend load run whether or
     * not READ_CONTACTS is granted; loadContact checks the permission again before reading
     * contacts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_challenge);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // Check if the contacts permission has been granted
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    TAG_PERMISSION);
        }
        initView();
    }

    /**
     * Nothing is loaded when the grant arrives; contacts are read only when the user taps the
     * contacts option afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case TAG_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    /**
     * Order matters: the ChallengeMsg fields are read before initUi uses them, and mFriendsData
     * and the adapter are created before loadFriendsData, whose callback fills the list and
     * attaches the adapter.
     */
    private void initView() {
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        challengeType.setTypeface(fontFace);
        challengeInviteFriend.setTypeface(fontFace);
        challengeInviteContact.setTypeface(fontFace);
        topTitle.setTypeface(fontFace);
        inivteStartBtn.setTypeface(fontFace);
        topSetting.setVisibility(View.GONE);
        topTitle.setText(R.string.challenge_invite_friend_title);
        // Session token saved under the "token" preference; an empty string is sent if none is
        // stored.
        token = MyApplication.preferences.getString("token", "");
        intent = getIntent();
        if (intent != null) {
            // Every challenge field below comes from this one serialized extra, so the caller has
            // to put "challengeMsg" into the intent.
            challengeMsg = (ChallengeMsg) intent.getSerializableExtra("challengeMsg");
            challengeType1 = challengeMsg.getChallengeType();
            challengeStartTime = challengeMsg.getChallengeStartTime();
            challengeId = challengeMsg.getChallengeId();
            challengIsStart = challengeMsg.getChallengIsStart();
            uidArr = challengeMsg.getUidArr();
            Log.v("uidArr=", "uidArr=" + uidArr);
            initUi();
        }
        // Starting uidString with the user's own id means the creator is always first in the uid
        // list sent by createChallenge.
        id = MyApplication.preferences.getString("id", "");
        uidString = id;
        mFriendsData = new ArrayList<Object>();
        myFriendsAdapter = new MyFriendsAdapter(this);
        loadFriendsData();
    }

    /**
     * Maps the six known challenge type strings to their labels; any other value leaves the label
     * as the layout set it.
     */
    private void initUi() {
        if (challengIsStart) {
            inivteStartBtn.setVisibility(View.GONE);
        }
        if ("daily distance".equals(challengeType1)) {
            challengeType.setText(R.string.daily_challenge_by_distance);
        } else if ("daily speed".equals(challengeType1)) {
            challengeType.setText(R.string.daily_challenge_by_speed);
        } else if ("weekly distance".equals(challengeType1)) {
            challengeType.setText(R.string.weekly_challenge_by_distance);
        } else if ("weekly speed".equals(challengeType1)) {
            challengeType.setText(R.string.weekly_challenge_by_speed);
        } else if ("feet".equals(challengeType1)) {
            challengeType.setText(R.string.instant_challenge_by_feet);
        } else if ("mile".equals(challengeType1)) {
            challengeType.setText(R.string.instant_challenge_by_mile);
        }
    }

    /**
     * Single handler for the four bound views: back closes the screen, the two radio options
     * switch the list source, and start creates the challenge.
     */
    @OnClick({R.id.top_back, R.id.challenge_invite_contact, R.id.challenge_invite_friend, R.id.inivte_start_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.challenge_invite_friend:
                loadFriendsData();
                break;
            case R.id.challenge_invite_contact:
                loadContact();
                break;
            case R.id.inivte_start_btn:
                // substring(0, length) keeps the whole string, so this only wraps it in brackets,
                // e.g. "7,12" becomes "[7,12]".
                String uidList = "[" + uidString.substring(0, uidString.length()) + "]";
                createChallenge(token, uidList, challengeType1, challengeStartTime);
                break;

        }
    }

    /**
     * Posts the challenge as form fields; a status of "0" carries the new numeric challengeId, and
     * any other status only shows a failure toast.
     */
    private void createChallenge(String token, final String uid, String challengeString, String beginTime) {
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uid", uid);
        map.put("challengeType", challengeString);
        map.put("beginTime", beginTime);

        map.put("method", "createChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.i("createChallenge", "ss==" + s + "   " + uid);
                try {
                    JSONObject object = new JSONObject(s);
                    // JSON parse errors and other exceptions are only printed, and network errors
                    // only logged, so on those paths the user stays on this screen with no
                    // message.
                    if (object.getString("status").equals("0")) {
                        int challengeId = object.getInt("challengeId");
                        challengeMsg.setChallengeType(challengeType1);
                        // The server id is stored as text in the same ChallengeMsg that was
                        // received, so the next screen gets the type, start time and new id
                        // together.
                        challengeMsg.setChallengeId(challengeId + "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("challengeMsg", challengeMsg);
                        // The intent that started this activity is reused, so its other extras
                        // travel on too, while "challengeMsg" is replaced with the updated object.
                        intent.putExtras(bundle);
                        // feet and mile are the instant types and open InstantActivity; every
                        // other type opens MainActivity with a "fragment" extra of 3. finish()
                        // then removes this screen from the back stack.
                        if (challengeType1.equals("feet") || challengeType1.equals("mile")) {
                            intent.setClass(InviteFriendChallengeActivity.this, InstantActivity.class);
                        } else {
                            intent.setClass(InviteFriendChallengeActivity.this, MainActivity.class);
                            intent.putExtra("fragment", 3);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(InviteFriendChallengeActivity.this, R.string.challenge_create_fail_toast, Toast.LENGTH_SHORT).show();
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
            // Volley calls getParams when it builds the POST body, and it returns the map field as
            // it stands at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one user to the existing challenge cid with the addChallenge method; the response only
     * decides which toast is shown.
     */
    private void againcYaoQingFriend(String cid, String token, final String uid) {
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<String, String>();
        map.put("cid", cid);
        map.put("token", token);
        map.put("uid", uid);

        map.put("method", "addChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.i("createChallenge", "createChallenge=" + s.toString() + "   " + uid);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("status").equals("0")) {
                        Toast.makeText(InviteFriendChallengeActivity.this, R.string.challenge_again_friend_success_toast, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InviteFriendChallengeActivity.this, R.string.challenge_again_friend_unsuccess_toast, Toast.LENGTH_SHORT).show();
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
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


    /**
     * Returns without any message when READ_CONTACTS is missing. Otherwise builds one JSON object
     * that maps each digits-only number to its contact name, skipping entries with an empty name
     * or number.
     */
    private void loadContact() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        phoneInfoBeanList = loadPhoneContactData();
        JSONObject jsonObject = new JSONObject();
        for (int j = 0; j < phoneInfoBeanList.size(); j++) {
            phoneInfoBean phoneInfoBean = phoneInfoBeanList.get(j);

            if (!(TextUtils.isEmpty(phoneInfoBean.getName()) || TextUtils.isEmpty(phoneInfoBean.getMobile()))) {
                String mobile = phoneInfoBean.getMobile();
                mobile = mobile.trim();
                String name = phoneInfoBean.getName();

                // keep only the digits of the number
                String reMobile = "";
                // Strips spaces, signs and brackets, e.g. "+1 (555) 010-2000" becomes
                // "15550102000", so the same number written two ways becomes the same key.
                for (int i = 0; i < mobile.length(); i++) {
                    if (Character.isDigit(mobile.charAt(i))) {
                        reMobile += mobile.charAt(i);
                    }
                }
                try {
                    Log.i(TAG, "c==" + reMobile);

                    // put replaces an existing key, so when two contacts share a number the one
                    // read later keeps its name.
                    jsonObject.put(reMobile, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        Log.i("jsonArray=====", "jsonArray=" + jsonObject);
        // The whole object is sent as its JSON text, e.g. {"15550102000":"Ann"}, together with the
        // user's id.
        AddContractData(id, jsonObject + "");
    }


    /**
     * Sends the contact numbers to friend.php and shows the users the server returns in userArr as
     * contact rows.
     */
    private void AddContractData(String id, String Phones) {
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<String, String>();
        map.put("id", id);
        map.put("Phones", Phones);

        map.put("method", "addFriendPhone");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The list is cleared before parsing, so if the response cannot be parsed the list
                // stays empty rather than showing the previous source.
                mFriendsData.clear();
                myFriendsAdapter.notifyDataSetChanged();
                Log.i("zzzzzzzz", "zzzzzz=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray userArr = object.getJSONArray("userArr");
                    // The value is not used, but getJSONArray throws when "Phones" is missing or
                    // not an array, which skips building every row.
                    object.getJSONArray("Phones");
                    for (int i = 0; i < userArr.length(); i++) {
                        JSONObject jsonObject = userArr.getJSONObject(i);
                        userArrBean = new AddFriendPassContact.UserArrBean();
                        userArrBean.setFirstName(jsonObject.getString("firstName"));
                        userArrBean.setId(jsonObject.getString("id"));
                        // friendStatus is kept on each bean because the adapter only shows rows
                        // whose status is 3.
                        userArrBean.setFriendStatus(jsonObject.getInt("friendStatus"));
                        userArrBean.setPhone(jsonObject.getString("phone"));
                        userArrBean.setPortraitUrl(jsonObject.getString("portraitUrl"));
                        mFriendsData.add(userArrBean);
                    }
                    // Setting the adapter here as well as in loadFriendsData means whichever
                    // source answers first attaches it to the list.
                    inviteListview.setAdapter(myFriendsAdapter);
                    myFriendsAdapter.notifyDataSetChanged();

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
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reads every phone-number row from the contacts provider, so a contact with two numbers gives
     * two beans. A null cursor gives an empty list.
     */
    private List<phoneInfoBean> loadPhoneContactData() {
        List<phoneInfoBean> phoneInfoBeanList = new ArrayList<>();

        ContentResolver resolver = this.getContentResolver();
        // 获得所有的联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                phoneInfoBean phoneInfoBean = new phoneInfoBean();
                // getColumnIndex is looked up again for each row; the NUMBER and DISPLAY_NAME
                // values can both be null, which loadContact filters with isEmpty.
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                phoneInfoBean.setName(phoneName);
                phoneInfoBean.setMobile(phoneNumber);

                phoneInfoBeanList.add(phoneInfoBean);
            }
            // The cursor is closed only after the loop has finished, so it stays open only while
            // rows are being copied.
            phoneCursor.close();
        }
        return phoneInfoBeanList;
    }

    /**
     * Fetches the user's friends asynchronously through Retrofit using the id, limit and size
     * fields.
     */
    private void loadFriendsData() {
        NetLink netLink = MyApplication.getNetLink();
        Call<Friends> call = netLink.getFriends(id, limit, size, "search");

        call.enqueue(new retrofit2.Callback<Friends>() {
            @Override
            public void onResponse(Call<Friends> call, retrofit2.Response<Friends> response) {
                Log.i(TAG, "response---------" + limit + "---" + size);
                Log.i(TAG, "response-------success-ss" + String.valueOf(response.body()));
                // Only a non-null body with status "0" replaces the list; any other answer, or a
                // failure, leaves the current rows as they are.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("0")) {
                        Friends body = response.body();
                        List<Friends.FriendsBean> friends = body.getFriends();
                        mFriendsData.clear();
                        mFriendsData.addAll(friends);
                        inviteListview.setAdapter(myFriendsAdapter);
                        myFriendsAdapter.notifyDataSetChanged();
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

    /**
     * Caches one row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public RelativeLayout invite_friends_item;
        public CircleImageView invite_friends_item_touxiang;
        public TextView invite_friends_item_name;
        public TextView invite_friends_item_sex;
        public ImageView invite_friend_select;

    }

    /**
     * Reads mFriendsData, uidString, challengIsStart and fontFace straight from the activity, so
     * changes to them show up only after notifyDataSetChanged or a rebind.
     */
    class MyFriendsAdapter extends BaseAdapter {
        private Context mContext;
        private final LayoutInflater inflater;

        MyFriendsAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mFriendsData.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriendsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable id, so the position doubles as the id.
            return position;
        }

        /**
         * Inflates a row and its holder only when there is no view to recycle; otherwise it reuses
         * the holder stored in the view's tag, then fills the row according to the item's type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.invite_friends_item, null);
                viewHolder = new ViewHolder();
                viewHolder.invite_friends_item = (RelativeLayout) convertView.findViewById(R.id.invite_friends_item);
                viewHolder.invite_friends_item_touxiang = (CircleImageView) convertView.findViewById(R.id.invite_friends_item_touxiang);
                viewHolder.invite_friends_item_name = (TextView) convertView.findViewById(R.id.invite_friends_item_name);
                viewHolder.invite_friends_item_sex = (TextView) convertView.findViewById(R.id.invite_friends_item_sex);
                viewHolder.invite_friend_select = (ImageView) convertView.findViewById(R.id.invite_friend_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The font is applied on every bind because a recycled row may have been inflated
            // before the typeface was set.
            viewHolder.invite_friends_item_name.setTypeface(fontFace);
            viewHolder.invite_friends_item_sex.setTypeface(fontFace);


            final Object o = mFriendsData.get(position);
            if (o instanceof Friends.FriendsBean) {
                final Friends.FriendsBean friendsBean = (Friends.FriendsBean) o;
                String name = friendsBean.getFirstName();
                final String sex = friendsBean.getSex();
                friendsBean.getId();
                final String portraitUrl = friendsBean.getPortraitUrl();
                // A sex value of "1" or "2" picks the label; any other value leaves the text view
                // as it is.
                if ("1".equals(sex)) {
                    viewHolder.invite_friends_item_sex.setText(R.string.challenge_invite_friend_male);
                } else if ("2".equals(sex)) {
                    viewHolder.invite_friends_item_sex.setText(R.string.challenge_invite_friend_female);
                }

                viewHolder.invite_friends_item_name.setText(name);
                // Portraits are loaded from the picture base URL plus the relative path, scaled to
                // 80 by 80 in RGB_565, with a placeholder shown while loading.
                if (!TextUtils.isEmpty(portraitUrl)) {
                    Picasso.with(InviteFriendChallengeActivity.this).load(Constants.MY_BASE_PIC_URL + portraitUrl).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.friends_touxiang).resize(80, 80).into(viewHolder.invite_friends_item_touxiang);
                }

                // Reset to the not-selected icon first, because a recycled row may still show
                // another person's state, then switch it on if the id appears in uidString.
                viewHolder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_no);
                if (!TextUtils.isEmpty(uidString)) {
                    // Splitting by comma compares whole ids, e.g. "7,123" gives ["7","123"], so id
                    // 12 is not treated as selected.
                    String[] split = uidString.split(",");
                    Log.i(TAG, "uidString===" + split.toString());
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals(friendsBean.getId())) {
                            viewHolder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                        }
                    }
                }

                // A final copy so the click listener can update this row's icon.
                final ViewHolder holder=viewHolder;
                viewHolder.invite_friends_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uid = friendsBean.getId();

                        Log.i(TAG, "uidString---------------" + uid);
                        // For an already started challenge each tap sends an invite at once, and
                        // the icon is set to selected before the server answers.
                        if (challengIsStart) {
                            holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                            againcYaoQingFriend(challengeId, token, uid);
                        } else if ((uidString + ",").contains("," + uid.trim() + ",")) {
                            String s = "," + uid.trim();
                            holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_no);
                            // Removes the ",<id>" element. For "7,12,123" and id 12 the result
                            // is "7,123". replaceAll reads its first argument as a regular
                            // expression.
                            uidString = uidString.replaceAll(s + "(?=,|$)", "");

                        } else {
                            // A new selection is appended after a comma, e.g. "7" plus 12 gives
                            // "7,12".
                            holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                            uidString = uidString + "," + uid.trim();
                        }
                    }
                });

            }
            // Contact rows come from the server match and have no sex field, so that view is
            // hidden for them.
            if (o instanceof AddFriendPassContact.UserArrBean) {
                final AddFriendPassContact.UserArrBean userArrBean = (AddFriendPassContact.UserArrBean) o;
                String firstName = userArrBean.getFirstName();
                String portraitUrl = userArrBean.getPortraitUrl();
                int friendStatus = userArrBean.getFriendStatus();

                viewHolder.invite_friends_item_sex.setVisibility(View.INVISIBLE);
                // Only rows whose friendStatus is 3 are drawn and selectable; any other status
                // hides the whole row.
                if (friendStatus == 3) {
                    if (!TextUtils.isEmpty(portraitUrl)) {
                        Picasso.with(InviteFriendChallengeActivity.this).load(Constants.MY_BASE_PIC_URL + portraitUrl).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.friends_touxiang).resize(80, 80).into(viewHolder.invite_friends_item_touxiang);
                    }

                    viewHolder.invite_friends_item_name.setText(firstName);


                    // Same selection marking as friend rows, using the id returned by the server.
                    viewHolder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_no);
                    if (!TextUtils.isEmpty(uidString)) {
                        String[] split = uidString.split(",");
                        Log.i(TAG, "uidString===" + split.toString());
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals(userArrBean.getId())) {
                                viewHolder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                            }
                        }
                    }
                    final ViewHolder holder=viewHolder;
                    // Same tap handling as friend rows: an immediate invite for a started
                    // challenge, otherwise a toggle of this id in uidString.
                    viewHolder.invite_friends_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uid = userArrBean.getId();

                            Log.i(TAG, "uidString---------------" + uid);
                            if (challengIsStart) {
                                holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                                againcYaoQingFriend(challengeId, token, uid);
                            } else if ((uidString + ",").contains("," + uid.trim() + ",")) {
                                String s = "," + uid.trim();
                                holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_no);
                                // The lookahead limits the removal to a whole id followed by a
                                // comma or the end of the string.
                                uidString = uidString.replaceAll(s + "(?=,|$)", "");

                            } else {
                                holder.invite_friend_select.setImageResource(R.mipmap.invite_friend_select_yes);
                                uidString = uidString + "," + uid.trim();
                            }
                        }
                    });
                }

                else {
                    // Hidden rows still count in getCount, so they keep their position in the list
                    // without taking up any space.
                    viewHolder.invite_friends_item.setVisibility(View.GONE);
                }
            }

            // The same view that was passed in or inflated is returned, so ListView can recycle it
            // for a later position.
            return convertView;
        }
    }
}
