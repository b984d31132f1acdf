/*
 * Shows a logged-in user's ride statistics. On creation it reads login state, user id and the unit
 * choice from shared preferences, then, if a network is available, posts a getRecords request to
 * user.php through the shared Volley queue. The response listener hands a successful reply to
 * setValue, which derives the ride count, averages and unit-converted speeds and distances and
 * writes them into the text views. initView must run before initEvent and post, since they use the
 * views, the connectivity manager, the id and the conversion factor it sets. TurnActivity
 * separately hands control back to MainActivity.
 */
package com.android.newjetson.me;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.ChangeToHour;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PersonalActivity";
    private ImageView mImage_back;
    private TextView mText_title;
    private RadioButton mRadio_choose,mRadio_friend,mRadio_start,mRadio_challenges,mRadio_me;
    Intent intent;

    String url;
    private String id;
    Map<String, String> map;
    private String email,totalDistance,totalTime;
    private TextView mText_topspeed,mText_topspeed_timeInter,mText_avgspeed, mText_avg_ridetime, mText_longest_distance,mText_longest_distance_timeInter,
           mText_avg_distance, mText_longest_ridetime, mText_longest_ridetime_timeInterm;

    /**
     * 是否登录
     */
    private boolean isLogin;
    private SharedPreferences preferences;
    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    /**
     * Ride count derived in setValue as totalTime divided by averageRideTime, truncated to int; it
     * keeps its previous value, 0 at first, when averageRideTime is not positive, and the averages
     * are then skipped.
     */
    private int totalTimes;
    private float avg_distance,avg_speed;
    private double avg_time;
    private boolean is_mph;
    /**
     * Factor applied to each distance and speed: 0.62 turns kilometres into miles when is_mph is
     * set, 1 keeps metric values; initView overwrites this start value from preferences.
     */
    private double num = 0.62;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Built before initView and initEvent because initEvent may call post, which sends to this
        // url.
        url = Constants.MY_BASE_URL+"user.php";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕为常亮
        MyApplication.addActivity(this);
        initView();
        // initEvent depends on cm, isLogin and id filled in by initView, so the two calls cannot
        // swap.
        initEvent();
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);

        mText_topspeed = (TextView) findViewById(R.id.personal_top_speed);//最快速度
        mText_topspeed_timeInter = (TextView) findViewById(R.id.personal_top_speed_timeInter);//最快速度时间间隔
        mText_avgspeed = (TextView) findViewById(R.id.personal_avg_speed);//平均速度

        mText_longest_distance = (TextView) findViewById(R.id.personal_longest_distance);//最长距离
        mText_longest_distance_timeInter = (TextView) findViewById(R.id.personal_longest_distance_timeInter);//最长距离时间间隔
        mText_avg_distance = (TextView) findViewById(R.id.personal_avg_distance);//平均距离

        mText_longest_ridetime = (TextView) findViewById(R.id.personal_longest_ride_time);//最长时间
        mText_longest_ridetime_timeInterm = (TextView) findViewById(R.id.personal_longest_ride_time_timeinter);//最长时间时间间隔
        mText_avg_ridetime = (TextView) findViewById(R.id.personal_avg_ride_time);//平均时间

        cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        preferences = MyApplication.preferences;
        // Missing keys fall back to logged out and to miles.
        isLogin = preferences.getBoolean("islogin",false);
        is_mph = preferences.getBoolean("per",true);
        // Without login, email and id stay null and initEvent never sends a request, so the
        // statistics views keep their layout text.
        if(isLogin) {
            email = preferences.getString("name", "");
            id = preferences.getString("id", "");
        }
        if(is_mph){
            num = 0.62;
        }else{
            num = 1;
        }
    }

    private void initEvent() {
        mText_title.setText(R.string.personal_title);
        mImage_back.setOnClickListener(this);
        if(isLogin) {
            // Network state is checked only once here; with no active or available network just a
            // toast appears and nothing is requested.
            networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                post();
            } else {
                Toast.makeText(PersonalActivity.this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            }
        }

    }



    private void post() {
        // A fresh map each call; getParams returns this field, so Volley sends id and method as
        // form parameters of the POST body.
        map = new HashMap<String, String>();
        map.put("id", id);
        map.put("method", "getRecords");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s====" + s);

                      try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            // Status "0" is treated as success; any other status shows the
                            // server's "error" text. A malformed body or missing key throws
                            // JSONException, which is only printed, leaving the views unchanged.
                            if(status.equals("0")){
                                setValue(json);
                            }else {
                                Toast.makeText(PersonalActivity.this,json.getString("error"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport and HTTP failures are only logged; the user sees no message.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The queue is shared through VolleySingleton, and Volley delivers onResponse on the main
        // thread, which lets setValue update views directly.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Treats distances as metres, times as seconds and speeds as metres per second: 0.001 gives
     * kilometres, 3.6 gives km/h, dividing by 60 gives minutes, and num switches to miles. Zero or
     * negative results show a fixed zero text in the chosen unit.
     */
    private void setValue(JSONObject json) {
        try {
            String ave_ride_time = json.getString("averageRideTime");
            totalTime = json.getString("totalTime");
            // Guards the division: totalTime 3600 with averageRideTime 1200 gives 3 rides; 0 or
            // less leaves totalTimes untouched.
            if(Double.valueOf(ave_ride_time)>0){
                totalTimes = (int) (Double.valueOf(json.getString("totalTime"))/Double.valueOf(ave_ride_time));
            }
            totalDistance = json.getString("totalDistance");
            if(totalTimes>0){
                // totalTime may be fractional, such as "3600.5", so it is parsed as a double.
                // Seconds become minutes: 3600 / (60 * 3) = 20.0 min.
                avg_time = Double.valueOf(totalTime) / (60.0f * totalTimes);
                // Per-ride distance: 15000 m over 3 rides gives 15000 * 0.001 / 3 = 5.00 km, or
                // 3.10 miles with num 0.62.
                avg_distance = (float) ((Double.valueOf(totalDistance) * 0.001 * num) / totalTimes);
            }
            if(Double.valueOf(totalTime)>0){
                // Uses total distance over total time rather than per-ride figures: 15000 m in
                // 3600 s gives 15000 * 3.6 / 3600 = 15.0 KMH, or 9.3 MPH with num 0.62.
                avg_speed = (float) ((Double.valueOf(totalDistance)*num*3.6)/(Double.valueOf(totalTime)));
            }
            String speed = json.getString("topSpeed");
            // A top speed of 5 m/s becomes 18.0 KMH, or 5 * 0.62 * 3.6 = 11.16, shown as 11.2 MPH.
            float top_speed = (float) (Double.valueOf(speed)*num*3.6);
            if(top_speed>0) {
                if (is_mph) {

                    mText_topspeed.setText(String.format("%.1f", top_speed) + " MPH");
                } else {
                    mText_topspeed.setText(String.format("%.1f", top_speed) + " KMH");
                }
            }else {
                if (is_mph) {
                    mText_topspeed.setText("0.0 MPH");
                }else{
                    mText_topspeed.setText("0.0 KMH");
                }
            }
            // An empty interval shows "--"; otherwise the value is read as whole seconds,
            // multiplied by 1000 into milliseconds and formatted by ChangeToHour.
            if(!json.getString("topSpeedTimeInterval").equals("")){
                mText_topspeed_timeInter.setText(ChangeToHour.changeTimeToDate((Long.valueOf(json.getString("topSpeedTimeInterval")))*1000));
            }else {
                mText_topspeed_timeInter.setText("--");
            }
            if(avg_speed>0){
                if (is_mph) {

                    mText_avgspeed.setText(String.format("%.1f", avg_speed) + " MPH");
                } else {
                    mText_avgspeed.setText(String.format("%.1f", avg_speed) + " KMH");
                }
            }else {
                if (is_mph) {
                    mText_avgspeed.setText("0.0 MPH");
                }else{
                    mText_avgspeed.setText("0.0 KMH");
                }
            }
            String longest_distance = json.getString("longestRideDistance");
            // Parsed as a whole number of metres: 2500 gives 2.50 km, or 1.55 miles with num 0.62.
            float longest_distances = (float) ((Long.valueOf(longest_distance)*0.001*num));
            if(longest_distances>0){
                if (is_mph) {

                    mText_longest_distance.setText(String.format("%.2f", longest_distances)+" miles");
                } else {
                    mText_longest_distance.setText(String.format("%.2f", longest_distances)+" km");
                }

            }else {
                if (is_mph) {
                    mText_longest_distance.setText("0.00 miles");
                }else{
                    mText_longest_distance.setText("0.00 km");
                }
            }
            // Same seconds-to-milliseconds handling as the top speed interval.
            if(!json.getString("longestDistanceTimeInterval").equals("")){
                mText_longest_distance_timeInter.setText(ChangeToHour.changeTimeToDate((Long.valueOf(json.getString("longestDistanceTimeInterval")))*1000));
            }else {
                mText_longest_distance_timeInter.setText("--");
            }

            if(avg_distance>0) {
                if (is_mph) {
                    mText_avg_distance.setText(String.format("%.2f", avg_distance)+" miles");
                } else {
                    mText_avg_distance.setText(String.format("%.2f", avg_distance)+" km");
                }
            }else {
                if (is_mph) {
                    mText_avg_distance.setText("0.00 miles");
                }else{
                    mText_avg_distance.setText("0.00 km");
                }
            }
            String ride_time = json.getString("longestRideTime");
            // Ride time is never scaled by num, since minutes are the same in both unit systems:
            // 90 s shows as 1.5 min.
            if(Long.valueOf(ride_time)>0) {
                float rides_time = Long.valueOf(ride_time) / 60.0f;
                mText_longest_ridetime.setText(String.format("%.1f", rides_time)+" min");
            }else {
                mText_longest_ridetime.setText("0.0 min");
            }

            // Same seconds-to-milliseconds handling as the other two intervals.
            if(!json.getString("longestTimeTimeInterval").equals("")){
                mText_longest_ridetime_timeInterm.setText(ChangeToHour.changeTimeToDate((Long.valueOf(json.getString("longestTimeTimeInterval")))*1000));
            }else {
                mText_longest_ridetime_timeInterm.setText("--");
            }
            if(avg_time>0) {
                mText_avg_ridetime.setText(String.format("%.1f", avg_time)+" min");
            }else {
                mText_avg_ridetime.setText("0.0 min");
            }
            Log.d(TAG, json.getString("longest time timeInterval"));
            Log.d(TAG, json.getString("longest distance timeInterval"));
            Log.d(TAG, json.getString("top speed timeInterval"));
            Log.d(TAG, json.getString("longest distance"));
            Log.d(TAG, json.getString("top speed"));
            Log.d(TAG, json.getString("total time"));
            Log.d(TAG, json.getString("total distance"));
            Log.d(TAG, json.getString("longest distance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
        }
    }

    // Returns to MainActivity with the given mode and closes this screen
    public  void TurnActivity(int tag) {
        intent = new Intent();
        intent.setClass(PersonalActivity.this, MainActivity.class);
        intent.putExtra("personal_mode",tag);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a MainActivity already in the task forward instead
        // of stacking a new one; the personal_mode extra carries tag along.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
