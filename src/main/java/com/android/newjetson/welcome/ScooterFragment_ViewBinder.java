/*
 * Gives ButterKnife a ViewBinder for ScooterFragment; its bind creates a
 * ScooterFragment_ViewBinding over the given finder and source and returns it as the Unbinder.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScooterFragment_ViewBinder implements ViewBinder<ScooterFragment> {
  @Override
  public Unbinder bind(Finder finder, ScooterFragment target, Object source) {
    return new ScooterFragment_ViewBinding<>(target, finder, source);
  }
}
