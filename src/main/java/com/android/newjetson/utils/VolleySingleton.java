package com.android.newjetson.utils;

import android.content.Context;

import com.android.volley.Request;

/**
 * The name under which the screens post their form requests to the server: it hands them to the
 * app's one Volley queue, MyApplication.queue, which the image requests use too.
 */
public class VolleySingleton {
    private static final VolleySingleton volleySingleton = new VolleySingleton();

    public static VolleySingleton getVolleySingleton(Context context) {
        return volleySingleton;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        MyApplication.queue.add(request);
    }
}
