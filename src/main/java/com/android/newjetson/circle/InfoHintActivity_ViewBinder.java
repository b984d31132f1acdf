/*
 * Factory that ButterKnife uses for InfoHintActivity: bind passes the target, finder and source to
 * a new InfoHintActivity_ViewBinding, which does the work and is returned as the Unbinder.
 */
package com.android.newjetson.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoHintActivity_ViewBinder implements ViewBinder<InfoHintActivity> {
    @Override public Unbinder bind(Finder finder, InfoHintActivity target, Object source) {
        return new InfoHintActivity_ViewBinding<>(target, finder, source);
    }
}
