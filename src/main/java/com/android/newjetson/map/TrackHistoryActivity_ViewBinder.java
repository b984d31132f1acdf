/*
 * Lets ButterKnife bind TrackHistoryActivity by returning a TrackHistoryActivity_ViewBinding,
 * which wires its views and clicks and serves as the Unbinder that releases them.
 */
package com.android.newjetson.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackHistoryActivity_ViewBinder implements ViewBinder<TrackHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, TrackHistoryActivity target, Object source) {
    return new TrackHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
