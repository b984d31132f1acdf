/*
 * Holds the parsed reply: a status and a list of DataArrBean posts. Gson fills the private fields
 * by their names, so a renamed field no longer matches its key and stays null. The setters serve
 * code that fills or changes rows by hand.
 */
package com.android.newjetson.circle;

import java.util.List;

/**
 * Reply of dynamic.php with method "commentAndFabulous": the user's posts that got new comments
 * or likes (NetLink.getInfoHint), read by Gson for InfoHintActivity, whose Volley variant reads
 * the same keys by hand.
 */
public class NewInfoHintParam {

    private String status;
    private List<DataArrBean> dataArr;

    public String getStatus() {
        return status;
    }

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    /**
     * One post: its id (did), text, counts as text, pictures and creation time in epoch seconds.
     * volleyPictureUrl is no key of the reply: the Volley variant keeps the first picture there.
     */
    public static class DataArrBean {
        private String did;
        private String dContent;
        /**
         * Both counts arrive as text, for example "3", and must be parsed before any arithmetic.
         */
        private String commentNum;
        private String fabulousNum;
        /**
         * Epoch seconds as text: parse it and multiply by 1000 before building a millisecond-based
         * date.
         */
        private String createTime;
        /**
         * This field has no setter, so only Gson fills it. It stays null when the reply has no
         * pictureUrl key.
         */
        private List<String> pictureUrl;
        private String volleyPictureUrl;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getPictureUrl() {
            return pictureUrl;
        }

        public String getVolleyPictureUrl() {
            return volleyPictureUrl;
        }

        public void setVolleyPictureUrl(String volleyPictureUrl) {
            this.volleyPictureUrl = volleyPictureUrl;
        }
    }
}
