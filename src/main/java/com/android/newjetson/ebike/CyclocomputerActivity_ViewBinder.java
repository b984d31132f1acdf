/*
 * Gives ButterKnife a bind entry point for CyclocomputerActivity, returning a
 * CyclocomputerActivity_ViewBinding whose unbind later releases the views.
 */
package com.android.newjetson.ebike;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CyclocomputerActivity_ViewBinder implements ViewBinder<CyclocomputerActivity> {
  @Override
  public Unbinder bind(Finder finder, CyclocomputerActivity target, Object source) {
    return new CyclocomputerActivity_ViewBinding<>(target, finder, source);
  }
}
