/*
 * Binds XiaoXiActivity's back button, title, navigation image and list view by id, and makes
 * clicks on the back button call target.onClick() through a debouncing listener. unbind() nulls
 * those four fields and removes the listener. It can run only once: a second call throws
 * IllegalStateException.
 */
package com.android.newjetson.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Simple convenience class for binding views in a specific target.
 */
@SuppressWarnings("unused") // Used by generated code.
public class XiaoXiActivity_ViewBinding<T extends XiaoXiActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button view so unbind() can remove its listener after target.goBack has been
   * nulled.
   */
  private View view2131690253;

  public XiaoXiActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
    view2131690253 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.xiaoXiListview = finder.findRequiredViewAsType(source, R.id.xiao_xi_listview, "field 'xiaoXiListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.xiaoXiListview = null;

    view2131690253.setOnClickListener(null);
    view2131690253 = null;

    this.target = null;
  }
}
