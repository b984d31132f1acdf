package com.android.newjetson.bean;

/**
 * Reply of challenge.php listing a challenge's members (NetLink.getChallengeMember). Gson reads it
 * through Retrofit; no screen reads its fields, so it holds none.
 */
public class ChallengeMemberBean {
}
