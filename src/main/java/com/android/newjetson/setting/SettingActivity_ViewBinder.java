/*
 * Butter Knife's bind hook for SettingActivity; it only constructs SettingActivity_ViewBinding,
 * which performs the view lookups and is returned as the Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
