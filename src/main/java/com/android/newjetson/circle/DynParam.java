/*
 * Carries a post's identity from a list screen to the detail screen as a Serializable intent
 * extra. Only the did and mid getters are read there. The comment and like lists travel inside the
 * same extra, so their element types have to be Serializable too, or the extra cannot be written.
 */
package com.android.newjetson.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a list hands to DynDetailActivity under the extra "dynTransParam" (CircleListItemAdapter,
 * InfoHintActivity): the post id (did) and the message id (mid) that the detail request sends.
 * The lists also set its author's uid and, in CircleListItemAdapter's fuller form, the post as
 * shown; the detail screen reads neither.
 */
public class DynParam implements Serializable {

    private String uid;
    /**
     * The post's id; the detail request sends it, and it becomes "did" in the later writes only
     * after the load confirms the post.
     */
    private String did;
    /**
     * Passed through unchanged as the detail request's mid argument.
     */
    private String mid;
    private String imageUrl;
    private String name;
    /**
     * Boxed, so it stays null when a list does not set it.
     */
    private Long time;
    private String content;
    private ArrayList<String> fileUrl;
    private String commendNum;
    private String fabNum;
    /**
     * These lists use ShowUserAllDynamics beans, not the DynDetail beans that the detail screen
     * shows after loading.
     */
    private List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr;
    private List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
    }

    public void setFabNum(String fabNum) {
        this.fabNum = fabNum;
    }

    public void setCommendArr(List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr) {
        this.commendArr = commendArr;
    }

    public void setFabArr(List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr) {
        this.fabArr = fabArr;
    }
}
