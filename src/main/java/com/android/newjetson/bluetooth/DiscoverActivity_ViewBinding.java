/*
 * Connects DiscoverActivity's view fields to their layout views and routes clicks on the back
 * button and the top text view to the activity's onClick. The constructor looks up and casts each
 * view, and unbind later nulls the fields and detaches both listeners. unbind must be called at
 * most once after binding, since a second call finds target null and throws.
 */
package com.android.newjetson.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131689749;

  /**
   * Top text view, kept for the same reason.
   */
  private View view2131690725;

  public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail if the view is absent; the description string names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onClick'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131689749 = view;
    // Both clickable views call the same onClick, which tells them apart by the view passed in;
    // the debouncing listener suppresses a second tap arriving right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onClick'");
    target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    view2131690725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.discoverConnecting = finder.findRequiredViewAsType(source, R.id.discover_connecting, "field 'discoverConnecting'", LinearLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.progressBar = null;
    target.discoverConnecting = null;
    target.listView = null;

    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131690725.setOnClickListener(null);
    view2131690725 = null;

    this.target = null;
  }
}
