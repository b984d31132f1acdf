/*
 * Creates the FriendsFragment_ViewBinding for a fragment and its view source and returns it as the
 * Unbinder that later clears it.
 */
package com.android.newjetson.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsFragment_ViewBinder implements ViewBinder<FriendsFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendsFragment target, Object source) {
    return new FriendsFragment_ViewBinding<>(target, finder, source);
  }
}
