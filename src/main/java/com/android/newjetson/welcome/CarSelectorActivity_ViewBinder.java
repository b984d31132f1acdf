/*
 * ButterKnife's entry point for CarSelectorActivity: bind only constructs
 * CarSelectorActivity_ViewBinding, whose constructor does every view lookup and listener setup.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarSelectorActivity_ViewBinder implements ViewBinder<CarSelectorActivity> {

  @Override
  public Unbinder bind(Finder finder, CarSelectorActivity target, Object source) {
    return new CarSelectorActivity_ViewBinding<>(target, finder, source);
  }
}
