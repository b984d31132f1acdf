/*
 * Holds the friend list with a status string beside it. The entries are only read, so the beans
 * have getters and no setters.
 */
package com.android.newjetson.bean;

import java.util.List;

/**
 * Reply of friend.php with method "search": the user's friends (NetLink.getFriends), read by
 * Gson for FriendsFragment and InviteFriendChallengeActivity.
 */
public class Friends {

    private String status;
    private List<FriendsBean> friends;

    public String getStatus() {
        return status;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    /**
     * One friend. sex is "1" for male and "2" for female; weekMileage is this week's distance in
     * metres.
     */
    public static class FriendsBean {
        private String id;
        private String firstName;
        /**
         * Text, compared as "1" or "2", not as a number.
         */
        private String sex;
        private String portraitUrl;
        /**
         * An int count of metres, so 5230 is 5.23 km; a friend without the key reads 0.
         */
        private int weekMileage;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getSex() {
            return sex;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getWeekMileage() {
            return weekMileage;
        }
    }
}
