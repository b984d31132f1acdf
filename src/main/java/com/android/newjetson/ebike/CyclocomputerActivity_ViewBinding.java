/*
 * Fills the view fields of a CyclocomputerActivity from source and wires its back button and three
 * level buttons to onViewClicked; unbind clears all of that. The constructor must run first.
 * unbind may run only once, since it nulls target and a second call throws.
 */
package com.android.newjetson.ebike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class CyclocomputerActivity_ViewBinding<T extends CyclocomputerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the back button. The three fields below do
   * the same for the level buttons.
   */
  private View view2131689749;

  private View view2131689934;

  private View view2131689935;

  private View view2131689936;

  public CyclocomputerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with this description text when source lacks the id, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131689749 = view;
    // Every listener forwards to the same onViewClicked, whose switch on the view id picks the
    // command. The debouncing base class drops a second click that arrives too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", LinearLayout.class);
    // ivShow has no click handler, so it is found and cast in one call.
    target.ivShow = finder.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.cyclo_low_btn, "field 'cycloLowBtn' and method 'onViewClicked'");
    target.cycloLowBtn = finder.castView(view, R.id.cyclo_low_btn, "field 'cycloLowBtn'", ImageView.class);
    view2131689934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyclo_medium_btn, "field 'cycloMediumBtn' and method 'onViewClicked'");
    target.cycloMediumBtn = finder.castView(view, R.id.cyclo_medium_btn, "field 'cycloMediumBtn'", ImageView.class);
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cyclo_high_btn, "field 'cycloHighBtn' and method 'onViewClicked'");
    target.cycloHighBtn = finder.castView(view, R.id.cyclo_high_btn, "field 'cycloHighBtn'", ImageView.class);
    view2131689936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.settingImage = null;
    target.ivShow = null;
    target.cycloLowBtn = null;
    target.cycloMediumBtn = null;
    target.cycloHighBtn = null;

    // Each listener is removed before its stored view is nulled. The anonymous listener captures
    // target, so leaving it attached would keep the activity reachable from the view.
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689934.setOnClickListener(null);
    view2131689934 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;
    view2131689936.setOnClickListener(null);
    view2131689936 = null;

    // Cleared last, so the guard at the top of unbind rejects a repeated call.
    this.target = null;
  }
}
