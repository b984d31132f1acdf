/*
 * Connects HistoryMapActivity's annotated fields to views in its layout and routes clicks on the
 * back arrow and the root layout to the activity's onClick. The constructor looks up every view
 * and fails if one is missing. It keeps the two clickable views so that unbind can remove their
 * listeners and clear every field. unbind works once; a second call throws.
 */
package com.android.newjetson.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class HistoryMapActivity_ViewBinding<T extends HistoryMapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back arrow.
   */
  private View view2131689924;

  /**
   * Kept only so unbind can detach the click listener from the root layout.
   */
  private View view2131689977;

  public HistoryMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in the message.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    view2131689924 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, then forwards each click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    target.mlistview = finder.findRequiredViewAsType(source, R.id.listview, "field 'mlistview'", StickyListHeadersListView.class);
    // The root layout is bound the same way as the back arrow: cast, stored, and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.activity_history_map, "field 'activityHistoryMap' and method 'onClick'");
    target.activityHistoryMap = finder.castView(view, R.id.activity_history_map, "field 'activityHistoryMap'", LinearLayout.class);
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so this check makes a second unbind
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.mlistview = null;
    target.activityHistoryMap = null;

    view2131689924.setOnClickListener(null);
    view2131689924 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;

    this.target = null;
  }
}
