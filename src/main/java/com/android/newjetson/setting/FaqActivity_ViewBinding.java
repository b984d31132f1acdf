/*
 * Connects FaqActivity's @BindView fields and onClick method to views found through the Finder.
 * The constructor looks up and casts each required view into its field. It gives the back button
 * and both radio buttons a listener that forwards to target.onClick. unbind clears the fields,
 * detaches those listeners and allows only one call.
 */
package com.android.newjetson.setting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class FaqActivity_ViewBinding<T extends FaqActivity> implements Unbinder {
    protected T target;
    /**
     * Keeps the three views that carry click listeners, so unbind can remove them.
     */
    private View view2131689749;
    private View view2131689966;
    private View view2131689967;

    public FaqActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView throws if the id is missing, using the description string in the error
        // message.
        View view = finder.findRequiredView(source, R.id.top_action_back, "field \'topActionBack\' and method \'onClick\'");
        target.topActionBack = finder.castView(view, R.id.top_action_back, "field \'topActionBack\'", ImageView.class);
        this.view2131689749 = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables them, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field \'topActionTitle\'", TextView.class);
        view = finder.findRequiredView(source, R.id.radio_hoverboard, "field \'radioHoverboard\' and method \'onClick\'");
        target.radioHoverboard = finder.castView(view, R.id.radio_hoverboard, "field \'radioHoverboard\'", RadioButton.class);
        this.view2131689966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_scooter, "field \'radioScooter\' and method \'onClick\'");
        target.radioScooter = finder.castView(view, R.id.radio_scooter, "field \'radioScooter\'", RadioButton.class);
        this.view2131689967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list view is bound by type only; its listeners are set by FaqActivity in initEvent.
        target.mListView = finder.findRequiredViewAsType(source, R.id.faq_listview, "field \'mListView\'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        FaqActivity target = this.target;
        // Calling unbind twice throws, because target is cleared at the end of the first call.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.topActionBack = null;
        target.topActionTitle = null;
        target.radioHoverboard = null;
        target.radioScooter = null;
        target.mListView = null;
        // Detaching the listeners stops the views from referencing the activity after unbind.
        this.view2131689749.setOnClickListener(null);
        this.view2131689749 = null;
        this.view2131689966.setOnClickListener(null);
        this.view2131689966 = null;
        this.view2131689967.setOnClickListener(null);
        this.view2131689967 = null;
        this.target = null;
    }
}
