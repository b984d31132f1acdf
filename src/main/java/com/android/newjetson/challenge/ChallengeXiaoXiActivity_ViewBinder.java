/*
 * Creates a ChallengeXiaoXiActivity_ViewBinding for the activity, passing on the finder and source
 * that ButterKnife uses to look up views.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeXiaoXiActivity_ViewBinder implements ViewBinder<ChallengeXiaoXiActivity> {
  @Override
  public Unbinder bind(Finder finder, ChallengeXiaoXiActivity target, Object source) {
    return new ChallengeXiaoXiActivity_ViewBinding<>(target, finder, source);
  }
}
