/*
 * Stand-in for Google Maps for the old support library (play-services-maps). The registry serves
 * that library only in versions that need AndroidX, so this small map model takes its place: it
 * draws no map tiles and keeps what the app puts on the map so that screens and tests can read it.
 * Only the members the app calls are here.
 */
package com.google.android.gms.maps;

/**
 * The map's controls: the my-location button and the touch gestures.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
