/*
 * Creates the binding object for a `DynDetailActivity`, which finds the views and attaches the
 * listeners in its constructor.
 */
package com.android.newjetson.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynDetailActivity_ViewBinder implements ViewBinder<DynDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, DynDetailActivity target, Object source) {
    return new DynDetailActivity_ViewBinding<>(target, finder, source);
  }
}
