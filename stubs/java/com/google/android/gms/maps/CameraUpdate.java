/*
 * Stand-in for Google Maps for the old support library (play-services-maps). The registry serves
 * that library only in versions that need AndroidX, so this small map model takes its place: it
 * draws no map tiles and keeps what the app puts on the map so that screens and tests can read it.
 * Only the members the app calls are here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move made by CameraUpdateFactory: a new target and zoom, keeping tilt and bearing.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from, float maxZoom) {
        return new CameraPosition(target, Math.min(zoom, maxZoom), from.tilt, from.bearing);
    }
}
