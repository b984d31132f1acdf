/*
 * Finds BindDeviceActivity's annotated views in the source, assigns them to the activity's fields,
 * and wires the back button to onViewClicked. unbind reverses all of this. The constructor must
 * run before the activity reads those fields. unbind works only once, because target is cleared
 * and a second call throws.
 */
package com.android.newjetson.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class BindDeviceActivity_ViewBinding<T extends BindDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the listener after the activity's field has been
   * nulled.
   */
  private View topActionBackView;

  public BindDeviceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.bindListview = finder.findRequiredViewAsType(source, R.id.bind_listview, "field 'bindListview'", ListView.class);
    target.unbind_text = finder.findRequiredViewAsType(source, R.id.unbind_text, "field 'unbind_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.bindListview = null;
    target.unbind_text = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    topActionBackView.setOnClickListener(null);
    topActionBackView = null;

    this.target = null;
  }
}
