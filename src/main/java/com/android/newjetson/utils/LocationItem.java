package com.android.newjetson.utils;

import java.util.Date;

/**
 * One row of DatabaseHelper's location history: a position and when it was stored.
 */
public class LocationItem {
    private int itemId;
    private double latitude;
    private double longitude;
    private Date creationTime;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }
}
