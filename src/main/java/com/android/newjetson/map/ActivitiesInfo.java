/*
 * Plain holders with no logic: each setter stores its argument and each getter returns it, so
 * every number stays unchecked text until a reader parses it. Both nested classes are static, so
 * rows are built without an ActivitiesInfo instance, and the outer class has no members of its
 * own.
 */
package com.android.newjetson.map;

import java.util.List;

/**
 * Ride records for the history list. HistoryMapActivity fills ActivitiesBean rows by hand, from
 * the local GPS table or from the "activity" array of activityRoute.php (whose keys it renames),
 * and MyListViewAdapters shows them.
 */
public class ActivitiesInfo {

    /**
     * One ride, all as text: timeInterval is the start in epoch seconds, time the riding time in
     * seconds, distance in metres, speeds in metres per second, jetsonCarType the vehicle type.
     */
    public static class ActivitiesBean {
        /**
         * "1500" in distance with "300" in time would be a 1500-metre ride lasting five minutes;
         * nothing here checks that either string is numeric or non-empty.
         */
        private String timeInterval;
        private String time;
        private String distance;
        private String topSpeed;
        private String avgSpeed;
        private String jetsonCarType;
        /**
         * setLocation stores the caller's list itself, and getLocation returns that same list, so
         * a change made through either side shows in the other; it stays null until set.
         */
        private List<LocationBean> location;

        public String getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(String timeInterval) {
            this.timeInterval = timeInterval;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public String getJetsonCarType() {
            return jetsonCarType;
        }

        public void setJetsonCarType(String jetsonCarType) {
            this.jetsonCarType = jetsonCarType;
        }

        public List<LocationBean> getLocation() {
            return location;
        }

        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        /** One point of the ride's track, as text. */
        public static class LocationBean {
            /**
             * Kept as text like the ride fields; each value stays null until its own setter runs,
             * so altitude can be missing while the coordinates are set.
             */
            private String latitude;
            private String longitude;
            private String altitude;

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getAltitude() {
                return altitude;
            }

            public void setAltitude(String altitude) {
                this.altitude = altitude;
            }
        }
    }
}
