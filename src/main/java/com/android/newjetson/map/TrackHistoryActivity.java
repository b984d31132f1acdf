/*
 * Shows one recorded ride: its route on a Google map, plus top speed, distance, ride time and
 * average speed, and lets the user share it to Facebook or delete it on the server. onCreate binds
 * the views and asks for the map asynchronously. initView then reads the ride strings from the
 * Intent extras and the unit and login settings, and initEven formats them into the views. When
 * the map is ready and fine location is granted, the JSON route string is parsed point by point
 * into the latitude and longitude fields, and drawTrack appends each point to pointList and
 * redraws the line. The options panel leads either to the share panel or to a confirm dialog whose
 * OK runs deleteTrack, a Volley POST keyed by the ride's start time.
 */
package com.android.newjetson.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.android.newjetson.R;
import com.android.newjetson.utils.ChangeToHour;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackHistoryActivity extends AppCompatActivity implements OnMapReadyCallback{

    private String TAG = "TrackHistoryActivity";
    private SharedPreferences preferences;
    private GoogleMap mMap;
    private JSONArray jsonArray;
    private LatLng lalng;
    /**
     * Hand-off slots: the parsing loops write each point's coordinates here just before calling
     * drawTrack, which reads them.
     */
    private Double latitude = 0.0;
    private Double longitude= 0.0;
    private Polyline polyline;
    private PolylineOptions rectOptions;
    /**
     * Every point drawn so far, in route order; each drawTrack call adds one and sets the whole
     * list as the line's points.
     */
    private List<LatLng> pointList;
    private Bundle extras;
    /**
     * Raw route JSON from the "JsonArray" extra, parsed only once the map is ready.
     */
    private String location;
    private String ride_time;
    private String start_time;
    private String topSpeed;
    private String distance;
    /**
     * From the "per" preference, default true; picks the mi/MPH or km/KMH labels and the value of
     * num.
     */
    private boolean is_mph;
    private double avg_speed;
    private String url;
    private HashMap<String, String > map;
    private boolean isLogin;
    private String token;
    /**
     * Unit factor multiplied into every distance and speed. It still holds 0.6213712 while
     * share_text is built, then initView sets it to 0.62 for miles or 1 for kilometres before
     * initEven uses it.
     */
    private double num=0.6213712;
    private String share_text;

    @BindView(R.id.top_back) ImageView topBack;
    @BindView(R.id.top_title) TextView topTitle;
    @BindView(R.id.top_setting) ImageView topSetting;
    @BindView(R.id.sports_blue_top_speed_text) TextView sportsBlueTopSpeedText;
    @BindView(R.id.sports_blue_top_speed_num) TextView sportsBlueTopSpeedNum;
    @BindView(R.id.sports_blue_distance_text) TextView sportsBlueDistanceText;
    @BindView(R.id.sports_blue_distance_num) TextView sportsBlueDistanceNum;
    @BindView(R.id.speed_distance) LinearLayout speedDistance;
    @BindView(R.id.div) LinearLayout div;
    @BindView(R.id.sports_blue_current_time_text) TextView sportsBlueCurrentTimeText;
    @BindView(R.id.sports_blue_current_time_num) TextView sportsBlueCurrentTimeNum;
    @BindView(R.id.sports_blue_avg_speed_text) TextView sportsBlueAvgSpeedText;
    @BindView(R.id.sports_blue_avg_speed_num) TextView sportsBlueAvgSpeedNum;
    @BindView(R.id.time_speed) LinearLayout timeSpeed;
    @BindView(R.id.map_blue_layout) RelativeLayout mapBlueLayout;
    @BindView(R.id.history_map_date) TextView historyMapDate;
    @BindView(R.id.map_dialog) LinearLayout map_dialog;
    @BindView(R.id.share_map_dialog) RelativeLayout share_map_dialog;
    @BindView(R.id.share_twiffer) ImageView share_twiffer;
    @BindView(R.id.share_facebook) ImageView share_facebook;
    @BindView(R.id.map_share) TextView map_share;
    @BindView(R.id.map_delete) TextView map_delete;
    @BindView(R.id.map_cancel) TextView map_cancel;


    SupportMapFragment mapFragment;
    /**
     * ButterKnife.bind must run before initView and initEven, which write to the bound views, and
     * initView must run before initEven, which parses the strings initView reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_map_layout);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        mapBlueLayout.setVisibility(View.VISIBLE);


        // The map fragment comes from the layout; onMapReady is called back later with the map.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        initView();
        initEven();

        ShareSDK.initSDK(this);
    }
    /**
     * Loads the ride data and unit settings into fields. Without extras, start_time, ride_time,
     * distance and topSpeed stay null, and parsing them in initEven then fails.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");

        historyMapDate.setTypeface(typeface);
        map_share.setTypeface(typeface);
        map_delete.setTypeface(typeface);
        map_cancel.setTypeface(typeface);
        sportsBlueTopSpeedText.setTypeface(typeface);//页面字体
        sportsBlueTopSpeedNum.setTypeface(typeface);
        sportsBlueDistanceText.setTypeface(typeface);
        sportsBlueDistanceNum.setTypeface(typeface);
        sportsBlueCurrentTimeText.setTypeface(typeface);
        sportsBlueCurrentTimeNum.setTypeface(typeface);
        sportsBlueAvgSpeedText.setTypeface(typeface);
        sportsBlueAvgSpeedNum.setTypeface(typeface);

        pointList = new ArrayList<LatLng>();

        Intent intent = getIntent();
        if(intent!=null){
            extras = intent.getExtras();
            if(extras!=null){
                location = extras.getString("JsonArray");
                start_time = extras.getString("start_time");
                ride_time = extras.getString("ride_time");
                distance = extras.getString("distance");
                topSpeed = extras.getString("topSpeed");

                // Built while num is still 0.6213712, so it always reports miles. Distance is
                // taken as metres and ride_time as seconds: distance "5000" and ride_time "1200"
                // give 5000×0.001×0.6213712 = 3.1 miles, 1200/60 = 20 minutes by integer division,
                // and 5000×3.6×0.6213712/1200 = 9.3 MPH. A ride_time of 0 makes the double
                // division print Infinity or NaN.
                share_text ="I rode "+String.format("%.1f",Float.valueOf(distance)*0.001*num) +" miles in "+(Integer.valueOf(ride_time)/60)
                        +" minutes and my average speed was "+String.format("%.1f",(Float.valueOf(distance)*3.6)*num/Integer.valueOf(ride_time))+" MPH.";
            }
        }

        // The token is read only when logged in; otherwise it stays null, and that null is what
        // deleteTrack puts in its parameters.
        isLogin = preferences.getBoolean("islogin", false);
        is_mph = preferences.getBoolean("per", true);

        if(isLogin){
            token = preferences.getString("token", "");
        }
        // With 0.62, 5000 m shows as 5000×0.001×0.62 = 3.1 mi; with 1 it shows as 5.0 km.
        if(is_mph){
            num=0.62;
        }else {
            num=1;
        }
    }
    /**
     * Fills the title, ride time, average speed, date line, distance and top speed from the
     * strings initView loaded, scaled by num and labelled by is_mph.
     */
    private void initEven(){
        //设置标题的时间
        String current_time = ChangeToHour.changeTimeToWeek(Long.valueOf(start_time)*1000);
        topTitle.setText(current_time);
        sportsBlueCurrentTimeNum.setText(ChangeToHour.changeTomin(Integer.valueOf(ride_time)));
        // Average speed is metres × 3.6 / seconds, giving km/h before num. For example, 5000 m in
        // 1200 s is 15 km/h, shown as 15.0KMH or 9.3MPH. With ride_time 0 the label keeps its
        // layout text.
        if(Integer.valueOf(ride_time)>0) {
            avg_speed = (Double.valueOf(distance) * num * 3.6) / Integer.valueOf(ride_time);
            if (is_mph) {
                sportsBlueAvgSpeedNum.setText(String.format("%.1f",avg_speed) + "MPH");
            } else {
                sportsBlueAvgSpeedNum.setText(String.format("%.1f",avg_speed) + "KMH");
            }
        }
        // getTime_12_24 decides which of the two date formatters fills the date line.
        boolean is12 = ChangeToHour.getTime_12_24(this);
        String mapTime;
        if(is12){
            mapTime = ChangeToHour.changeTimeToDetailDate2(Long.valueOf(start_time)*1000);
            Log.d("TAG", "start_time=" + start_time + " ride_time=" + ride_time);
            historyMapDate.setText(mapTime);
        }else {
            mapTime = ChangeToHour.changeTimeToDetailDate(Long.valueOf(start_time)*1000);
            Log.d("TAG", "start_time=" + start_time + " ride_time=" + ride_time);
            historyMapDate.setText(mapTime);
        }

        //判断单位
        if (is_mph){
            // Distance goes metres ×0.001 to km, then ×num. Top speed is ×3.6 like the average, so
            // a topSpeed of "10" shows 36.0KMH or 22.3MPH.
            sportsBlueDistanceNum.setText(String.format("%.1f",Double.valueOf(Double.valueOf(distance) * 0.001 * num))+"mi");
            sportsBlueTopSpeedNum.setText(String.format("%.1f",(Float.valueOf(topSpeed) * 3.6 * num))+"MPH");
        }else {
            sportsBlueDistanceNum.setText(String.format("%.1f",Double.valueOf(Double.valueOf(distance) * 0.001 * num))+"km");
            sportsBlueTopSpeedNum.setText(String.format("%.1f",(Float.valueOf(topSpeed) * 3.6 * num))+"KMH");
        }

    }

    /**
     * One handler for the header and both overlay panels. top_setting shows the options panel,
     * share swaps it for the share panel, delete hides it after opening the confirm dialog, and
     * share_twiffer only hides the share panel.
     */
    @OnClick({R.id.top_back, R.id.top_setting,R.id.map_share,R.id.share_twiffer,R.id.share_facebook,R.id.map_delete,R.id.map_cancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.top_back://返回键
                finish();
                break;
            case R.id.top_setting://选项菜单
                map_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.map_share ://分享按钮
                map_dialog.setVisibility(View.GONE);
                share_map_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.map_delete://删除历史
                isDelectHistoryMap();
                map_dialog.setVisibility(View.GONE);
                break;
            case R.id.map_cancel://取消按钮
                map_dialog.setVisibility(View.GONE);
                break;
            case R.id.share_twiffer :

                share_map_dialog.setVisibility(View.GONE);
                break;
            case R.id.share_facebook ://facebook分享
                // The shared link is this app's Play Store page, and share_text becomes the
                // quote shown with it.
                String appPkg = "https://play.google.com/store/apps/details?id="+getPackageName();
                preferences.getString("jetson_jietu","");
                ShareDialog shareDialog = new ShareDialog(this);
                // When canShow is false, only a toast appears; either way the share panel is
                // hidden afterwards.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(getString(R.string.app_name))
                            .setContentUrl(Uri.parse(appPkg))
                            .setQuote(share_text)
                            .build();
                    shareDialog.show(this, linkContent);
                }else {
                    Toast.makeText(this, R.string.facebook_share_toast, Toast.LENGTH_SHORT).show();
                }

                share_map_dialog.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reuses the confirm layout: its label is hidden and the value view carries the delete prompt.
     * OK starts deleteTrack and dismisses at once, leaving the reply to decide whether the screen
     * closes. Cancel, or a touch outside, just closes the dialog.
     */
    private void isDelectHistoryMap() {
        final Dialog isConnectDialog = new Dialog(this);
        isConnectDialog.setContentView(R.layout.dialog_confirm);
        TextView text = (TextView) isConnectDialog.findViewById(R.id.tv_speed_text);
        text.setVisibility(View.GONE);
        TextView value = (TextView) isConnectDialog.findViewById(R.id.tv_speed_value);
        value.setText(R.string.delete_activity_delete);
        isConnectDialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTrack();
                isConnectDialog.dismiss();
            }
        });
        isConnectDialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConnectDialog.dismiss();
            }
        });
        isConnectDialog.setCanceledOnTouchOutside(true);
        isConnectDialog.show();
    }

    /**
     * POSTs the form fields token, method=delete and time=start_time (as received) to
     * activityRoute.php through the shared Volley queue, so the ride is named by its start time
     * alongside the token.
     */
    private void deleteTrack() {
        url = Constants.MY_BASE_URL+ "activityRoute.php";
        // Kept in a field that getParams returns as the POST body fields when Volley builds the
        // request.
        map = new HashMap<>();
        map.put("token", token);
        map.put("method","delete");
        map.put("time",String.valueOf(start_time));
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s.toString());
                try {
                    JSONObject josnOjbject = new JSONObject(s);
                    String status = josnOjbject.getString("status");
                    // Only status "0" closes the screen, opening the history afresh without the
                    // ride. Any other status, unparsable JSON or a network error leaves it open and
                    // is only logged.
                    if(status.equals("0")) {
                        startActivity(new Intent(TrackHistoryActivity.this, HistoryMapActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror","erro2");
            }

        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Draws the route only when fine location is already granted. Otherwise, on Android 6.0 and
     * later it requests the permission with code 1 so that onRequestPermissionsResult can draw
     * later; below that, no request is made.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

         int checkPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG,"申请权限！--onClick");
        } else {
            if (mMap != null) {
                Log.d(TAG,"有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                try {
                    // Each element must hold "latitude" and "longitude". A missing key ends the
                    // loop through JSONException, keeping the markers and segments already added,
                    // while a non-numeric value throws NumberFormatException, which is not caught
                    // here.
                    jsonArray = new JSONArray(location);

                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        longitude = Double.valueOf(object.getString("longitude"));
                        latitude = Double.valueOf(object.getString("latitude"));
                        // The first point gets the green marker and the last the red one. A
                        // one-point route gets only the green marker, since the else-if is skipped
                        // when i is 0.
                        if(i==0){
                            LatLng lalng = new LatLng(latitude,longitude);
                            mMap.addMarker(new MarkerOptions()
                                    .position(lalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
                        }else if(i==jsonArray.length()-1){
                            LatLng lalng = new LatLng(latitude,longitude);
                            mMap.addMarker(new MarkerOptions()
                                    .position(lalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
                        }
                        // Called once per point, after latitude and longitude hold that point.
                        drawTrack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Request code 1 matches the request in onMapReady. On grant it repeats the route drawing but
     * adds no start or end markers; on denial it only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG,"requestCode="+requestCode);
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG,"权限被拒绝--onRequestPermissionsResult");
            } else {
                if (mMap != null) {
                    checkPermission();
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    try {
                        jsonArray = new JSONArray(location);
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            longitude = Double.valueOf(object.getString("longitude"));
                            latitude = Double.valueOf(object.getString("latitude"));
                            drawTrack();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public void checkPermission() {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }
    }
    /**
     * Appends the current latitude and longitude to pointList and adds a new 15 px red geodesic
     * polyline whose points are the whole list. A route of n points therefore leaves n polylines
     * on the map, the k-th covering the first k points. The single point added to rectOptions is
     * replaced by setPoints.
     */
    private void drawTrack(){
        lalng = new LatLng(latitude,longitude);
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        polyline = mMap.addPolyline(rectOptions);
        polyline.setWidth(15);
        polyline.setColor(Color.RED);
        polyline.setGeodesic(true);
        pointList.add(lalng);
        polyline.setPoints(pointList);


    }
}
