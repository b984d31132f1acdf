/*
 * ButterKnife calls this factory to build a BikeFragment_ViewBinding from a finder, the fragment
 * and its view source.
 */
package com.android.newjetson.welcome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BikeFragment_ViewBinder implements ViewBinder<BikeFragment> {
    @Override
    public Unbinder bind(Finder finder, BikeFragment target, Object source) {
        return new BikeFragment_ViewBinding<>(target, finder, source);
    }
}
