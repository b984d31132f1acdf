/*
 * Factory that ButterKnife's ViewBinder contract calls to create the bindings for a
 * ChallengeViewAllActivity and return them as an Unbinder.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeViewAllActivity_ViewBinder implements ViewBinder<ChallengeViewAllActivity> {
  @Override
  public Unbinder bind(Finder finder, ChallengeViewAllActivity target, Object source) {
    return new ChallengeViewAllActivity_ViewBinding<>(target, finder, source);
  }
}
