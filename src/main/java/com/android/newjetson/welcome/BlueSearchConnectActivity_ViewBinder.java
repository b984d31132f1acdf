/*
 * Lets ButterKnife's bind call create a BlueSearchConnectActivity_ViewBinding for the activity and
 * return it as the Unbinder that clears the bindings.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlueSearchConnectActivity_ViewBinder implements ViewBinder<BlueSearchConnectActivity> {
  @Override
  public Unbinder bind(Finder finder, BlueSearchConnectActivity target, Object source) {
    return new BlueSearchConnectActivity_ViewBinding<>(target, finder, source);
  }
}
