package com.android.newjetson.bean;

/**
 * Reply of challenge.php to leaving a challenge (NetLink.outChallenge). Gson reads it through
 * Retrofit; no screen reads its fields, so it holds none.
 */
public class OutChallengeBean {
}
