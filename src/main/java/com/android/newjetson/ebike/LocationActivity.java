/*
 * Shows the phone's position on a Google map in three steps. onCreate asks for the map, onMapReady
 * checks the location permission, and showMyLocation, reached directly or through
 * onRequestPermissionsResult, registers one listener with each enabled provider. Every later fix
 * from either provider goes through the same drawMarker, so the map holds one marker that follows
 * whichever provider reported last. onDestroy removes that listener.
 */
package com.android.newjetson.ebike;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The e-bike's "track ride" screen, opened from MainFragment: the phone's position on the map,
 * first the last known fix, then each new GPS or network fix.
 */
public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        MyApplication.addActivity(this);
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, on the main thread, once the map exists; mMap stays null until
        // then.
        mapFragment.getMapAsync(this);
    }

    /**
     * Without ACCESS_FINE_LOCATION the permission is asked with code 1, and
     * onRequestPermissionsResult shows the position once it is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from M; before that, a permission declared in the
            // manifest is granted at install, so the check above passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            showMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onMapReady; a refusal, or a cancelled dialog that gives an
        // empty grantResults, leaves the map without a position.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
            showMyLocation();
        }
    }

    /** Each provider that is on sends fixes every 2 s or 1 m; the newest last known fix shows first. */
    private void showMyLocation() {
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestLocationUpdates(provider, 2000, 1, mLocationListener);
                Location fix = mLocationManager.getLastKnownLocation(provider);
                // Newest wins by fix time: a GPS fix ten minutes old loses to a network fix one
                // minute old, and on equal times the GPS fix, checked first, stays.
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
        }
        // With no cached fix, or with neither provider on, nothing is drawn here; a marker appears
        // only when the listener gets a fix.
        if (last != null) {
            drawMarker(last);
        }
    }

    /** Clears the old marker and puts one at the fix, with the camera on it. */
    private void drawMarker(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // clear removes every marker and shape on the map, not only the previous marker.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.new_location_icon)).title("Current Position"));
        // Zoom 17 is street level; the camera follows every fix, so moving the map by hand lasts
        // only until the next update.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
    }

    /**
     * One instance serves both providers, so the single removeUpdates call in onDestroy stops them
     * all.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            drawMarker(location);
        }

        // Provider changes are ignored: a provider switched on after showMyLocation ran is not
        // registered until showMyLocation runs again.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationManager.removeUpdates(mLocationListener);
    }
}
