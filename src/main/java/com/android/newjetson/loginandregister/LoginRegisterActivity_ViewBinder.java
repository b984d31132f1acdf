/*
 * Gives ButterKnife the binding for LoginRegisterActivity: bind just builds a
 * LoginRegisterActivity_ViewBinding and returns it as the Unbinder.
 */
package com.android.newjetson.loginandregister;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterActivity_ViewBinder implements ViewBinder<LoginRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginRegisterActivity target, Object source) {
    return new LoginRegisterActivity_ViewBinding<>(target, finder, source);
  }
}
