/*
 * Stand-in for Google Maps for the old support library (play-services-maps). The registry serves
 * that library only in versions that need AndroidX, so this small map model takes its place: it
 * draws no map tiles and keeps what the app puts on the map so that screens and tests can read it.
 * Only the members the app calls are here.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The map's fragment, placed in layouts with a fragment tag. Its view is an empty frame. Its one
 * GoogleMap is handed to each callback on the main thread, after the call that asks for it,
 * while the fragment is still added.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
