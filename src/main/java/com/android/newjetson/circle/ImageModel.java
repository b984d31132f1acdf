/*
 * Mutable holder of a flag string, a drawable icon and a selected state.
 */
package com.android.newjetson.circle;

import android.graphics.drawable.Drawable;

public class ImageModel {
	
    public String flag = null;

    public Drawable icon = null;

    public boolean isSelected = false;

}
