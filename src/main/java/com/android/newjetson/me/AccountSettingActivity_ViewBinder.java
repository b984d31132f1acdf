/*
 * Tells Butter Knife how to bind an AccountSettingActivity: every bind call returns a new
 * AccountSettingActivity_ViewBinding as the Unbinder.
 */
package com.android.newjetson.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSettingActivity_ViewBinder implements ViewBinder<AccountSettingActivity> {
  @Override public Unbinder bind(Finder finder, AccountSettingActivity target, Object source) {
    return new AccountSettingActivity_ViewBinding<>(target, finder, source);
  }
}
