/*
 * Connects a StartupActivity to its layout. The constructor finds each required view through the
 * Finder, stores it in the activity's fields, and routes taps on the back icon and both start
 * buttons to onViewClicked. unbind undoes this by nulling the five fields, removing the three
 * listeners and clearing target. It needs the constructor to have run first and throws if called
 * again.
 */
package com.android.newjetson.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class StartupActivity_ViewBinding<T extends StartupActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: unbind nulls it and refuses to run when it is already null.
   */
  protected T target;

  private View topActionBackView;

  /**
   * The three clickable views are kept here so unbind can clear their listeners after the
   * activity's fields are nulled.
   */
  private View startZeroView;

  private View startZeroNoView;

  public StartupActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws using this description if the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    // All three listeners call onViewClicked with the tapped view, and that view's id selects the
    // action there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.start_zero, "field 'startZero' and method 'onViewClicked'");
    target.startZero = finder.castView(view, R.id.start_zero, "field 'startZero'", Button.class);
    startZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_zero_no, "field 'startZeroNo' and method 'onViewClicked'");
    target.startZeroNo = finder.castView(view, R.id.start_zero_no, "field 'startZeroNo'", Button.class);
    startZeroNoView = view;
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
    target.startZero = null;
    target.startZeroNo = null;

    topActionBackView.setOnClickListener(null);
    topActionBackView = null;
    startZeroView.setOnClickListener(null);
    startZeroView = null;
    startZeroNoView.setOnClickListener(null);
    startZeroNoView = null;

    this.target = null;
  }
}
