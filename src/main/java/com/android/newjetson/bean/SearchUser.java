/*
 * Holds no data itself and only encloses UsersBean. The setters exist because each bean is filled
 * by hand, one key at a time.
 */
package com.android.newjetson.bean;

/**
 * Reply of friend.php with method "searchAddUser". SearchJetsonActivity parses it by hand and
 * fills one UsersBean per entry of its "users" array.
 */
public class SearchUser {

    /**
     * One user found, under the reply's key names. friendStatus is 3 for a friend and 1 for a
     * request still waiting.
     */
    public static class UsersBean {
        private String id;
        /**
         * These users carry an e-mail, unlike the contact beans, which carry a phone number.
         */
        private String email;
        private String firstName;
        private String portraitUrl;
        /**
         * A key that is never set leaves 0, which is neither 3 nor 1.
         */
        private int friendStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }
    }
}
