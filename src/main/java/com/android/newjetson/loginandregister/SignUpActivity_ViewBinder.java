/*
 * Stateless: it only passes finder, target and source to the SignUpActivity_ViewBinding
 * constructor, where SignUpActivity's views are looked up and wired.
 */
package com.android.newjetson.loginandregister;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife uses for SignUpActivity. Each bind returns a new binding, and that
 * binding may be unbound only once.
 */
public final class SignUpActivity_ViewBinder implements ViewBinder<SignUpActivity> {
  @Override
  public Unbinder bind(Finder finder, SignUpActivity target, Object source) {
    return new SignUpActivity_ViewBinding<>(target, finder, source);
  }
}
