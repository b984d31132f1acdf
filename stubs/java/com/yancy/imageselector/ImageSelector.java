/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry here serves.
 * It hands the choice to the system picture picker and returns the picked files' paths the way
 * the app reads them: an ArrayList<String> under "select_result". Only the members the app calls
 * are here.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the picker; the result comes back to the caller's onActivityResult with the config's
 * request code.
 */
public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(intent(activity, config), config.requestCode);
    }

    public static void open(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(intent(fragment.getActivity(), config), config.requestCode);
    }

    private static Intent intent(Context context, ImageConfig config) {
        return new Intent(context, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_MULTI_SELECT, config.mutiSelect)
                .putExtra(ImageSelectorActivity.EXTRA_MAX_SIZE, config.maxSize)
                .putExtra(ImageSelectorActivity.EXTRA_FILE_PATH, config.filePath);
    }
}
