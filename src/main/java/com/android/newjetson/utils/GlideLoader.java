package com.android.newjetson.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image picker's loader (MeFragment and AccountSettingActivity hand it to
 * ImageConfig.Builder): shows a picture file through Glide.
 */
public class GlideLoader implements com.yancy.imageselector.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
