/*
 * Puts the view with id image_detail into the fragment's imageDetail field and nulls it again in
 * unbind. The lookup fails when that view is missing or is not an ImageView. unbind works once: it
 * clears target, so a second call throws.
 */
package com.android.newjetson.circle;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Binds the picture view of an ImageDetailFragment to its field and clears it again in unbind.
 */
public class ImageDetailFragment_ViewBinding<T extends ImageDetailFragment> implements Unbinder {
  protected T target;

  public ImageDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageDetail = finder.findRequiredViewAsType(source, R.id.image_detail, "field 'imageDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDetail = null;

    this.target = null;
  }
}
