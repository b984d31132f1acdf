/*
 * Gives the reply's two kinds of array entry a type. The screens create each bean and fill it key
 * by key through the setters, which is why these classes, unlike the Gson-read ones, have setters.
 */
package com.android.newjetson.bean;

/**
 * Reply of friend.php with method "addFriendPhone", sent the phone book's numbers. ContactActivity
 * and InviteFriendChallengeActivity parse it by hand: "userArr" holds the app's users among the
 * contacts, "Phones" the contacts that have no account.
 */
public class AddFriendPassContact {

    /**
     * A contact who has an account. friendStatus is 3 for a friend and 1 for a request still
     * waiting.
     */
    public static class UserArrBean {
        private String id;
        private String firstName;
        private String phone;
        private String portraitUrl;
        /**
         * Any value other than 3 or 1 matches neither state. That includes the 0 a new bean holds
         * when the setter is never called.
         */
        private int friendStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

    /** A contact without an account, who can be invited by SMS. */
    public static class PhonesBean {
        /**
         * Only a name and a number: someone without an account has no id, so the number is what an
         * SMS invite can use.
         */
        private String firstName;
        private String phone;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
