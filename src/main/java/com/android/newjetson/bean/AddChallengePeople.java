package com.android.newjetson.bean;

/**
 * Reply of challenge.php to joining a challenge (NetLink.addChallengePeople). Gson reads it
 * through Retrofit; no screen reads its fields, so it holds none.
 */
public class AddChallengePeople {
}
