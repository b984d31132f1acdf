/*
 * Makes bind build an InviteFriendChallengeActivity_ViewBinding from the target, finder and
 * source, and return it as the Unbinder.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteFriendChallengeActivity_ViewBinder implements ViewBinder<InviteFriendChallengeActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteFriendChallengeActivity target, Object source) {
    return new InviteFriendChallengeActivity_ViewBinding<>(target, finder, source);
  }
}
