/*
 * Connects CustomerServiceActivity's @BindView fields and its onClick method to views found
 * through the Finder. The constructor runs at bind time: it looks up each required view and casts
 * it into the matching field. For the three clickable views it also installs a listener that
 * forwards to target.onClick. unbind reverses this by clearing every field and detaching those
 * listeners, and it may run only once.
 */
package com.android.newjetson.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class CustomerServiceActivity_ViewBinding<T extends CustomerServiceActivity> implements Unbinder {
    protected T target;
    /**
     * These three fields keep the views that carry click listeners, so unbind can detach them;
     * views without listeners need no reference here.
     */
    private View view2131689924;
    private View view2131689931;
    private View view2131689932;

    public CustomerServiceActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, and the description string is
        // used in that error message.
        View view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
        target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
        this.view2131689924 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so
        // a fast double tap produces one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; these views get no
        // listener.
        target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
        target.customerServiceEmail = finder.findRequiredViewAsType(source, R.id.customer_service_email, "field 'customerServiceEmail'", TextView.class);
        target.customerServiceSubject = finder.findRequiredViewAsType(source, R.id.customer_service_subject, "field 'customerServiceSubject'", EditText.class);
        target.customerServiceMessage = finder.findRequiredViewAsType(source, R.id.customer_service_message, "field 'customerServiceMessage'", EditText.class);
        target.customer_service_user_email = finder.findRequiredViewAsType(source, R.id.customer_service_user_email, "field 'customer_service_user_email'", EditText.class);
        view = finder.findRequiredView(source, R.id.customer_service_submit, "field 'customerServiceSubmit' and method 'onClick'");
        target.customerServiceSubmit = finder.castView(view, R.id.customer_service_submit, "field 'customerServiceSubmit'", Button.class);
        this.view2131689931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.service_phone, "field 'servicePhone' and method 'onClick'");
        target.servicePhone = finder.castView(view, R.id.service_phone, "field 'servicePhone'", TextView.class);
        this.view2131689932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activityCustomerService = finder.findRequiredViewAsType(source, R.id.activity_customer_service, "field 'activityCustomerService'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.topBack = null;
        target.topTitle = null;
        target.topSetting = null;
        target.customerServiceEmail = null;
        target.customerServiceSubject = null;
        target.customerServiceMessage = null;
        target.customer_service_user_email = null;
        target.customerServiceSubmit = null;
        target.servicePhone = null;
        target.activityCustomerService = null;
        // Removing the listeners stops these views from holding a reference back to the activity.
        this.view2131689924.setOnClickListener(null);
        this.view2131689924 = null;
        this.view2131689931.setOnClickListener(null);
        this.view2131689931 = null;
        this.view2131689932.setOnClickListener(null);
        this.view2131689932 = null;
        this.target = null;
    }
}
