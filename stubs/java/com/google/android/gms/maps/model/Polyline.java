/*
 * Stand-in for Google Maps for the old support library (play-services-maps). The registry serves
 * that library only in versions that need AndroidX, so this small map model takes its place: it
 * draws no map tiles and keeps what the app puts on the map so that screens and tests can read it.
 * Only the members the app calls are here.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points on a GoogleMap, made by addPolyline; it keeps copies of the point lists
 * it is given.
 */
public final class Polyline {
    private List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /**
     * The line's look (width, colour, geodesic) is not kept: no line is drawn here.
     */
    public void setWidth(float width) {
    }

    public void setColor(int color) {
    }

    public void setGeodesic(boolean geodesic) {
    }
}
