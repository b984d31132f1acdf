/*
 * Creates the binding object for an `ImageDetailFragment`; view lookup happens in that binding's
 * constructor, and the result releases the views when unbound.
 */
package com.android.newjetson.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageDetailFragment_ViewBinder implements ViewBinder<ImageDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ImageDetailFragment target, Object source) {
    return new ImageDetailFragment_ViewBinding<>(target, finder, source);
  }
}
