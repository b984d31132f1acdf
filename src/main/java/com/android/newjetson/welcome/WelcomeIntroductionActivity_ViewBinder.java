/*
 * Creates the activity's view binding and returns it as the Unbinder that later releases those
 * bindings.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionActivity_ViewBinder implements ViewBinder<WelcomeIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeIntroductionActivity target, Object source) {
    return new WelcomeIntroductionActivity_ViewBinding<>(target, finder, source);
  }
}
