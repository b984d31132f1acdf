package com.android.newjetson.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of dynamic.php listing posts of the circle (NetLink.getUserAllDynamics), read by Gson; its
 * DynamicArrBean rows feed CircleListItemAdapter. A post's keys are those of DynDetail's post,
 * with the counts as text and the "comment"/"fabulous" flags ("Y" when the user has commented or
 * liked it).
 */
public class ShowUserAllDynamics {

    private String status;
    private List<DynamicArrBean> dynamicArr;

    public String getStatus() {
        return status;
    }

    public List<DynamicArrBean> getDynamicArr() {
        return dynamicArr;
    }

    /** One post: author, text, release time in epoch seconds, pictures and counts. */
    public static class DynamicArrBean {
        private String id;
        private String uid;
        private String dContent;
        private String releaseTime;
        private String firstName;
        private String portraitUrl;
        private String commentNum;
        private String fabulousNum;
        private String comment;
        private String fabulous;
        private ArrayList<String> pictureUrl;
        private ArrayList<String> pictureUrlThumbnail;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getDContent() {
            return dContent;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        /** The author's name, sent as firstName as in DynDetail. */
        public String getNickName() {
            return firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public String getComment() {
            return comment;
        }

        public String getFabulous() {
            return fabulous;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public ArrayList<String> getPictureUrl() {
            return pictureUrl;
        }

        public ArrayList<String> getPictureUrlThumbnail() {
            return pictureUrlThumbnail;
        }

        /** One comment of a post, handed on in a DynParam; the list reads none of its fields. */
        public static class CommentArrBean implements Serializable {
        }

        /** One like of a post, handed on in a DynParam; the list reads none of its fields. */
        public static class FabulousArrBean implements Serializable {
        }
    }
}
