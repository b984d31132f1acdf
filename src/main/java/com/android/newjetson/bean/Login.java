package com.android.newjetson.bean;

/**
 * Reply of user.php to a sign-in by e-mail and password (NetLink.getLogins). Gson reads it through
 * Retrofit; no screen reads its fields, so it holds none.
 */
public class Login {
}
