/*
 * Stand-in for Google Maps for the old support library (play-services-maps). The registry serves
 * that library only in versions that need AndroidX, so this small map model takes its place: it
 * draws no map tiles and keeps what the app puts on the map so that screens and tests can read it.
 * Only the members the app calls are here.
 */
package com.google.android.gms.maps;

/**
 * The map's controls: the my-location button and the touch gestures. No map is drawn or touched
 * here, so their settings are not kept.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
