package com.android.newjetson.bean;

/**
 * Reply of challenge.php when users are looked up by Facebook id (NetLink.getFacebook). Gson reads
 * it through Retrofit; no screen reads its fields, so it holds none.
 */
public class FacebookInfoBean {
}
