package com.android.newjetson.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.newjetson.R;

/**
 * Update check run by MainActivity on start with the app's store page. No server tells the app
 * its latest version, so the check offers that page, where the store shows any newer version;
 * it offers it only when the phone has an app that can open the link.
 */
public class CheckAppUpdataUtils {

    public static void checkUpdate(final Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Check the store for a newer version of the app?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
