/*
 * Pairs the user's own line (score, ranking, name, picture) with userArr, one row per ranked
 * member, so a screen can show the user above the full table.
 */
package com.android.newjetson.bean;

import java.util.List;

/**
 * Reply of challenge.php with method "challengeScore": one challenge with the user's own score and
 * rank and the ranking of all its members (NetLink.getChallengeScore), read by Gson for
 * OptionActivity. Scores are metres, metres per second or seconds, by challenge type.
 */
public class GetChallengeScore {

    private String status;
    private String challengeType;
    private int challengeCount;
    private String surplusTime;
    /**
     * A float whose unit follows challengeType: 1500.0 is 1.5 km under a distance type and 25
     * minutes under a time type.
     */
    private float score;
    /**
     * Text as sent, so "10" sorts before "9" when compared as strings; parse it before ordering.
     */
    private String ranking;
    private String firstName;
    private String portraitUrl;
    private List<String> uidArr;
    /**
     * Null when the key is absent, since Gson leaves the field unset; the rows keep the reply's
     * order.
     */
    private List<UserArrBean> userArr;

    public String getStatus() {
        return status;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public int getChallengeCount() {
        return challengeCount;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public float getScore() {
        return score;
    }

    public String getRanking() {
        return ranking;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public List<String> getUidArr() {
        return uidArr;
    }

    public List<UserArrBean> getUserArr() {
        return userArr;
    }

    /** One member's row in the ranking. */
    public static class UserArrBean {
        private String id;
        private String firstName;
        private String portraitUrl;
        /**
         * Each row carries its own ranking text and float score, in the same units as the outer
         * score.
         */
        private String ranking;
        private float score;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getRanking() {
            return ranking;
        }

        public float getScore() {
            return score;
        }
    }
}
