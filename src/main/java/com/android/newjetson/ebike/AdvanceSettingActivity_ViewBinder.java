/*
 * Butter Knife view binder: bind passes the target, finder and source to a new
 * AdvanceSettingActivity_ViewBinding and returns it as the Unbinder.
 */
package com.android.newjetson.ebike;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvanceSettingActivity_ViewBinder implements ViewBinder<AdvanceSettingActivity> {
    @Override
    public Unbinder bind(Finder finder, AdvanceSettingActivity target, Object source) {
        return new AdvanceSettingActivity_ViewBinding<>(target, finder, source);
    }
}
