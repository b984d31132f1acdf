package com.android.newjetson.bean;

/**
 * Reply of challenge.php to a challenge created in the app (NetLink.createChallenge). Gson reads
 * it through Retrofit; no screen reads its fields, so it holds none.
 */
public class CreateChallengeBean {
}
