/*
 * Holds one parsed record for a single post's detail view: a last-data flag, a status string and
 * one nested post bean. The nested bean carries the post's own fields plus three lists: picture
 * URLs, `CommentArrBean` entries and `FabulousArrBean` entries. Every class is a plain mutable
 * holder with paired getters and setters and no validation. Each `toString` builds a readable dump
 * of all fields, recursing into nested beans and lists. Some accessor names differ from the fields
 * they read, so code working by field name and code working by accessor name see different labels
 * for the same value.
 */
package com.android.newjetson.circle;

import java.util.ArrayList;
import java.util.List;

public class DynDetail {

    /**
     * Defaults to false until `setIsLastData` is called; the getter keeps the field's `is` prefix,
     * giving `isIsLastData`.
     */
    private boolean isLastData;
    /**
     * A single bean, not an array, despite the name; it stays null until `setDynamicArr` runs, so
     * callers of `getDynamicArr` must handle null.
     */
    private DynamicArrBean dynamicArr;
    private String status;

    /**
     * String fields are wrapped in single quotes and nulls print literally, e.g. an unset status
     * gives `status='null'` and an unset bean gives `dynamicArr=null`.
     */
    @Override
    public String toString() {
        return "DynDetail{" +
                "isLastData=" + isLastData +
                ", dynamicArr=" + dynamicArr +
                ", status='" + status + '\'' +
                '}';
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public DynamicArrBean getDynamicArr() {
        return dynamicArr;
    }

    public void setDynamicArr(DynamicArrBean dynamicArr) {
        this.dynamicArr = dynamicArr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One post with its author fields, counters and media, comment and fabulous lists; all
     * references start null and counters start at their type defaults.
     */
    public static class DynamicArrBean {

        private String id;
        private String uid;
        private String dContent;
        private String releaseTime;
        private String firstName;
        private String portraitUrl;
        /**
         * `commentNum` is an `int` defaulting to 0, while `fabulousNum` is a `String` defaulting
         * to null; on a fresh bean `getCommentNum()` returns 0 but `getFabulousNum()` returns
         * null.
         */
        private int commentNum;
        private String fabulousNum;
        /**
         * Declared as `ArrayList` rather than `List`, so `setPictureUrl` accepts only an
         * `ArrayList` and callers get that concrete type back.
         */
        private ArrayList<String> pictureUrl;
        /**
         * Kept separately from `pictureUrl`; nothing here ties the two lists' lengths or order
         * together.
         */
        private List<String> pictureUrlThumbnail;
        private List<CommentArrBean> commentArr;
        private List<FabulousArrBean> fabulousArr;

        @Override
        public String toString() {
            // Nested lists print through their own `toString`, so each `CommentArrBean` and
            // `FabulousArrBean` element expands inline; a null list prints as `null`.
            return "DynamicArrBean{" +
                    "id='" + id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", dContent='" + dContent + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", portraitUrl='" + portraitUrl + '\'' +
                    ", commentNum=" + commentNum +
                    ", fabulousNum='" + fabulousNum + '\'' +
                    ", pictureUrl=" + pictureUrl +
                    ", pictureUrlThumbnail=" + pictureUrlThumbnail +
                    ", commentArr=" + commentArr +
                    ", fabulousArr=" + fabulousArr +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        /**
         * The `NickName` accessor pair reads and writes the `firstName` field; a rename must keep
         * the getter, setter and field in step.
         */
        public String getNickName() {
            return firstName;
        }

        public void setNickName(String firstName) {
            this.firstName = firstName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        /**
         * Returns the stored list object itself, so a caller that adds or removes items changes
         * this bean's contents; the same holds for the other list getters.
         */
        public ArrayList<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(ArrayList<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public List<String> getPictureUrlThumbnail() {
            return pictureUrlThumbnail;
        }

        public void setPictureUrlThumbnail(List<String> pictureUrlThumbnail) {
            this.pictureUrlThumbnail = pictureUrlThumbnail;
        }

        public List<CommentArrBean> getCommentArr() {
            return commentArr;
        }

        public void setCommentArr(List<CommentArrBean> commentArr) {
            this.commentArr = commentArr;
        }

        public List<FabulousArrBean> getFabulousArr() {
            return fabulousArr;
        }

        public void setFabulousArr(List<FabulousArrBean> fabulousArr) {
            this.fabulousArr = fabulousArr;
        }

        /**
         * One fabulous entry: an id, a nickname, a portrait URL and a time string, all nullable
         * and unchecked.
         */
        public static class FabulousArrBean {

            private String id;
            private String nickName;
            private String portraitUrl;
            private String fabulousTime;

            @Override
            public String toString() {
                return "FabulousArrBean{" +
                        "id='" + id + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", portraitUrl='" + portraitUrl + '\'' +
                        ", fabulousTime='" + fabulousTime + '\'' +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }

            public String getFabulousTime() {
                return fabulousTime;
            }

            public void setFabulousTime(String fabulousTime) {
                this.fabulousTime = fabulousTime;
            }
        }

        /**
         * One comment, with separate id, nickname and portrait fields for its sender (`from`) and
         * target (`to`) side, plus its own id, content and time.
         */
        public static class CommentArrBean {

            private String commentId;
            private String cContent;
            private String commentTime;
            private String toUid;
            private String id;
            private String nickName;
            private String portraitUrl;
            private String toNickName;
            private String toPortraitUrl;
            private String fromUid;
            /**
             * Read and written through the `FromNickName` accessors, not through methods named
             * after this field.
             */
            private String fromFirstName;
            private String fromPortraitUrl;
            private String toFirstName;

            @Override
            public String toString() {
                // The sender's name is printed under the label `fromNickName`, although its value
                // comes from `fromFirstName`.
                return "CommentArrBean{" +
                        "commentId='" + commentId + '\'' +
                        ", cContent='" + cContent + '\'' +
                        ", commentTime='" + commentTime + '\'' +
                        ", toUid='" + toUid + '\'' +
                        ", id='" + id + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", portraitUrl='" + portraitUrl + '\'' +
                        ", toNickName='" + toNickName + '\'' +
                        ", toPortraitUrl='" + toPortraitUrl + '\'' +
                        ", fromUid='" + fromUid + '\'' +
                        ", fromNickName='" + fromFirstName + '\'' +
                        ", fromPortraitUrl='" + fromPortraitUrl + '\'' +
                        ", toFirstName='" + toFirstName + '\'' +
                        '}';
            }

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getCContent() {
                return cContent;
            }

            public void setCContent(String cContent) {
                this.cContent = cContent;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public String getToUid() {
                return toUid;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }

            public String getToNickName() {
                return toNickName;
            }

            public void setToNickName(String toNickName) {
                this.toNickName = toNickName;
            }

            public String getToPortraitUrl() {
                return toPortraitUrl;
            }

            public void setToPortraitUrl(String toPortraitUrl) {
                this.toPortraitUrl = toPortraitUrl;
            }

            public String getFromUid() {
                return fromUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public String getFromNickName() {
                return fromFirstName;
            }

            public void setFromNickName(String fromFirstName) {
                this.fromFirstName = fromFirstName;
            }

            public String getFromPortraitUrl() {
                return fromPortraitUrl;
            }

            public void setFromPortraitUrl(String fromPortraitUrl) {
                this.fromPortraitUrl = fromPortraitUrl;
            }

            /**
             * `toFirstName` and `toNickName` are independent fields; setting one leaves the other
             * unchanged.
             */
            public String getToFirstName() {
                return toFirstName;
            }

            public void setToFirstName(String toFirstName) {
                this.toFirstName = toFirstName;
            }
        }
    }
}
