/*
 * Records a ride on a Google map and shows its figures live. onCreate binds the views and asks for
 * the map, which arrives later in onMapReady. Start resets the ride state, registers
 * mLocationListener with the providers and posts the one-second tick on mHandler. Each location
 * update adds way, top speed and a route point, each tick adds a second, and both refresh the
 * panel through showFigures. Pause removes both sources and resume adds them back; stop and
 * onDestroy remove them, and stop also saves the ride and uploads it when logged in.
 */
package com.android.newjetson.map;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.ChangeToHour;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.JsonUtils;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ride recorder, opened by MainFragment's sport button. Start, pause/resume and stop a ride;
 * while it runs, the GPS and network fixes give its top speed, distance, time and average speed and
 * draw its route. Stop stores the ride in the gpsinfo table (read back by HistoryMapActivity) and,
 * when logged in, uploads it to activityRoute.php (method upload). The search box moves the map to
 * a place, and the photo button opens the camera.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private String TAG = "MapActivity";

    @BindView(R.id.top_back) ImageView topBack;
    @BindView(R.id.top_title) TextView topTitle;
    @BindView(R.id.top_setting) ImageView topSetting;
    @BindView(R.id.search_view) SearchView searchView;
    @BindView(R.id.search_btn) TextView searchBtn;
    @BindView(R.id.map_search) LinearLayout mapSearch;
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
    @BindView(R.id.sport_photo_image) ImageView sportPhotoImage;
    @BindView(R.id.map_start_btn) RelativeLayout mapStartBtn;
    @BindView(R.id.map_pause_resume_bag) TextView mapPauseResumeBag;
    @BindView(R.id.map_pause_resume_text) TextView mapPauseResumeText;
    @BindView(R.id.map_pause_resume_btn) RelativeLayout mapPauseResumeBtn;
    @BindView(R.id.map_stop_btn) RelativeLayout mapStopBtn;
    @BindView(R.id.map_blue_layout) RelativeLayout map_blue_layout;
    @BindView(R.id.start_text) TextView start_text;
    @BindView(R.id.stop_text) TextView stop_text;

    /**
     * Taken from MyApplication; it holds the unit choice, car type, login flag and token read
     * here.
     */
    private SharedPreferences preferences;
    /**
     * Null until onMapReady runs. Every map call checks it, so an update that arrives earlier is
     * only kept in pointList.
     */
    private GoogleMap mMap;
    private LocationManager mLocationManager;
    private Geocoder geocoder;
    /**
     * Created on the main thread, so the tick runs there, as do the listener's callbacks
     * registered from this thread; the ride fields are therefore touched by one thread only.
     */
    private Handler mHandler = new Handler();
    /** 0.62 for miles, 1 for kilometres, as the other screens scale their km figures. */
    private double num = 0.62;
    /**
     * Set in onResume; it picks the speed unit string and the "mi" or "km" suffix in showFigures.
     */
    private boolean is_mph;
    /**
     * The listener drops every update unless isRunning is true and isPaused is false.
     */
    private boolean isRunning, isPaused;
    /** The ride in the units the gpsinfo table and the server keep: epoch seconds, seconds, metres, m/s. */
    private long startTime;
    private int rideSeconds;
    private double distance, topSpeed;
    /**
     * The previous counted update. Null means the next one starts a new segment and adds no
     * distance.
     */
    private Location lastLocation;
    /**
     * Every counted update, as JsonUtils.changeDataToJson builds it from altitude, longitude and
     * latitude; stopRide serialises it as the stored route.
     */
    private JSONArray locationArray;
    /**
     * The same updates as map points. drawTrack draws the line through them, and stopRide puts the
     * red marker on the last one.
     */
    private List<LatLng> pointList;
    /**
     * Null until the first point is drawn on a ready map; drawTrack uses that null to add the
     * start marker exactly once.
     */
    private Polyline polyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        MyApplication.addActivity(this);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        preferences = MyApplication.preferences;
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        for (TextView text : new TextView[]{topTitle, sportsBlueTopSpeedText, sportsBlueTopSpeedNum, sportsBlueDistanceText,
                sportsBlueDistanceNum, sportsBlueCurrentTimeText, sportsBlueCurrentTimeNum, sportsBlueAvgSpeedText,
                sportsBlueAvgSpeedNum, start_text, stop_text, mapPauseResumeText}) {
            text.setTypeface(typeface);
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is handed to onMapReady later on the main thread; until then mMap stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "per" defaults to true, so miles are shown unless false was stored.
        is_mph = preferences.getBoolean("per", true);
        num = is_mph ? 0.62 : 1;
        // Redrawing here makes a unit change made on another screen show at once; before any ride
        // all figures are zero.
        showFigures();
    }

    @OnClick({R.id.top_back, R.id.top_setting, R.id.search_btn, R.id.sport_photo_image, R.id.map_start_btn,
            R.id.map_pause_resume_btn, R.id.map_stop_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_setting: // shows or hides the place search
                mapSearch.setVisibility(mapSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.search_btn:
                // A blank query is dropped by searchPlace.
                searchPlace(searchView.getQuery().toString().trim());
                break;
            case R.id.sport_photo_image:
                try {
                    // Only opens the camera; no result comes back to this screen.
                    startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.map_start_btn:
                startRide();
                break;
            case R.id.map_pause_resume_btn:
                if (isPaused) {
                    isPaused = false;
                    lastLocation = null; // the way covered while paused is not counted
                    requestUpdates();
                    // The pending tick was removed on pause, so counting starts again a full
                    // second after resume and the part of a second before the pause is not
                    // counted.
                    mHandler.postDelayed(tick, 1000);
                    mapPauseResumeText.setText("Pause");
                    mapPauseResumeBag.setBackgroundResource(R.color.colorPrimary);
                } else {
                    isPaused = true;
                    // Both the updates and the tick stop, so neither distance nor time grows while
                    // paused.
                    mLocationManager.removeUpdates(mLocationListener);
                    mHandler.removeCallbacks(tick);
                    mapPauseResumeText.setText("Resume");
                    mapPauseResumeBag.setBackgroundResource(R.color.light_green);
                }
                break;
            case R.id.map_stop_btn:
                stopRide();
                break;
        }
    }

    /**
     * Needs the location permission and a location provider that is on; the figures and the route
     * start again from zero.
     */
    private void startRide() {
        // When the permission is missing the ride does not start. The answer reaches
        // onRequestPermissionsResult, which only centres the map, so start has to be pressed
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            return;
        }
        // At least one provider must be on, or no update would ever arrive.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(this, R.string.open_gps, Toast.LENGTH_SHORT).show();
            return;
        }
        isRunning = true;
        isPaused = false;
        startTime = System.currentTimeMillis() / 1000;
        rideSeconds = 0;
        distance = 0;
        topSpeed = 0;
        lastLocation = null;
        // Fresh containers each ride, so a stopped ride's route is never carried into the next.
        locationArray = new JSONArray();
        pointList = new ArrayList<>();
        polyline = null;
        if (mMap != null) {
            // Removes the previous ride's markers and line from the map.
            mMap.clear();
        }
        map_blue_layout.setVisibility(View.VISIBLE);
        mapStartBtn.setVisibility(View.GONE);
        mapPauseResumeBtn.setVisibility(View.VISIBLE);
        mapStopBtn.setVisibility(View.VISIBLE);
        mapPauseResumeText.setText("Pause");
        mapPauseResumeBag.setBackgroundResource(R.color.colorPrimary);
        showFigures();
        requestUpdates();
        // Updates and tick start together, matching how pause and stop remove them together.
        mHandler.postDelayed(tick, 1000);
    }

    /**
     * Ends the ride and keeps it: a ride without any fix has no route and is dropped.
     */
    private void stopRide() {
        // Cleared first, so any update still delivered before the listener is removed is ignored.
        isRunning = false;
        mLocationManager.removeUpdates(mLocationListener);
        mHandler.removeCallbacks(tick);
        mapStartBtn.setVisibility(View.VISIBLE);
        mapPauseResumeBtn.setVisibility(View.GONE);
        mapStopBtn.setVisibility(View.GONE);
        if (locationArray.length() == 0) {
            Toast.makeText(this, "No location fix: the ride was not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mMap != null) {
            // The red end marker sits on the last point drawn, the green one (from drawTrack) on
            // the first.
            mMap.addMarker(new MarkerOptions().position(pointList.get(pointList.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
        }
        String location = JsonUtils.changeJsonToData(locationArray);
        // Falls back to "2" when no car type was stored.
        String carType = preferences.getString(Constants.PREFERENCES_CAR_TYPE, "2");
        // Kept in m/s: 3000 m in 600 s gives 5.0. With zero seconds it is 0 instead of a division
        // by zero.
        double avgSpeed = rideSeconds > 0 ? distance / rideSeconds : 0;
        // Every figure is stored as a string, in the raw units kept in the fields.
        new GPSInfoService(this).insert(new GPSInfo(location, carType, String.valueOf(startTime), String.valueOf(distance),
                String.valueOf(rideSeconds), String.valueOf(topSpeed), String.valueOf(avgSpeed)));
        if (preferences.getBoolean("islogin", false)) {
            upload(location, carType);
        }
    }

    /**
     * Sends the ride with the field names HistoryMapActivity reads back from method get.
     */
    private void upload(String location, String carType) {
        // Final so the anonymous request can return it from getParams as the POST form body.
        final HashMap<String, String> map = new HashMap<>();
        map.put("method", "upload");
        // An empty token is sent when none was stored.
        map.put("token", preferences.getString("token", ""));
        map.put("time", String.valueOf(startTime));
        map.put("timeLong", String.valueOf(rideSeconds));
        map.put("distance", String.valueOf(distance));
        map.put("topSpeed", String.valueOf(topSpeed));
        map.put("carNum", carType);
        map.put("location", location);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "activityRoute.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a status other than "0" shows the server's error text; a reply that is
                    // not JSON is just logged.
                    if (!object.getString("status").equals("0")) {
                        Toast.makeText(MapActivity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request is only logged; the ride was already stored locally beforehand.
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
     * Looks the place up with the Geocoder: from API 33 through its listener (answered on another
     * thread, so the result is handed back to the main thread), before that with the blocking call.
     */
    private void searchPlace(String place) {
        if (place.isEmpty()) {
            return;
        }
        // API 33, where the listener form of getFromLocationName exists.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moveToPlace(addresses);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    // Treated like an empty result, so the same "Place not found" toast appears,
                    // on the main thread.
                    onGeocode(null);
                }
            });
        } else {
            // Stays null when the lookup throws, which moveToPlace reports as not found.
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(place, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            moveToPlace(addresses);
        }
    }

    private void moveToPlace(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, "Place not found", Toast.LENGTH_SHORT).show();
        } else if (mMap != null) {
            Address address = addresses.get(0);
            // Only the first match is used, at zoom 15.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 15));
        }
    }

    /** Both providers that are on send fixes every 2 s or 1 m, as MainFragment asks them. */
    private void requestUpdates() {
        // When both providers are on, one listener gets both streams; onLocationChanged decides
        // which updates to keep.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, mLocationListener);
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 1, mLocationListener);
        }
    }

    /** Counts the riding time, one second a tick, while the ride runs and is not paused. */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            rideSeconds++;
            showFigures();
            mHandler.postDelayed(this, 1000);
        }
    };

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Also guards against updates already queued when removeUpdates ran.
            if (!isRunning || isPaused) {
                return;
            }
            if (lastLocation != null && LocationManager.NETWORK_PROVIDER.equals(location.getProvider())
                    && LocationManager.GPS_PROVIDER.equals(lastLocation.getProvider())) {
                return; // GPS fixes are coming, so the coarse network ones are left out
            }
            if (lastLocation != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    && !LocationManager.GPS_PROVIDER.equals(lastLocation.getProvider())) {
                lastLocation = null; // no way is counted from a coarse fix to the first GPS one
            }
            if (lastLocation != null) {
                // Straight-line metres between the two readings.
                float metres = lastLocation.distanceTo(location);
                // Taken from the readings' own timestamps, not from when they were delivered.
                long millis = location.getTime() - lastLocation.getTime();
                distance += metres;
                // Without a reported speed it is worked out: 12 m in 2000 ms gives 12 × 1000 /
                // 2000 = 6 m/s. A gap of zero or less gives 0.
                double speed = location.hasSpeed() ? location.getSpeed() : (millis > 0 ? metres * 1000.0 / millis : 0);
                topSpeed = Math.max(topSpeed, speed);
            } else if (location.hasSpeed()) {
                topSpeed = Math.max(topSpeed, location.getSpeed());
            }
            lastLocation = location;
            // Added only after the guards, so the stored route holds the same readings that were
            // counted.
            locationArray.put(JsonUtils.changeDataToJson(location.getAltitude(), location.getLongitude(), location.getLatitude()));
            drawTrack(new LatLng(location.getLatitude(), location.getLongitude()));
            showFigures();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    /**
     * Adds the point to the route: a green marker at the first one, and a 15-wide red line
     * through all of them, with the camera following.
     */
    private void drawTrack(LatLng latLng) {
        // The point is kept even without a map, so the first draw on a ready map shows the whole
        // route so far.
        pointList.add(latLng);
        if (mMap == null) {
            return;
        }
        if (polyline == null) {
            mMap.addMarker(new MarkerOptions().position(pointList.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
            // Created with one point; setPoints below replaces it with the full list each time.
            polyline = mMap.addPolyline(new PolylineOptions().add(latLng));
            polyline.setWidth(15);
            polyline.setColor(Color.RED);
            polyline.setGeodesic(true);
        }
        polyline.setPoints(pointList);
        // The camera follows every new point at zoom 17.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    /** The km and km/h figures times num, as TrackHistoryActivity shows a stored ride. */
    private void showFigures() {
        String speedUnit = getString(is_mph ? R.string.main_speed_unit : R.string.main_speed_unit_km);
        // m/s × 3.6 gives km/h: 10 m/s → 36 km/h, × 0.62 → 22.32, shown as "22.3" with the mile
        // unit.
        sportsBlueTopSpeedNum.setText(String.format("%.1f", topSpeed * 3.6 * num) + speedUnit);
        // Metres × 0.001 gives km: 5000 m → 5.0 km, or 3.1 with num 0.62.
        sportsBlueDistanceNum.setText(String.format("%.1f", distance * 0.001 * num) + (is_mph ? "mi" : "km"));
        sportsBlueCurrentTimeNum.setText(ChangeToHour.changeTomin(rideSeconds));
        // 3000 m in 600 s gives 3000 × 3.6 / 600 = 18 km/h, or 11.2 with num 0.62; zero seconds
        // shows 0.
        double avgSpeed = rideSeconds > 0 ? distance * 3.6 * num / rideSeconds : 0;
        sportsBlueAvgSpeedNum.setText(String.format("%.1f", avgSpeed) + speedUnit);
    }

    /**
     * Without ACCESS_FINE_LOCATION the permission is asked with code 1; with it, the map shows the
     * phone's position and starts at the last known fix.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so that later updates draw on it.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            showMyLocation();
        }
    }

    private void showMyLocation() {
        // Reached only once the permission is held, which setMyLocationEnabled needs.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        // GPS's last reading is preferred and the network's is the fallback; when both are null
        // the camera stays where it is.
        Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(last.getLatitude(), last.getLongitude()), 17));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission requests use code 1. mMap is checked because startRide's request can be
        // answered before the map is ready.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
            showMyLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A ride still running when the screen closes is neither saved nor uploaded; only its
        // update sources are removed.
        mLocationManager.removeUpdates(mLocationListener);
        mHandler.removeCallbacks(tick);
    }
}
