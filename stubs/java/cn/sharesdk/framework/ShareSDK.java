/*
 * Stand-in for ShareSDK (cn.sharesdk), a social sharing service whose SDK no registry here
 * serves. The app only starts it, and nothing is shared here, so starting it does nothing. Only
 * the members the app calls are here.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Started by TrackHistoryActivity before a ride can be shared.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
