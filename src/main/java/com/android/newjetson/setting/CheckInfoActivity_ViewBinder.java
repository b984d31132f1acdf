/*
 * Connects CheckInfoActivity to ButterKnife by returning a new CheckInfoActivity_ViewBinding,
 * built from the given target, finder and source, as its Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInfoActivity_ViewBinder implements ViewBinder<CheckInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckInfoActivity target, Object source) {
    return new CheckInfoActivity_ViewBinding<>(target, finder, source);
  }
}
