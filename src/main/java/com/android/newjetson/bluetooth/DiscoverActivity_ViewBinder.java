/*
 * Entry point ButterKnife calls to bind a DiscoverActivity; it only creates a
 * DiscoverActivity_ViewBinding, which does the lookups and listener setup.
 */
package com.android.newjetson.bluetooth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverActivity_ViewBinder implements ViewBinder<DiscoverActivity> {
  @Override public Unbinder bind(Finder finder, DiscoverActivity target, Object source) {
    return new DiscoverActivity_ViewBinding<>(target, finder, source);
  }
}
