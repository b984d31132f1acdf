package com.android.newjetson.friends;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple convenience class for binding views in a specific target.
 */
@SuppressWarnings("unused") // Used by generated code.
public final class XiaoXiActivity_ViewBinder implements ViewBinder<XiaoXiActivity> {
  @Override
  public Unbinder bind(Finder finder, XiaoXiActivity target, Object source) {
    return new XiaoXiActivity_ViewBinding<>(target, finder, source);
  }
}
