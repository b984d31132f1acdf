/*
 * Shows a challenge screen: a fixed menu of six challenge kinds, a list of the user's challenges
 * loaded from the server, and an icon that signals pending challenge messages. onCreateView
 * inflates and binds the views and sets the font, onActivityCreated builds the backing list and
 * its adapter, and onResume reads the stored user id and then starts both network requests. The
 * list request fills the shared arrayList that the adapter draws and the item click handler reads.
 * Taps on the menu, icon or list rows open other activities, passing the chosen challenge type
 * code or challenge id as extras.
 */
package com.android.newjetson.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bean.AllChallengeInfo;
import com.android.newjetson.bean.ShowAddChallengeMsg;
import com.android.newjetson.challenge.ChallengeMsg;
import com.android.newjetson.challenge.ChallengeViewAllActivity;
import com.android.newjetson.challenge.ChallengeXiaoXiActivity;
import com.android.newjetson.challenge.InstantActivity;
import com.android.newjetson.challenge.OptionActivity;
import com.android.newjetson.challenge.StartChallengeYeActivity;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.CustomeListView;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view field below is filled by ButterKnife.bind in onCreateView, so none may be touched
 * before that call.
 */
public class ChallengeFragment extends Fragment {
    /**
     * Log tag for the Retrofit callbacks; the Volley path logs under its own literal tags.
     */
    private String TAG = "ChallengeFragment";
    @BindView(R.id.challenge_title)
    TextView challengeTitle;
    @BindView(R.id.challenge_content)
    TextView challengeContent;
    @BindView(R.id.challenge_view_all)
    TextView challengeViewAll;
    @BindView(R.id.challenge_fragment_listview)
    CustomeListView challengeFragmentListview;
    /**
     * Loaded once in initView and reused for every list row, so initView must run before the
     * adapter builds any row.
     */
    private Typeface fontFace;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Scratch list for contestant names, used only by the Volley parsing path.
     */
    private ArrayList<String> stringList;
    /**
     * Typed as Object but holds only AllChallengeInfo.ChallengeArrBean entries, which the click
     * handler and adapter cast back; the adapter and item clicks both read positions from this
     * same list.
     */
    private ArrayList<Object> arrayList;
    private View view;
    @BindView(R.id.horizon_challenge_type_title_instant)
    TextView horizonChallengeTypeTitleInstant;
    @BindView(R.id.horizon_challenge_type_title_instant_text)
    TextView horizonChallengeTypeTitleInstantText;
    @BindView(R.id.horizon_challenge_type_mile)
    TextView horizonChallengeTypeMile;
    @BindView(R.id.horizon_challenge_type_feet_text)
    TextView horizonChallengeTypeFeetText;
    @BindView(R.id.horizon_challenge_type_title_weekly)
    TextView horizonChallengeTypeTitleWeekly;
    @BindView(R.id.horizon_challenge_type_title_weekly_text)
    TextView horizonChallengeTypeTitleWeeklyText;
    @BindView(R.id.horizon_challenge_type_by_distance)
    TextView horizonChallengeTypeByDistance;
    @BindView(R.id.horizon_challenge_type_by_distance_text)
    TextView horizonChallengeTypeByDistanceText;
    @BindView(R.id.horizon_challenge_type_title_daily)
    TextView horizonChallengeTypeTitleDaily;
    @BindView(R.id.horizon_challenge_type_title_daily_text)
    TextView horizonChallengeTypeTitleDailyText;
    @BindView(R.id.horizon_challenge_type_by_speed_text)
    TextView horizonChallengeTypeBySpeedText;
    @BindView(R.id.horizon_challenge_type_top_speed_text)
    TextView horizonChallengeTypeTopSpeedText;
    @BindView(R.id.vircal_challenge_type_title_instant)
    TextView vircalChallengeTypeTitleInstant;
    @BindView(R.id.vircal_challenge_type_title_instant_text)
    TextView vircalChallengeTypeTitleInstantText;
    @BindView(R.id.vircal_challenge_type_mile)
    TextView vircalChallengeTypeMile;
    @BindView(R.id.vircal_challenge_type_feet)
    TextView vircalChallengeTypeFeet;
    @BindView(R.id.vircal_challenge_type_title_weekly)
    TextView vircalChallengeTypeTitleWeekly;
    @BindView(R.id.vircal_challenge_type_title_weekly_text)
    TextView vircalChallengeTypeTitleWeeklyText;
    @BindView(R.id.vircal_challenge_type_by_distance)
    TextView vircalChallengeTypeByDistance;
    @BindView(R.id.vircal_challenge_type_by_distance_text)
    TextView vircalChallengeTypeByDistanceText;
    @BindView(R.id.vircal_challenge_type_title_daily)
    TextView vircalChallengeTypeTitleDaily;
    @BindView(R.id.vircal_challenge_type_title_daily_text)
    TextView vircalChallengeTypeTitleDailyText;
    @BindView(R.id.vircal_challenge_type_by_speed_text)
    TextView vircalChallengeTypeBySpeedText;
    @BindView(R.id.vircal_challenge_type_top_speed)
    TextView vircalChallengeTypeTopSpeed;
    @BindView(R.id.challenge_fragment_daily_distance)
    LinearLayout challengeFragmentDailyDistance;
    @BindView(R.id.challenge_fragment_daily_speed)
    LinearLayout challengeFragmentDailySpeed;
    @BindView(R.id.challenge_fragment_weekly_speed)
    LinearLayout challengeFragmentWeeklySpeed;
    @BindView(R.id.challenge_fragment_weekly_distance)
    LinearLayout challengeFragmentWeeklyDistance;
    @BindView(R.id.challenge_fragment_instant_feet)
    LinearLayout challengeFragmentInstantFeet;
    @BindView(R.id.challenge_fragment_instant_mile)
    LinearLayout challengeFragmentInstantMile;
    @BindView(R.id.challenge_fragment_daily_distance1)
    LinearLayout challengeFragmentDailyDistance1;
    @BindView(R.id.challenge_fragment_daily_speed1)
    LinearLayout challengeFragmentDailySpeed1;
    @BindView(R.id.challenge_fragment_weekly_speed1)
    LinearLayout challengeFragmentWeeklySpeed1;
    @BindView(R.id.challenge_fragment_weekly_distance1)
    LinearLayout challengeFragmentWeeklyDistance1;
    @BindView(R.id.challenge_fragment_instant_feet1)
    LinearLayout challengeFragmentInstantFeet1;
    @BindView(R.id.challenge_fragment_instant_mile1)
    LinearLayout challengeFragmentInstantMile1;
    @BindView(R.id.challenge_mode)
    LinearLayout challengeMode;
    @BindView(R.id.challenge_mode1)
    LinearLayout challenge_mode1;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.challenge_xiao_xi)
    ImageView challengeXiaoXi;
    /**
     * User id read from preferences in onResume; it is sent as the user key on every request, so
     * it must be set before any request starts.
     */
    private String id;
    /**
     * url and map are rebuilt on each Volley call; getParams returns this map field when the
     * request is sent.
     */
    private String url;
    private HashMap<String, String> map;

    /**
     * Paging values sent with every request; nothing in this class changes them, so each call asks
     * for the first 100 entries.
     */
    private int limit = 0;
    private int size = 100;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the delayed runnables in onResume run there and may touch views.
     */
    private Handler mHandler = new Handler();

    public ChallengeFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_challenge, container, false);
        // Binding must happen before initView, which dereferences the bound TextViews.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    /**
     * Loads the font asset and applies it to the header and to each title and label of both menu
     * layouts.
     */
    private void initView() {
        fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro.ttf");
        challengeTitle.setTypeface(fontFace);
        challengeContent.setTypeface(fontFace);
        challengeViewAll.setTypeface(fontFace);

        horizonChallengeTypeByDistance.setTypeface(fontFace);
        horizonChallengeTypeByDistanceText.setTypeface(fontFace);
        horizonChallengeTypeBySpeedText.setTypeface(fontFace);
        horizonChallengeTypeFeetText.setTypeface(fontFace);
        horizonChallengeTypeMile.setTypeface(fontFace);
        horizonChallengeTypeTitleDaily.setTypeface(fontFace);
        horizonChallengeTypeTitleDailyText.setTypeface(fontFace);
        horizonChallengeTypeTitleWeeklyText.setTypeface(fontFace);
        horizonChallengeTypeTitleWeekly.setTypeface(fontFace);
        horizonChallengeTypeTitleInstantText.setTypeface(fontFace);
        horizonChallengeTypeTitleInstant.setTypeface(fontFace);
        horizonChallengeTypeTopSpeedText.setTypeface(fontFace);

        vircalChallengeTypeTitleDailyText.setTypeface(fontFace);
        vircalChallengeTypeByDistanceText.setTypeface(fontFace);
        vircalChallengeTypeTitleDaily.setTypeface(fontFace);
        vircalChallengeTypeTopSpeed.setTypeface(fontFace);
        vircalChallengeTypeTitleWeeklyText.setTypeface(fontFace);
        vircalChallengeTypeBySpeedText.setTypeface(fontFace);
        vircalChallengeTypeTitleWeekly.setTypeface(fontFace);
        vircalChallengeTypeByDistance.setTypeface(fontFace);
        vircalChallengeTypeTitleInstant.setTypeface(fontFace);
        vircalChallengeTypeFeet.setTypeface(fontFace);
        vircalChallengeTypeTitleInstantText.setTypeface(fontFace);
        vircalChallengeTypeMile.setTypeface(fontFace);
    }
    /**
     * Runs after onCreateView and before onResume, so the list and adapter exist before any
     * network response can write into them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stringList = new ArrayList<>();
        arrayList = new ArrayList<>();
        // The adapter is only attached to the ListView once a non-empty response arrives.
        myListViewAdapter = new MyListViewAdapter();
        challengeFragmentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList directly, which matches the adapter because getCount
                // and getItem read the same list.
                AllChallengeInfo.ChallengeArrBean challengeArrBean = (AllChallengeInfo.ChallengeArrBean) arrayList.get(position);
                String surplusTime = challengeArrBean.getSurplusTime();
                String challengeType = challengeArrBean.getChallengeType();
                String cid = challengeArrBean.getId();
                // A negative value (seconds to the start) shows the not-started toast. "0" (finished)
                // opens OptionActivity, and every other value goes to the type check below.
                if ("0".equals(surplusTime)) {
                    startActivity(new Intent(getContext(), OptionActivity.class).putExtra("cid",cid));
                }else if (surplusTime.startsWith("-")) {
                    Toast.makeText(getContext(), R.string.challenge_state_not_start,Toast.LENGTH_SHORT).show();
                }else
                {
                    // Here surplusTime is a positive number of seconds left. Instant challenges
                    // ("feet" or "mile") open InstantActivity with a serialized ChallengeMsg under
                    // the key "challengeMsg"; daily and weekly kinds open OptionActivity with the
                    // id under "cid".
                    if (challengeType.equals("feet") || challengeType.equals("mile")){
                        ChallengeMsg challengeMsg = new ChallengeMsg();
                        Intent intent = new Intent();

                        Bundle bundle = new Bundle();
                        challengeMsg.setChallengeId(cid);
                        challengeMsg.setChallengeType(challengeType);
                        bundle.putSerializable("challengeMsg", challengeMsg);
                        intent.setClass(getContext(), InstantActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else
                    {
                        startActivity(new Intent(getContext(), OptionActivity.class).putExtra("cid",cid));
                    }
                }
            }
        });
    }
    /**
     * Both menu layouts (challenge_mode and challenge_mode1) have the same six entries, so each
     * plain id and its "1" twin are handled together here.
     */
    @OnClick({R.id.challenge_fragment_daily_distance, R.id.challenge_fragment_daily_speed,
            R.id.challenge_fragment_weekly_speed, R.id.challenge_fragment_weekly_distance,
            R.id.challenge_fragment_instant_feet, R.id.challenge_fragment_instant_mile, R.id
            .challenge_fragment_daily_distance1, R.id
            .challenge_fragment_daily_speed1,
            R.id.challenge_fragment_weekly_speed1, R.id.challenge_fragment_weekly_distance1,
            R.id.challenge_fragment_instant_feet1, R.id.challenge_fragment_instant_mile1,
            R.id.challenge_xiao_xi,R.id.challenge_view_all})
    public void onClick(View view) {
        // Type codes passed to StartChallengeYeActivity: daily distance 1, daily speed 2, weekly
        // distance 3, weekly speed 4, instant feet 5, instant mile 6. The weekly speed case is
        // listed before weekly distance but still sends 4.
        switch (view.getId()) {
            case R.id.challenge_fragment_daily_distance://日距离
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",1));
                break;
            case R.id.challenge_fragment_daily_speed://日最快
                startActivity(new Intent(getContext(),StartChallengeYeActivity.class).putExtra("challengeType",2));

                break;
            case R.id.challenge_fragment_weekly_speed://周最快
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",4));


                break;
            case R.id.challenge_fragment_weekly_distance://周距离
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",3));
                break;
            case R.id.challenge_fragment_instant_feet://瞬间feet



                startActivity(new Intent(getContext(),StartChallengeYeActivity.class).putExtra("challengeType",5));

                break;
            case R.id.challenge_fragment_instant_mile://瞬间mile


                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",6));
                break;
            case R.id.challenge_fragment_daily_distance1://日距离
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",1));
                break;
            case R.id.challenge_fragment_daily_speed1://日最快
                startActivity(new Intent(getContext(),StartChallengeYeActivity.class).putExtra("challengeType",2));
                break;
            case R.id.challenge_fragment_weekly_speed1://周最快
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",4));
                break;
            case R.id.challenge_fragment_weekly_distance1://周距离
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",3));
                break;
            case R.id.challenge_fragment_instant_feet1://瞬间feet
                startActivity(new Intent(getContext(),StartChallengeYeActivity.class).putExtra("challengeType",5));
                break;
            case R.id.challenge_fragment_instant_mile1://瞬间mile
                startActivity(new Intent(getContext(), StartChallengeYeActivity.class).putExtra("challengeType",6));
                break;
            // The message icon, whose image showAddChallengeMsg switches between a "yes" and a
            // "no" resource.
            case R.id.challenge_xiao_xi://小信息
                startActivity(new Intent(getContext(), ChallengeXiaoXiActivity.class));
                break;
            case R.id.challenge_view_all://查看所有的活动
                startActivity(new Intent(getContext(),ChallengeViewAllActivity.class));
                break;
        }
    }
    /**
     * Runs on every return to the fragment, so the list and the message icon are refreshed each
     * time it becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Falls back to an empty string when no id is stored; requests are still sent with that
        // value.
        id = MyApplication.preferences.getString("id", "");

        // The list request starts at once, while the message check below waits two seconds; the
        // two run independently and neither waits for the other's response.
        addChallengeMsg();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddChallengeMsg();
            }
        },2000);

        // A new listener is set on each resume and replaces the previous one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                addChallengeMsg();
                // The spinner is stopped by this three-second timer, not by the list response, so
                // it can stop before or after the new list is shown.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        showAddChallengeMsg();
                    }
                },3000);
            }
        });
    }
    /**
     * Asks the server for pending challenge messages with the method name "addChallengeShow" and
     * only updates the message icon; the list is untouched.
     */
    private void showAddChallengeMsg() {
        NetLink netLink = MyApplication.getNetLink();
        Call<ShowAddChallengeMsg> call = netLink.showAddChallengeMsg(id, limit, size, "addChallengeShow");
        call.enqueue(new Callback<ShowAddChallengeMsg>() {
            @Override
            public void onResponse(Call<ShowAddChallengeMsg> call, Response<ShowAddChallengeMsg> response) {
                Log.i(TAG,"response---------"+limit+"---"+size);
                Log.i(TAG,"response-------success---"+String.valueOf(response.body()));
                // A missing body (an error status or an unparsable reply) leaves the icon as it
                // was.
                if (response.body() == null) return;
                // Compares the list's string form with "[]", so any non-empty user list shows the
                // "yes" icon and an empty one shows "no".
                if (!response.body().getUserArrs().toString().equals("[]")){
                    challengeXiaoXi.setImageResource(R.mipmap.show_xin_xi_yes);
                }else
                {
                    challengeXiaoXi.setImageResource(R.mipmap.show_xin_xi_no);
                }
            }
            @Override
            public void onFailure(Call<ShowAddChallengeMsg> call, Throwable t) {
                // Network failures are only logged; the icon keeps its previous image.
                Log.i(TAG,"response-------failure"+t.getMessage());
            }
        });
    }

    /**
     * Volley form of the list request: it POSTs uid, limit, size and method as form fields to
     * challenge.php under the base URL, parses the JSON by hand into the same beans, and updates
     * the same views as addChallengeMsg.
     */
    private void addChallengeMsgVolly() {
        url = Constants.MY_BASE_URL + "challenge.php";

        map = new HashMap<>();
        map.put("uid",id);
        map.put("limit",String.valueOf(limit));
        map.put("size",String.valueOf(size));
        map.put("method","allChallenge");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                arrayList.clear();
                Log.i("zzzzzzzz","zzzzzz="+response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // Data is shown only when status is "0" and challengeArr has at least one
                    // entry; any other status or an empty array switches to the fallback menu
                    // layout.
                    if (status.equals("0")&&(object.getJSONArray("challengeArr")).length()>0){

                        JSONArray challengeArr = object.getJSONArray("challengeArr");
                        arrayList.clear();
                        stringList.clear();

                        // Each element supplies id, challengeType, surplusTime, championName and a
                        // contestantName array; getString or getJSONArray throws JSONException if
                        // a key is missing, which skips the layout switch below.
                        for (int i = 0;i<challengeArr.length();i++){
                            JSONObject jsonObject = challengeArr.getJSONObject(i);
                            AllChallengeInfo.ChallengeArrBean challengeArrBean = new AllChallengeInfo.ChallengeArrBean();

                            challengeArrBean.setId(jsonObject.getString("id"));
                            challengeArrBean.setChallengeType(jsonObject.getString("challengeType"));
                            challengeArrBean.setSurplusTime(jsonObject.getString("surplusTime"));
                            challengeArrBean.setChampionName(jsonObject.getString("championName"));

                            for (int j = 0;j<(jsonObject.getJSONArray("contestantName")).length();j++){
                                String contestantName = (String) jsonObject.getJSONArray("contestantName").get(j);
                                stringList.add(contestantName);
                            }

                            challengeArrBean.setContestantName(stringList);

                            arrayList.add(challengeArrBean);
                        }

                        // Setting the adapter again on each success is what first attaches it;
                        // notifyDataSetChanged then redraws from arrayList.
                        challengeFragmentListview.setAdapter(myListViewAdapter);
                        myListViewAdapter.notifyDataSetChanged();

                        // With data, the challengeMode layout is shown and challenge_mode1 hidden;
                        // the else branch does the reverse.
                        challengeMode.setVisibility(View.VISIBLE);
                        challenge_mode1.setVisibility(View.GONE);
                    }else
                    {
                        challengeMode.setVisibility(View.GONE);
                        challenge_mode1.setVisibility(View.VISIBLE);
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
                // Volley errors are only logged with a fixed message; the view is not changed.
                Log.e("volleyerror", "erro2");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Main list loader: a Retrofit call with method name "allChallenge" whose converted body is
     * copied into arrayList and shown through the adapter.
     */
    private void addChallengeMsg() {
        NetLink netLink = MyApplication.getNetLink();
        Call<AllChallengeInfo> call = netLink.allChallenge(id, limit, size, "allChallenge");
        call.enqueue(new Callback<AllChallengeInfo>() {
            @Override
            public void onResponse(Call<AllChallengeInfo> call, Response<AllChallengeInfo> response) {
                Log.i(TAG,"response---------"+limit+"---"+size);
                // A null body means an error status or an empty reply; the current list and layout
                // stay as they are.
                if (response.body() == null) return;
                Log.i(TAG,"response-------success---"+response.body().toString());
                // An empty challenge list (string form "[]") shows challenge_mode1; in that branch
                // arrayList is not cleared.
                if (!response.body().getChallengeArr().toString().equals("[]")){

                    // Clearing before addAll keeps duplicates out across repeated resumes and
                    // refreshes.
                    arrayList.clear();
                    List<AllChallengeInfo.ChallengeArrBean> challengeArr = response.body().getChallengeArr();
                    arrayList.addAll(challengeArr);


                    challengeFragmentListview.setAdapter(myListViewAdapter);
                    myListViewAdapter.notifyDataSetChanged();

                    challengeMode.setVisibility(View.VISIBLE);
                    challenge_mode1.setVisibility(View.GONE);
                }else
                {
                    challengeMode.setVisibility(View.GONE);
                    challenge_mode1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AllChallengeInfo> call, Throwable t) {
                // Failures are only logged, so the previously shown list stays on screen.
                Log.i(TAG,"response-------failure---"+t.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Inner adapter that reads the fragment's arrayList and fontFace, so it has no data of its own
     * and always reflects the latest response.
     */
    class MyListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return arrayList.size();
        }
        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Positions double as ids; the click handler also indexes by position, not by this id.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row needs surplusTime to hold a whole number of seconds, since it is parsed
            // with Integer.valueOf below; a non-numeric value throws.
            AllChallengeInfo.ChallengeArrBean challengeArrBean = (AllChallengeInfo.ChallengeArrBean)arrayList.get(position);
            ViewHolder viewHolder;
            // Every row is inflated anew; the holder is never stored as a tag
            if (true){
                viewHolder =   new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.challenge_fragment_listview_item,null);
                viewHolder.image_userImage = (CircleImageView) convertView.findViewById(R.id.challenge_fragment_user_image);
                viewHolder.text_userMember = (TextView) convertView.findViewById(R.id.challenge_fragment_member);
                viewHolder.text_leftTime = (TextView) convertView.findViewById(R.id.challenge_fragment_left_time);
                viewHolder.mText_content = (TextView) convertView.findViewById(R.id.challenge_fragment_content);
            }else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text_userMember.setTypeface(fontFace);
            viewHolder.text_leftTime.setTypeface(fontFace);
            viewHolder.mText_content.setTypeface(fontFace);

            // Matches the six server type strings to a label and icon; any other string leaves the
            // inflated defaults.
            String challengeType = challengeArrBean.getChallengeType();
            if(challengeType.equals("daily distance")){
                viewHolder.mText_content.setText(R.string.daily_challenge_by_distance);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_distance);

            }else if(challengeType.equals("weekly distance")){
                viewHolder.mText_content.setText(R.string.weekly_challenge_by_distance);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_distance);
            }else if(challengeType.equals("daily speed")){
                viewHolder.mText_content.setText(R.string.daily_challenge_by_speed);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_speed);
            }else if(challengeType.equals("weekly speed")){
                viewHolder.mText_content.setText(R.string.weekly_challenge_by_speed);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_speed);
            }else if(challengeType.equals("feet")){
                viewHolder.mText_content.setText(R.string.instant_challenge_by_feet);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_instant);
            }else if(challengeType.equals("mile")){
                viewHolder.mText_content.setText(R.string.instant_challenge_by_mile);
                viewHolder.image_userImage.setImageResource(R.mipmap.challenge_fragment_instant);
            }
            // Negative means seconds until start, zero means finished, positive means seconds
            // remaining.
            Integer time = Integer.valueOf(challengeArrBean.getSurplusTime());

            if (time < 0) {//还未开始
                // Example: surplusTime "-5400" gives t = 5400, h = 5400 / 3600 = 1, 5400 % 3600 =
                // 1800, m = 1800 / 60 = 30, so the row reads "Will start in 1 h 30 m".
                int t = Math.abs(time);
                int h = t / 3600, m = (t %= 3600) / 60;
                viewHolder.text_leftTime.setText("Will start in " + h + " h " + m + " m");
            } else if (time == 0) {//开始了
                // endTime is in seconds since the epoch and is multiplied by 1000 for Date, which
                // takes milliseconds; the date is formatted in the device's default time zone.
                Long endTime = Long.valueOf(challengeArrBean.getEndTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                Date date = new Date(endTime * 1000L);
                Log.v("endTime", "endTime=" + date);
                // The pattern yields year-month-day plus a trailing space, so split gives [year,
                // month, day with the space], which is reordered as month/day/year followed by
                // "(Complete)".
                String[] split = sdf.format(date).split("-");
                viewHolder.text_leftTime.setText(split[1]+"/"+split[2]+"/"+split[0]+"(Complete)");
            } else if (challengeArrBean.getSurplusTime()!=null) {
                // Whole hours only, truncated: "7300" seconds gives 7300 / 3600 = 2, shown as "2
                // HOURS LEFT".
                int h = Integer.valueOf(challengeArrBean.getSurplusTime()) / 3600;
                viewHolder.text_leftTime.setText(h + " HOURS LEFT");
            }
            List<String> contestantName = challengeArrBean.getContestantName();
            Log.i(TAG,"response======"+contestantName);
            String useName = "";
            if (contestantName!=null){
                // Joins the names with "、" between them and none after the last, so ["A", "B",
                // "C"] becomes "A、B、C"; an empty list gives an empty string.
                for (int i = 0;i<contestantName.size() ;i++ ){
                    useName+=contestantName.get(i);
                    if (i!=contestantName.size()-1){
                        useName+= "、";
                    }
                }
                // When contestantName is null this line is skipped and the member text keeps its
                // inflated value.
                viewHolder.text_userMember.setText(useName+"");
            }
            return convertView;
        }
        /**
         * Holds the row views that getView looks up after inflating; getView fills mText_content,
         * image_userImage, text_userMember and text_leftTime.
         */
        class ViewHolder{
            public TextView mText_content;
            public CircleImageView image_userImage;
            public TextView text_userMember;
            public TextView text_leftTime;
            public TextView text_location;
        }
    }
}
