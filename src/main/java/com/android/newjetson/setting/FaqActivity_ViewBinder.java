/*
 * Hook that ButterKnife calls for FaqActivity; it builds a FaqActivity_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaqActivity_ViewBinder implements ViewBinder<FaqActivity> {

    @Override
    public Unbinder bind(Finder finder, FaqActivity target, Object source) {
        return new FaqActivity_ViewBinding<>(target, finder, source);
    }
}
