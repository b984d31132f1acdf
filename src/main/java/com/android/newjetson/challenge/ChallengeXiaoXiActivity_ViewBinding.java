/*
 * Attaches ChallengeXiaoXiActivity's bound fields and its back-button handler to views, and
 * detaches them again on unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. go_back also gets a debouncing click listener that
 * calls target.onClick. unbind clears the fields, the listener and the target.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class ChallengeXiaoXiActivity_ViewBinding<T extends ChallengeXiaoXiActivity> implements Unbinder {
  protected T target;

  private View goBackView;

  public ChallengeXiaoXiActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and its message names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
    // The view is kept so unbind can remove its click listener.
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.xiaoXiListview = finder.findRequiredViewAsType(source, R.id.xiao_xi_listview, "field 'xiaoXiListview'", ListView.class);
    target.activityXiaoXi = finder.findRequiredViewAsType(source, R.id.activity_xiao_xi, "field 'activityXiaoXi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.xiaoXiListview = null;
    target.activityXiaoXi = null;

    goBackView.setOnClickListener(null);
    goBackView = null;

    this.target = null;
  }
}
