/*
 * Lets ButterKnife bind a MapActivity. bind constructs a MapActivity_ViewBinding for the given
 * target and source and returns it as the Unbinder.
 */
package com.android.newjetson.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapActivity_ViewBinder
    implements ViewBinder<MapActivity> {
  @Override public Unbinder bind(Finder finder, MapActivity target, Object source) {
    return new MapActivity_ViewBinding<>(target, finder, source);
  }
}
