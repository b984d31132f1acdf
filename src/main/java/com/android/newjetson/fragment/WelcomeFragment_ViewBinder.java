/*
 * Supplies ButterKnife's binding for WelcomeFragment: bind builds a WelcomeFragment_ViewBinding
 * from the target, finder and source.
 */
package com.android.newjetson.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeFragment_ViewBinder implements ViewBinder<WelcomeFragment> {
  @Override public Unbinder bind(Finder finder, WelcomeFragment target, Object source) {
    return new WelcomeFragment_ViewBinding<>(target, finder, source);
  }
}
