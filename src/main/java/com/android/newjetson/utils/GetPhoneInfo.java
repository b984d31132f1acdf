package com.android.newjetson.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The phone's model, its Android version and this app's version name, read once when built.
 * MainActivity and DiscoverActivity upload them to the server, and CustomerServiceActivity sends
 * them with feedback.
 */
public class GetPhoneInfo {
    public String PhoneModel;
    public String PhoneVersion;
    public String ZcmVersion;

    public GetPhoneInfo(Context context) {
        PhoneModel = Build.MODEL;
        PhoneVersion = Build.VERSION.RELEASE;
        try {
            ZcmVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
