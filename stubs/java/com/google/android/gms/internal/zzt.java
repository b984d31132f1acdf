/*
 * Stand-in for com.google.android.gms.internal.zzt, an internal class of old Google Play
 * services builds that no served version holds. XiaoXiActivity only borrows its log tag.
 */
package com.google.android.gms.internal;

/**
 * Holds the log tag XiaoXiActivity logs a failed request under.
 */
public class zzt {
    public static final String TAG = "Volley";
}
