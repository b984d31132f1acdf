/*
 * Holds no fields, so one instance can serve any number of fragments; all view lookups and their
 * undoing live in the binding it constructs.
 */
package com.android.newjetson.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Entry point that ButterKnife.bind uses for a ChallengeFragment: it builds the fragment's
 * ChallengeFragment_ViewBinding over the inflated fragment_challenge view. The returned Unbinder
 * undoes it.
 */
public final class ChallengeFragment_ViewBinder implements ViewBinder<ChallengeFragment> {
  @Override
  public Unbinder bind(Finder finder, ChallengeFragment target, Object source) {
    return new ChallengeFragment_ViewBinding<>(target, finder, source);
  }
}
