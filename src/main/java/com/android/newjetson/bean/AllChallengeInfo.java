/*
 * Wraps the list of challenges. Each entry carries its timing as text, so readers parse
 * surplusTime and endTime before comparing them.
 */
package com.android.newjetson.bean;

import java.util.List;

/**
 * Reply of challenge.php with method "allChallenge": the challenges the user created or joined
 * (NetLink.allChallenge), read by Gson for ChallengeFragment, whose Volley variant reads the same
 * keys by hand.
 */
public class AllChallengeInfo {

    /**
     * Null rather than empty when the reply has no challengeArr key, because Gson leaves an absent
     * field unset; check for null before iterating.
     */
    private List<ChallengeArrBean> challengeArr;

    public List<ChallengeArrBean> getChallengeArr() {
        return challengeArr;
    }

    /**
     * One challenge. surplusTime is the seconds left as text: below zero before the start, "0"
     * once finished. endTime is the end in epoch seconds.
     */
    public static class ChallengeArrBean {
        private String id;
        private String challengeType;
        /**
         * Text, not a number: for example "-3600" is an hour before the start and "0" is finished,
         * so parse it before comparing with zero.
         */
        private String surplusTime;
        private String endTime;
        private String championName;
        /**
         * One name per contestant with no ids; the list keeps the reply's order and any repeats.
         */
        private List<String> contestantName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChallengeType() {
            return challengeType;
        }

        public void setChallengeType(String challengeType) {
            this.challengeType = challengeType;
        }

        public String getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(String surplusTime) {
            this.surplusTime = surplusTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setChampionName(String championName) {
            this.championName = championName;
        }

        public List<String> getContestantName() {
            return contestantName;
        }

        public void setContestantName(List<String> contestantName) {
            this.contestantName = contestantName;
        }
    }
}
