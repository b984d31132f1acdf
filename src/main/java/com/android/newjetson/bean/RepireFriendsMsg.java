package com.android.newjetson.bean;

/**
 * Reply of friend.php to an accepted or refused friend request (NetLink.repireAddFriendsMsg). Gson
 * reads it through Retrofit; no screen reads its fields, so it holds none.
 */
public class RepireFriendsMsg {
}
