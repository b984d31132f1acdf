/*
 * Creates the LightFragment_ViewBinding for a LightFragment and its view source and returns it as
 * the Unbinder that later clears it.
 */
package com.android.newjetson.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightFragment_ViewBinder implements ViewBinder<LightFragment> {
  @Override
  public Unbinder bind(Finder finder, LightFragment target, Object source) {
    return new LightFragment_ViewBinding<>(target, finder, source);
  }
}
