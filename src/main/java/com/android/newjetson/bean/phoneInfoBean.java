/*
 * A plain holder for one contact's name and number, filled with the setters while the contacts are
 * read.
 */
package com.android.newjetson.bean;

/**
 * One entry of the phone's address book (display name and number), read from the contacts
 * provider by ContactActivity and InviteFriendChallengeActivity.
 */
public class phoneInfoBean {

    private String name;
    /**
     * The number as stored in the contact, not reformatted here.
     */
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
