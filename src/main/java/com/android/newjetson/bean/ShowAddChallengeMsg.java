/*
 * A status string and the list of pending invitations, read only through getters.
 */
package com.android.newjetson.bean;

import java.util.List;

/**
 * Reply of challenge.php with method "addChallengeShow": the challenge invitations waiting for
 * the user (NetLink.showAddChallengeMsg), read by Gson for ChallengeFragment and
 * ChallengeXiaoXiActivity. CircleFragment reads the same "userArrs" key by hand.
 */
public class ShowAddChallengeMsg {

    private String status;
    /**
     * Null when the key is absent, since Gson leaves the field unset; an empty array gives an
     * empty list.
     */
    private List<UserArrsBean> userArrs;

    public String getStatus() {
        return status;
    }

    public List<UserArrsBean> getUserArrs() {
        return userArrs;
    }

    /**
     * One invitation: who sent it, the challenge type ("daily distance", "feet", ...) and mid, the
     * id that accepting or refusing it sends back.
     */
    public static class UserArrsBean {
        /**
         * Kept as text and sent back unchanged; nothing here parses it.
         */
        private String mid;
        private String firstName;
        private String portraitUrl;
        /**
         * Free text as sent, such as "feet"; compare it as a string.
         */
        private String challengeType;

        public String getMid() {
            return mid;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getChallengeType() {
            return challengeType;
        }
    }
}
