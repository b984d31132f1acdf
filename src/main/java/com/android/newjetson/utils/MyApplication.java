package com.android.newjetson.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application (manifest android:name=".utils.MyApplication"). It holds what every
 * screen shares: the "Jetson" preferences, the one Volley queue (MeFragment's and
 * AccountSettingActivity's image requests, and the form requests of VolleySingleton), the Retrofit
 * NetLink service, and the list of open activities that MainActivity's double back press finishes
 * through exit(). It also starts the image loader used by the circle lists and the Facebook SDK
 * used by sign-up, login, logout and sharing.
 */
public class MyApplication extends Application {
    public static SharedPreferences preferences;
    public static RequestQueue queue;
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(Constants.PREFERENCES_PREFENCE_NAME, Context.MODE_PRIVATE);
        queue = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Each screen adds itself in onCreate, so that exit() can close the whole app. The list holds
     * it weakly, so a screen left with back is freed without waiting for exit().
     */
    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every activity added so far that is still held, and forgets them.
     */
    public static void exit() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Builds the Retrofit service on the base URL that Constants holds now, so a base URL set
     * after start-up is the one used.
     */
    public static NetLink getNetLink() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.MY_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(NetLink.class);
    }
}
