/*
 * Serializable holder for one challenge: its type, id, start time kept as a string, a started flag
 * and the list of user ids taking part. Each value is read and written through its own getter and
 * setter, with no checks or defaults beyond Java's field defaults (null, false).
 */
package com.android.newjetson.challenge;

import java.io.Serializable;
import java.util.List;

public class ChallengeMsg implements Serializable{

    private String challengeType;//挑战的类型
    private String challengeId;//挑战的id
    private String challengeStartTime;//挑战开始的时间
    private boolean challengIsStart;//表示挑战是否已经开始
    /**
     * Starts null until setUidArr is called, and the setter stores the given list reference
     * itself.
     */
    private List<String> uidArr;//挑战的用户列表

    @Override
    public String toString() {
        // Leaves out uidArr, so logged output never shows the user list.
        return "ChallengeMsg{" +
                "challengeType='" + challengeType + '\'' +
                ", challengeId='" + challengeId + '\'' +
                ", challengeStartTime='" + challengeStartTime + '\'' +
                ", challengIsStart=" + challengIsStart +
                '}';
    }

    public List<String> getUidArr() {
        return uidArr;
    }

    public void setUidArr(List<String> uidArr) {
        this.uidArr = uidArr;
    }

    public boolean getChallengIsStart() {
        return challengIsStart;
    }

    public void setChallengIsStart(boolean challengIsStart) {
        this.challengIsStart = challengIsStart;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getChallengeStartTime() {
        return challengeStartTime;
    }

    public void setChallengeStartTime(String challengeStartTime) {
        this.challengeStartTime = challengeStartTime;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }
}
