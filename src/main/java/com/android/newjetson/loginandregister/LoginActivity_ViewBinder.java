/*
 * Stateless: it only hands finder, target and source to the LoginActivity_ViewBinding constructor,
 * where LoginActivity's views and clicks are wired.
 */
package com.android.newjetson.loginandregister;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife uses for LoginActivity. Each bind returns a new binding, and that
 * binding may be unbound only once.
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
