/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry here serves.
 * It hands the choice to the system picture picker and returns the picked files' paths the way
 * the app reads them: an ArrayList<String> under "select_result". Only the members the app calls
 * are here.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView; the app gives its own (GlideLoader) to ImageConfig.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
