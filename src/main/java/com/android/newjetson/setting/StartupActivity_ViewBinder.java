/*
 * Butter Knife's bind hook for StartupActivity; it only constructs StartupActivity_ViewBinding,
 * which performs the lookups and is returned as the Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartupActivity_ViewBinder implements ViewBinder<StartupActivity> {
  @Override public Unbinder bind(Finder finder, StartupActivity target, Object source) {
    return new StartupActivity_ViewBinding<>(target, finder, source);
  }
}
