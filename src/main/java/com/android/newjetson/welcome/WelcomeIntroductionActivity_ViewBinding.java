package com.android.newjetson.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Binds WelcomeIntroductionActivity's pager and next button from activity_welcome_introduction,
 * and sends the button's click to onViewClicked. WelcomeIntroductionActivity_ViewBinder creates it.
 */
public class WelcomeIntroductionActivity_ViewBinding<T extends WelcomeIntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View welcome_next_btnView;

  public WelcomeIntroductionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.welcome_next_btn, "field 'welcome_next_btn' and method 'onViewClicked'");
    target.welcome_next_btn = finder.castView(view, R.id.welcome_next_btn, "field 'welcome_next_btn'", TextView.class);
    welcome_next_btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.welcome_next_btn = null;

    welcome_next_btnView.setOnClickListener(null);
    welcome_next_btnView = null;

    this.target = null;
  }
}
