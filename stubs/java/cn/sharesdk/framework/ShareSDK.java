/*
 * Stand-in for ShareSDK (cn.sharesdk), a social sharing service whose SDK no registry here
 * serves. The app only starts it; this keeps the context it is started with. Only the members
 * the app calls are here.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Started by TrackHistoryActivity before a ride can be shared.
 */
public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }
}
