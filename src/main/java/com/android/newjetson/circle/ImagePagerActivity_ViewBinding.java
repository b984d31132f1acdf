/*
 * Puts the view with id image_pager into the activity's imagePager field and nulls it again in
 * unbind. The lookup fails when that view is missing or is not a ViewPager. unbind works once: it
 * clears target, so a second call throws.
 */
package com.android.newjetson.circle;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Binds the pager of an ImagePagerActivity to its field and clears it again in unbind.
 */
public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  public ImagePagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imagePager = finder.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;

    this.target = null;
  }
}
