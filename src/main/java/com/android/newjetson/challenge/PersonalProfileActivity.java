/*
 * Shows one user's challenge honours. onCreate binds the layout's views, sets their font and reads
 * the unit preference, then posts a userHonor request for the uid passed in the launching Intent.
 * When the server answers with status "0", the parsed JSON is kept in the object field and
 * initEven fills in the avatar, name, sex icon, age, per-challenge counts, and the top speed and
 * distance in miles or kilometres. initView must run before any response arrives, because initEven
 * relies on the is_mph and num values it sets.
 */
package com.android.newjetson.challenge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalProfileActivity extends AppCompatActivity {

    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.activity_personal_profile)
    LinearLayout activityPersonalProfile;
    @BindView(R.id.person_profile_touxiang)
    CircleImageView personProfileTouxiang;
    @BindView(R.id.person_profile_name)
    TextView personProfileName;
    @BindView(R.id.person_profile_sex)
    ImageView personProfileSex;
    @BindView(R.id.person_profile_age)
    TextView personProfileAge;
    @BindView(R.id.person_profile_top_speed)
    TextView personProfileTopSpeed;
    @BindView(R.id.person_profile_distance)
    TextView personProfileDistance;
    @BindView(R.id.dialy_ditance)
    ImageView dialyDitance;
    @BindView(R.id.dialy_ditance_ranking)
    TextView dialyDitanceRanking;
    @BindView(R.id.dialy_ditance_ranking_num)
    TextView dialyDitanceRankingNum;
    @BindView(R.id.dialy_speed)
    ImageView dialySpeed;
    @BindView(R.id.dialy_speed_ranking)
    TextView dialySpeedRanking;
    @BindView(R.id.dialy_speed_ranking_num)
    TextView dialySpeedRankingNum;
    @BindView(R.id.weekly_ditance)
    ImageView weeklyDitance;
    @BindView(R.id.weekly_ditance_ranking)
    TextView weeklyDitanceRanking;
    @BindView(R.id.weekly_ditance_ranking_num)
    TextView weeklyDitanceRankingNum;
    @BindView(R.id.weekly_speed)
    ImageView weeklySpeed;
    @BindView(R.id.weekly_speed_ranking_num)
    TextView weeklySpeedRankingNum;
    @BindView(R.id.instant_feet)
    ImageView instantFeet;
    @BindView(R.id.instant_feet_ranking_num)
    TextView instantFeetRankingNum;
    @BindView(R.id.instant_mile)
    ImageView instantMile;
    @BindView(R.id.instant_mile_ranking_num)
    TextView instantMileRankingNum;
    @BindView(R.id.personal_profile_recent_honor_text)
    TextView personal_profile_recent_honor_text;
    @BindView(R.id.daily_challenge_by_distance_text)
    TextView daily_challenge_by_distance_text;
    @BindView(R.id.daily_challenge_by_speed_text)
    TextView daily_challenge_by_speed_text;
    @BindView(R.id.weekly_speed_rank)
    TextView weekly_speed_rank;
    @BindView(R.id.weekly_challenge_by_distance_text)
    TextView weekly_challenge_by_distance_text;
    @BindView(R.id.weekly_challenge_by_speed_text)
    TextView weekly_challenge_by_speed_text;
    @BindView(R.id.instant_feet_rank)
    TextView instant_feet_rank;
    @BindView(R.id.instant_challenge_by_feet_text)
    TextView instant_challenge_by_feet_text;
    @BindView(R.id.instant_mile_rank)
    TextView instant_mile_rank;
    @BindView(R.id.instant_challenge_by_mile_text)
    TextView instant_challenge_by_mile_text;
    private String TAG = "PersonalProfileActivity";
    private String url;
    private HashMap<String, String> map;
    /**
     * Holds the last parsed response. onResponse sets it and initEven reads it, since initEven
     * takes no parameter of its own.
     */
    private JSONObject object;
    private Typeface fontFace;
    /**
     * initView overwrites both is_mph and num from the stored preference. num scales kilometre
     * values into the chosen unit: 0.62 for miles, 1.0 for kilometres.
     */
    private boolean is_mph;
    private double num = 0.62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        MyApplication.addActivity(PersonalProfileActivity.this);
        // setContentView has to come before ButterKnife.bind, which finds the annotated views in
        // that layout. bind has to come before initView, which uses those views.
        ButterKnife.bind(this);

        initView();

        Intent intent = getIntent();
        // With no Intent no request is sent, and the views keep the defaults that initView gave
        // them.
        if (intent != null) {
            String uid = intent.getStringExtra("uid");
            getUserHonor(uid);
        }
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        fontFace = Typeface.createFromAsset(this.getAssets(), "fonts/MyriadPro.ttf");
        topTitle.setTypeface(fontFace);
        personProfileName.setTypeface(fontFace);
        personProfileAge.setTypeface(fontFace);
        personProfileTopSpeed.setTypeface(fontFace);
        personProfileDistance.setTypeface(fontFace);
        personal_profile_recent_honor_text.setTypeface(fontFace);
        dialyDitanceRanking.setTypeface(fontFace);
        daily_challenge_by_distance_text.setTypeface(fontFace);
        dialyDitanceRankingNum.setTypeface(fontFace);
        dialySpeedRanking.setTypeface(fontFace);
        daily_challenge_by_speed_text.setTypeface(fontFace);
        dialySpeedRankingNum.setTypeface(fontFace);
        weeklyDitanceRanking.setTypeface(fontFace);
        weekly_challenge_by_distance_text.setTypeface(fontFace);
        weeklyDitanceRankingNum.setTypeface(fontFace);
        weekly_speed_rank.setTypeface(fontFace);
        weekly_challenge_by_speed_text.setTypeface(fontFace);
        weeklySpeedRankingNum.setTypeface(fontFace);
        instant_feet_rank.setTypeface(fontFace);
        instant_challenge_by_feet_text.setTypeface(fontFace);
        instantFeetRankingNum.setTypeface(fontFace);
        instant_mile_rank.setTypeface(fontFace);
        instant_challenge_by_mile_text.setTypeface(fontFace);
        instantMileRankingNum.setTypeface(fontFace);

        topTitle.setText(R.string.personal_profile_title);
        topSetting.setVisibility(View.INVISIBLE);
        //单位设置判断
        is_mph = MyApplication.preferences.getBoolean("per", true);
        // The key "per" defaults to true, so with no saved choice values are shown in mph and
        // miles.
        if (is_mph) {
            num = 0.62;
        } else {
            num = 1.0;
        }
    }

    /**
     * Only the back arrow has a click binding here, and pressing it closes the screen.
     */
    @OnClick(R.id.top_back)
    public void onClick() {
        finish();
    }


    /**
     * 获取个人荣誉信息
     */
    private void getUserHonor(final String uid) {
        // url and map are fields. Volley reads map through getParams when it builds the POST body,
        // so map is filled before the request is queued.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("id", uid);
        map.put("method", "userHonor");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s====" + s);
                        try {
                            object = new JSONObject(s);
                            // Only status "0" fills the screen; any other status leaves the views
                            // as initView set them. Exceptions from initEven other than
                            // JSONException, such as a non-numeric speed or a birthday too short
                            // to cut, end up in the generic catch below.
                            if("0".equals(object.getString("status"))){
                                initEven();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }, new Response.ErrorListener() {
            // A network or server error is only logged, and the screen stays unfilled.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //此处将通过volleyError携带错误信息
                Log.e("volleyerror", "erro2");
            }
        }) {
            //重写当前类中的getParams方法将请求的参数设置到请求队列中;
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        //使用单例设计模式将请求的任务加入到请求队列中
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);

    }

    /**
     * Every key is read before any view is touched, so a missing key throws JSONException before
     * any update happens.
     */
    private  void initEven(){
        try {
            object.getString("id");
            String firstName = object.getString("firstName");
            String birthday = object.getString("birthday");
            String sex = object.getString("sex");
            String portraitUrl = object.getString("portraitUrl");
            String totalMileage = object.getString("totalMileage");
            String topSpeed = object.getString("topSpeed");
            String countFeet = object.getString("countFeet");
            String countMile = object.getString("countMile");
            String countDailyDistance = object.getString("countDailyDistance");
            String countDailySpeed = object.getString("countDailySpeed");
            String countWeeklyDistance = object.getString("countWeeklyDistance");
            String countWeeklySpeed = object.getString("countWeeklySpeed");
            Log.v("countDailyDistance","countDailyDistance="+countDailyDistance);

            // An empty portraitUrl skips Picasso and leaves the layout's default image. Otherwise
            // the relative path is appended to the picture base URL.
            if (!TextUtils.isEmpty(portraitUrl)) {
                String pic_url = Constants.MY_BASE_PIC_URL + portraitUrl;
                Picasso.with(PersonalProfileActivity.this).load(pic_url).into(personProfileTouxiang);
            }
            personProfileName.setText(firstName + "");
            // Sex "1" selects the boy icon; any other value, including an empty one, selects the
            // girl icon.
            if ("1".equals(sex)) {
                personProfileSex.setImageResource(R.mipmap.person_boy);
            } else {
                personProfileSex.setImageResource(R.mipmap.person_girl);
            }
            if (!TextUtils.isEmpty(birthday)) {
                // Age is the current calendar year minus the first four characters of birthday
                // read as a year, so month and day play no part. A birthday that starts with a
                // year 30 below the current one shows 30.
                String bir = birthday.substring(0, 4);
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);

                int age_num = year - Integer.valueOf(bir);
                personProfileAge.setText(getString(R.string.person_profile_age) + age_num);
            }

            // Each count is the server string shown unchanged with the times suffix appended, so
            // "3" appears as "3" followed by that suffix.
            dialyDitanceRankingNum.setText(countDailyDistance+ getString(R.string.person_profile_times));
            dialySpeedRankingNum.setText(countDailySpeed+ getString(R.string.person_profile_times));
            weeklyDitanceRankingNum.setText(countWeeklyDistance+ getString(R.string.person_profile_times));
            weeklySpeedRankingNum.setText(countWeeklySpeed+ getString(R.string.person_profile_times));
            instantFeetRankingNum.setText(countFeet+ getString(R.string.person_profile_times));
            instantMileRankingNum.setText(countMile+ getString(R.string.person_profile_times));

            if (is_mph) {
                // Multiplying topSpeed by 3.6 reads it as metres per second and gives km/h, and
                // totalMileage times 0.001 reads it as metres and gives km; each result is then
                // scaled by num. With miles, topSpeed "10" gives 10 × 3.6 × 0.62 = 22.32, shown as
                // "22.3mph", and totalMileage "5000" gives "3.1miles".
                personProfileTopSpeed.setText(getString(R.string.person_profile_speed) + String.format("%.1f", (Float.valueOf(topSpeed) * 3.6 *num)) + "mph");
                personProfileDistance.setText(getString(R.string.person_profile_distance) + String.format("%.1f", (Float.valueOf(totalMileage) * 0.001 * num)) + "miles");

            } else {
                // With kilometres num is 1.0, so the same inputs show "36.0kmh" and "5.0km".
                personProfileTopSpeed.setText(getString(R.string.person_profile_speed) + String.format("%.1f", (Float.valueOf(topSpeed) * 3.6 *num)) + "kmh");
                personProfileDistance.setText(getString(R.string.person_profile_distance) + String.format("%.1f", (Float.valueOf(totalMileage) * 0.001 * num)) + "km");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
