/*
 * Creates the binding object for an `ImagePagerActivity`; view lookup happens in that binding's
 * constructor, and the result releases the views when unbound.
 */
package com.android.newjetson.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePagerActivity_ViewBinder implements ViewBinder<ImagePagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePagerActivity target, Object source) {
    return new ImagePagerActivity_ViewBinding<>(target, finder, source);
  }
}
