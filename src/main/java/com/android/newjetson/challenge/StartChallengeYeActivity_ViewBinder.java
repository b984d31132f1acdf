/*
 * Lets ButterKnife create a StartChallengeYeActivity_ViewBinding for the activity; the returned
 * Unbinder is what later releases those bindings.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartChallengeYeActivity_ViewBinder
    implements ViewBinder<StartChallengeYeActivity> {
  @Override
  public Unbinder bind(Finder finder, StartChallengeYeActivity target, Object source) {
    return new StartChallengeYeActivity_ViewBinding<>(target, finder, source);
  }
}
