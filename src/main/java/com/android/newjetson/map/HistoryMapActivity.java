/*
 * Lists the user's recorded trips in a sticky-header list, taken from the server or, when offline,
 * from the local gpsinfo table. onCreate binds the views and calls initView, which picks the
 * source. A logged-in user with an active network gets post(), one without a network gets
 * showLocalMap(), and a logged-out user gets no list. Both paths build
 * ActivitiesInfo.ActivitiesBean objects, each with its own point list, into the shared mList and
 * hand that list to a MyListViewAdapters on mlistview. The back arrow closes the screen.
 */
package com.android.newjetson.map;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMapActivity extends AppCompatActivity {

    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.listview)
    StickyListHeadersListView mlistview;
    @BindView(R.id.activity_history_map)
    LinearLayout activityHistoryMap;
    private SharedPreferences preferences;
    /**
     * Form fields for the server request. It is kept as a field because Volley reads it through
     * getParams when it sends the request, after post has returned.
     */
    private HashMap<String, String> map;
    private String url;
    private MyListViewAdapters myAdapter;
    /**
     * Trips shown in the list. Both loaders append to it, and the adapter is given this same list.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    private String id;
    /**
     * Paging start and page size sent to the server, so the request asks for the first 20 trips.
     */
    private int limit = 0;
    private int size = 20;
    private ActivitiesInfo.ActivitiesBean.LocationBean locationBean;
    /**
     * locationBean and locationBeanList are scratch holders during parsing. The list is replaced
     * with a fresh one for every trip, so trips never share a point list.
     */
    private List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList;
    private Cursor mCursor;
    private GPSInfoService gpsinfoService;
    private boolean isLogin;
    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private String TAG = "HistoryMapActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_map);
        MyApplication.addActivity(this);
        // Must run before initView, which uses the bound topTitle, topSetting and mlistview.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // These shared preferences supply the login flag and the user id.
        preferences = MyApplication.preferences;
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        topTitle.setTypeface(fontFace);
        // INVISIBLE hides the settings icon but keeps its space in the top bar.
        topSetting.setVisibility(View.INVISIBLE);
        topTitle.setText(R.string.activitiestohistory_activities);
        mList = new ArrayList<>();
        locationBeanList = new ArrayList<>();
        // Building the service also opens the database, so the table exists before showLocalMap
        // queries it.
        gpsinfoService = new GPSInfoService(this);
        isLogin = preferences.getBoolean("islogin", false);
        cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        if (isLogin) {
            // Empty when no id was saved. It is still sent to the server as it is.
            id = preferences.getString("id", "");
            networkInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which sends the
            // user to the stored trips.
            if (networkInfo != null && networkInfo.isAvailable()) {
                post();
            } else {
                showLocalMap();
            }

        }

    }

    @OnClick({R.id.top_back, R.id.activity_history_map})
    public void onClick(View view) {

        // Clicks on the root layout also reach this method but match no case, so only the back
        // arrow does anything.
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }

    private void showLocalMap() {
        // Every row of gpsinfo, in the table's default order.
        mCursor = gpsinfoService.select();
        Log.d(TAG, "mCursor--" + mCursor);
        if (mCursor != null) {
        }
        // Each row becomes one list entry, with every value kept as a string.
        while (mCursor.moveToNext()) {
            ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();

            activities.setTimeInterval(mCursor.getString(mCursor.getColumnIndex("timeInterval")));
            activities.setDistance(mCursor.getString(mCursor.getColumnIndex("distance")));
            activities.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
            activities.setTopSpeed(mCursor.getString(mCursor.getColumnIndex("topspeed")));
            activities.setAvgSpeed(mCursor.getString(mCursor.getColumnIndex("avgspeed")));
            activities.setJetsonCarType(mCursor.getString(mCursor.getColumnIndex("jetsonCarType")));
            Log.d(TAG, "showView_distance--" + mCursor.getString(mCursor.getColumnIndex("distance")));
            try {
                // The location column holds a JSON array of objects with longitude, latitude and
                // altitude, each read as a string.
                if (mCursor.getString(mCursor.getColumnIndex("location")) != null) {
                    String location1 = mCursor.getString(mCursor.getColumnIndex("location"));
                    Log.d(TAG, "ActivitiesAcvitity_location1--" + location1);
                    // Text that is not a JSON array throws here. The catch below then keeps the
                    // row with its scalar fields set but no points.
                    JSONArray location = new JSONArray(location1);
                    // A fresh list for each trip, so entries do not share points.
                    locationBeanList = new ArrayList<>();
                    for (int j = 0; j < location.length(); j++) {
                        JSONObject jsonObject1 = location.getJSONObject(j);
                        String longitude = jsonObject1.getString("longitude");
                        String latitude = jsonObject1.getString("latitude");
                        String altitude = jsonObject1.getString("altitude");
                        locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                        locationBean.setAltitude(altitude);
                        locationBean.setLatitude(latitude);
                        locationBean.setLongitude(longitude);
                        Log.d(TAG, "locationBean--" + locationBean);
                        locationBeanList.add(locationBean);
                    }
                    activities.setLocation(locationBeanList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Added whether or not the points parsed.
            mList.add(activities);
            Log.d(TAG, "activities--" + activities);
            Log.d(TAG, "mList--" + mList);
        }
        // An empty table leaves the list blank and shows only a short toast.
        if (mList.size() > 0) {
            myAdapter = new MyListViewAdapters(HistoryMapActivity.this, mList);
            myAdapter.notifyDataSetChanged();
            mlistview.setAdapter(myAdapter);
        } else {
            Toast.makeText(HistoryMapActivity.this, "no activities", Toast.LENGTH_SHORT).show();
        }

    }

    private void post() {
        // The page request goes to activityRoute.php under the base URL, with form fields id,
        // limit, size and method=get.
        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<>();
        map.put("id", id);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));
        map.put("method", "get");
        // Volley delivers both callbacks on the main thread, so the listener can update views
        // directly.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("TAG", "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Status "0" means success. Any other status shows the server's error text in
                    // a toast.
                    if (object.getString("status").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("activity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();
                            // Server field names differ from the bean's: time goes to
                            // timeInterval, timeLong to time and carNum to jetsonCarType. avgSpeed
                            // is not set from the response.
                            activities.setDistance(jsonObject.getString("distance"));
                            activities.setTimeInterval(jsonObject.getString("time"));
                            activities.setTime(jsonObject.getString("timeLong"));
                            activities.setTopSpeed(jsonObject.getString("topSpeed"));
                            activities.setJetsonCarType(jsonObject.getString("carNum"));

                            // A missing key anywhere throws JSONException, which ends the whole
                            // loop. Trips already added stay in mList, but the adapter step below
                            // is skipped.
                            JSONArray location = jsonObject.getJSONArray("location");
                            locationBeanList = new ArrayList<>();
                            for (int j = 0; j < location.length(); j++) {
                                JSONObject jsonObject1 = location.getJSONObject(j);
                                String longitude = jsonObject1.getString("longitude");
                                String latitude = jsonObject1.getString("latitude");
                                String altitude = jsonObject1.getString("altitude");
                                locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                                locationBean.setAltitude(altitude);
                                locationBean.setLatitude(latitude);
                                locationBean.setLongitude(longitude);
                                locationBeanList.add(locationBean);
                            }
                            activities.setLocation(locationBeanList);
                            mList.add(activities);
                            Log.v("s====s", "s====" + mList.size());
                        }
                        // With zero trips in a successful response nothing is shown, and no
                        // message appears, unlike the local path.
                        if (mList.size() > 0) {
                            myAdapter = new MyListViewAdapters(HistoryMapActivity.this, mList);
                            mlistview.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            Log.v("s====s", "s====zzzzzz");
                        }
                    } else {
                        Toast.makeText(HistoryMapActivity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and server errors are only logged, so the list stays empty.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the field filled in post, sent as the form-encoded POST body.
                return map;
            }
        };
        // Queues the request on the shared Volley queue, which runs it off the main thread.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

}
