/*
 * ButterKnife's binder for HoverboardFragment: bind does no lookup itself and returns a new
 * HoverboardFragment_ViewBinding built from the target, finder and source.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HoverboardFragment_ViewBinder implements ViewBinder<HoverboardFragment> {

  @Override
  public Unbinder bind(Finder finder, HoverboardFragment target, Object source) {
    return new HoverboardFragment_ViewBinding<>(target, finder, source);
  }
}
