/*
 * ButterKnife calls this factory to build a BindDeviceActivity_ViewBinding for the activity,
 * passing along the finder and view source.
 */
package com.android.newjetson.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindDeviceActivity_ViewBinder
    implements ViewBinder<BindDeviceActivity> {
  @Override
  public Unbinder bind(Finder finder, BindDeviceActivity target, Object source) {
    return new BindDeviceActivity_ViewBinding<>(target, finder, source);
  }
}
