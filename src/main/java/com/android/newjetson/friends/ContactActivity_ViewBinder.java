package com.android.newjetson.friends;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory that ButterKnife.bind(this) uses for ContactActivity. Each call returns a new binding
 * for the given target.
 */
public final class ContactActivity_ViewBinder implements ViewBinder<ContactActivity> {
  @Override public Unbinder bind(Finder finder, ContactActivity target, Object source) {
    return new ContactActivity_ViewBinding<>(target, finder, source);
  }
}
