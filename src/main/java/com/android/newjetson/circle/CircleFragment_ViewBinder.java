/*
 * ButterKnife factory for CircleFragment; bind only builds a CircleFragment_ViewBinding for the
 * given target.
 */
package com.android.newjetson.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return new CircleFragment_ViewBinding<>(target, finder, source);
  }
}
