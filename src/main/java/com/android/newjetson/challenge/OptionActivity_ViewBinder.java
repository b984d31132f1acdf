/*
 * Connects OptionActivity to ButterKnife, which passes the binding work to an
 * OptionActivity_ViewBinding that it creates.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptionActivity_ViewBinder implements ViewBinder<OptionActivity> {
  @Override public Unbinder bind(Finder finder, OptionActivity target, Object source) {
    return new OptionActivity_ViewBinding<>(target, finder, source);
  }
}
