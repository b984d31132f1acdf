package com.android.newjetson.bean;

/**
 * Reply of challenge.php when users are looked up by e-mail (NetLink.getEmail). Gson reads it
 * through Retrofit; no screen reads its fields, so it holds none.
 */
public class EmailInfoBean {
}
