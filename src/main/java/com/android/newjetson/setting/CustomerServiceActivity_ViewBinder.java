/*
 * Hook that ButterKnife calls for CustomerServiceActivity; it builds a
 * CustomerServiceActivity_ViewBinding, which does all the lookups and is returned as the Unbinder.
 */
package com.android.newjetson.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerServiceActivity_ViewBinder implements ViewBinder<CustomerServiceActivity> {

    @Override
    public Unbinder bind(Finder finder, CustomerServiceActivity target, Object source) {
        return new CustomerServiceActivity_ViewBinding<>(target, finder, source);
    }
}
