/*
 * Declares the app's server calls as a Retrofit service: each method becomes a form-encoded POST
 * to one of four PHP scripts (user, challenge, friend, dynamic) and returns a Call typed to the
 * bean the response is parsed into. Several operations share one script, so the "method" field on
 * every call is what tells the server which operation to run. List queries pass "limit" and "size"
 * together as paging values. A Retrofit instance supplies the implementation, and each returned
 * Call runs once, either synchronously with execute or asynchronously with enqueue.
 */
package com.android.newjetson.utils;

import com.android.newjetson.bean.AddChallengePeople;
import com.android.newjetson.bean.AllChallengeInfo;
import com.android.newjetson.bean.BindBean;
import com.android.newjetson.bean.ChallengeMemberBean;
import com.android.newjetson.bean.ContractInfoBean;
import com.android.newjetson.bean.CreateChallengeBean;
import com.android.newjetson.bean.EmailInfoBean;
import com.android.newjetson.bean.FacebookInfoBean;
import com.android.newjetson.bean.Friends;
import com.android.newjetson.bean.GetChallengeScore;
import com.android.newjetson.bean.Login;
import com.android.newjetson.bean.OutChallengeBean;
import com.android.newjetson.bean.RepireFriendsMsg;
import com.android.newjetson.bean.ShowAddChallengeMsg;
import com.android.newjetson.bean.ShowAddFriendMsg;
import com.android.newjetson.circle.DynDetail;
import com.android.newjetson.circle.NewInfoHintParam;
import com.android.newjetson.circle.ShowUserAllDynamics;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetLink {


    //登录
    @FormUrlEncoded
    @POST("user.php")
    Call<Login> getLogins(@Field("email") String email, @Field("password") String password, @Field("method") String method);

    //获取绑定信息
    @FormUrlEncoded
    @POST("user.php")
    Call<BindBean> getBindInfo(@Field("uid") String uid, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    //根据手机号查询联系人
    @FormUrlEncoded
    @POST("challenge.php")
    Call<ContractInfoBean> getContact(@Field("id") String id, @Field("phone") String phone, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);
    //根据邮箱查询
    @FormUrlEncoded
    @POST("challenge.php")
    Call<EmailInfoBean> getEmail(@Field("id") String id, @Field("email") String email, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);
    //根据Facebook账号查询
    @FormUrlEncoded
    @POST("challenge.php")
    Call<FacebookInfoBean> getFacebook(@Field("id") String id, @Field("facebookId") String facebookId, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);


    //获取好友列表
    @FormUrlEncoded
    @POST("friend.php")
    Call<Friends> getFriends(@Field("id") String id, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    //获取需要通过的好友
    @FormUrlEncoded
    @POST("friend.php")
    Call<ShowAddFriendMsg> getAddFriendsMsg(@Field("id") String id, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);


    //处理好友请求
    @FormUrlEncoded
    @POST("friend.php")
    Call<RepireFriendsMsg> repireAddFriendsMsg(@Field("token") String token, @Field("friendId") String friendId, @Field("choose") String choose, @Field("method") String method);


    //获取自己所有的动态
    @FormUrlEncoded
    @POST("dynamic.php")
    Call<ShowUserAllDynamics> getUserAllDynamics(@Field("uid") String uid, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);


    //动态详情
    @FormUrlEncoded
    @POST("dynamic.php")
    Call<DynDetail> getDynDetail(@Field("uid") String uid, @Field("did") String did, @Field("mid") String mid, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    //新消息提示
    @FormUrlEncoded
    @POST("dynamic.php")
    Call<NewInfoHintParam> getInfoHint(@Field("uid") String uid, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);


    //动态查询挑战
    @FormUrlEncoded
    @POST("challenge.php")
    Call<ShowAddChallengeMsg> showAddChallengeMsg(@Field("id") String id, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    //站内创建挑战
    @FormUrlEncoded
    @POST("challenge.php")
    Call<CreateChallengeBean> createChallenge(@Field("uid") String uid, @Field("challengeType") String challengeType, @Field("beginTime") String beginTime, @Field("method") String method);


    //获取挑战详情
    @FormUrlEncoded
    @POST("challenge.php")
    Call<GetChallengeScore> getChallengeScore(@Field("cid") String cid, @Field("uid") String uid, @Field("method") String method);

    //获取挑战里面的成员
    @FormUrlEncoded
    @POST("challenge.php")
    Call<ChallengeMemberBean> getChallengeMember(@Field("id") int id, @Field("method") String method);


    //获取自己参加的和自己创建的挑战
    @FormUrlEncoded
    @POST("challenge.php")
    Call<AllChallengeInfo> allChallenge(@Field("uid") String uid, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    //加入挑战
    @FormUrlEncoded
    @POST("challenge.php")
    Call<AddChallengePeople> addChallengePeople(@Field("id") String id, @Field("uid") String uid, @Field("method") String method);

    //退出挑战
    @FormUrlEncoded
    @POST("challenge.php")
    Call<OutChallengeBean> outChallenge(@Field("id") String id, @Field("uid") String uid, @Field("method") String method);
}
