/*
 * A status string and the requests, each naming the asking user by id, first name and picture.
 */
package com.android.newjetson.bean;

import java.util.List;

/**
 * Reply of friend.php with method "requestAddShow": the friend requests waiting for the user
 * (NetLink.getAddFriendsMsg), read by Gson for FriendsFragment and XiaoXiActivity.
 */
public class ShowAddFriendMsg {

    private String status;
    /**
     * Null when the reply has no friends key, since Gson leaves it unset.
     */
    private List<FriendsBean> friends;

    public String getStatus() {
        return status;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    /** The user who asks to be a friend. */
    public static class FriendsBean {
        private String id;
        private String firstName;
        /**
         * The picture address as sent; it stays null when the key is absent.
         */
        private String portraitUrl;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }
    }
}
