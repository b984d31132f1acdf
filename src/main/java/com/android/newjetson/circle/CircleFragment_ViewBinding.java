/*
 * Binds CircleFragment by looking up each view id in the inflated layout, storing the view in the
 * fragment's field and routing taps on the info icon and the compose button to onViewClicked.
 * unbind undoes every step.
 */
package com.android.newjetson.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View circleInfoStateView;

  private View circleDaoHangView;

  public CircleFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that need it.
    view = finder.findRequiredView(source, R.id.circle_info_state, "field 'circleInfoState' and method 'onViewClicked'");
    target.circleInfoState = finder.castView(view, R.id.circle_info_state, "field 'circleInfoState'", ImageView.class);
    circleInfoStateView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_dao_hang, "field 'circleDaoHang' and method 'onViewClicked'");
    target.circleDaoHang = finder.castView(view, R.id.circle_dao_hang, "field 'circleDaoHang'", ImageView.class);
    circleDaoHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleTab = finder.findRequiredViewAsType(source, R.id.circle_tab, "field 'circleTab'", TabLayout.class);
    target.circleViewPager = finder.findRequiredViewAsType(source, R.id.circle_view_pager, "field 'circleViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleInfoState = null;
    target.circleBarTitle = null;
    target.circleDaoHang = null;
    target.circleTab = null;
    target.circleViewPager = null;

    // Listeners are removed so the views no longer reference the fragment through the click
    // handler.
    circleInfoStateView.setOnClickListener(null);
    circleInfoStateView = null;
    circleDaoHangView.setOnClickListener(null);
    circleDaoHangView = null;

    this.target = null;
  }
}
