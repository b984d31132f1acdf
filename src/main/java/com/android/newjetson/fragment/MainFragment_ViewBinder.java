/*
 * Gives ButterKnife a MainFragment binder; each bind call builds a new MainFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package com.android.newjetson.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
