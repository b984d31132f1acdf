/*
 * Holds one trip row as plain strings plus its integer key, carrying values between GPSInfoService
 * and the gpsinfo columns of the same names. One constructor builds objects for writing new rows
 * and carries no id. The other rebuilds rows read from the table and carries no car type. The
 * getters and setters move single fields in and out.
 */
package com.android.newjetson.map;

public class GPSInfo {
    /**
     * Row key. It stays null for objects built for insertion, because the table assigns it.
     */
    private Integer gpsinfoid;
    private String location;
    private String timeInterval;
    private String distance;
    private String time;
    private String topspeed;
    private String avgspeed;
    private String jetsonCarType;

    /**
     * Used for new rows: it takes the car type but no id. The argument order puts jetsonCarType
     * second, unlike the field order, so callers must match that position.
     */
    public GPSInfo(String location,String jetsonCarType, String timeInterval, String distance, String time, String topspeed, String avgspeed) {
        super();
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
        this.jetsonCarType = jetsonCarType;
    }

    public GPSInfo() {
        super();
    }

    /**
     * Used when rebuilding a row read from the table: it takes the id but no car type, so
     * jetsonCarType stays null.
     */
    public GPSInfo(Integer gpsinfoid, String location, String timeInterval, String distance, String time, String topspeed, String avgspeed) {
        super();
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public String getJetsonCarType() {
        return jetsonCarType;
    }

    public void setJetsonCarType(String jetsonCarType) {
        this.jetsonCarType = jetsonCarType;
    }

    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer gpsinfoid) {
        this.gpsinfoid = gpsinfoid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTopspeed() {
        return topspeed;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Leaves out jetsonCarType, so the car type never appears in log output.
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", timeInterval=" + timeInterval + ", distance=" + distance + ", time=" + time + ", topspeed=" + topspeed + ", avgspeed=" + avgspeed + "]";
    }
}
