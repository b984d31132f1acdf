/*
 * ButterKnife calls this factory to bind a PersonalProfileActivity. It creates a
 * PersonalProfileActivity_ViewBinding and returns it as the Unbinder.
 */
package com.android.newjetson.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalProfileActivity_ViewBinder implements ViewBinder<PersonalProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalProfileActivity target, Object source) {
    return new PersonalProfileActivity_ViewBinding<>(target, finder, source);
  }
}
