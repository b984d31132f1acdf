/*
 * Creates an InstantActivity_ViewBinding for the target and returns it as the Unbinder that later
 * clears those bindings.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InstantActivity_ViewBinder implements ViewBinder<InstantActivity> {
  @Override
  public Unbinder bind(Finder finder, InstantActivity target, Object source) {
    return new InstantActivity_ViewBinding<>(target, finder, source);
  }
}
