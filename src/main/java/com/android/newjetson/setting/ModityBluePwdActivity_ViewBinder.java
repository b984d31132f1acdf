/*
 * Butter Knife calls bind to attach views to a ModityBluePwdActivity; it only constructs
 * ModityBluePwdActivity_ViewBinding, which does every lookup and is returned as the Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModityBluePwdActivity_ViewBinder implements ViewBinder<ModityBluePwdActivity> {
  @Override public Unbinder bind(Finder finder, ModityBluePwdActivity target, Object source) {
    return new ModityBluePwdActivity_ViewBinding<>(target, finder, source);
  }
}
