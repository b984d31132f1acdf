/*
 * Lets ButterKnife bind a HistoryMapActivity. bind creates a HistoryMapActivity_ViewBinding, whose
 * constructor does the view lookups, and returns it as the Unbinder.
 */
package com.android.newjetson.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryMapActivity_ViewBinder
    implements ViewBinder<HistoryMapActivity> {
  @Override public Unbinder bind(Finder finder, HistoryMapActivity target, Object source) {
    return new HistoryMapActivity_ViewBinding<>(target, finder, source);
  }
}
