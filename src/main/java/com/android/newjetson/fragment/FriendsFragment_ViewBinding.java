/*
 * Looks up FriendsFragment's five views in the source by id and assigns them to its fields. It
 * also routes taps on the add and message icons to FriendsFragment.onClick. unbind reverses all of
 * this, and it may be called only once.
 */
package com.android.newjetson.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled here; it is set to null by unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Add icon whose click listener unbind must detach.
   */
  private View view2131690432;

  /**
   * Message icon whose click listener unbind must detach.
   */
  private View view2131690434;

  public FriendsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the source, so a
    // layout without the view cannot bind.
    view = finder.findRequiredView(source, R.id.friends_add, "field 'friendsAdd' and method 'onClick'");
    target.friendsAdd = finder.castView(view, R.id.friends_add, "field 'friendsAdd'", ImageView.class);
    view2131690432 = view;
    // Butterknife's debouncing listener ignores repeated taps that arrive in quick succession and
    // forwards the rest to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendsTitle = finder.findRequiredViewAsType(source, R.id.friends_title, "field 'friendsTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.show_xin_xi, "field 'showXinXi' and method 'onClick'");
    target.showXinXi = finder.castView(view, R.id.show_xin_xi, "field 'showXinXi'", ImageView.class);
    view2131690434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendsListview = finder.findRequiredViewAsType(source, R.id.friends_listview, "field 'friendsListview'", ListView.class);
    target.friendSwipeRefresh = finder.findRequiredViewAsType(source, R.id.friend_swipe_refresh, "field 'friendSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendsAdd = null;
    target.friendsTitle = null;
    target.showXinXi = null;
    target.friendsListview = null;
    target.friendSwipeRefresh = null;

    // Detaching the listeners releases the fragment they refer to, so the views no longer hold it.
    view2131690432.setOnClickListener(null);
    view2131690432 = null;
    view2131690434.setOnClickListener(null);
    view2131690434 = null;

    this.target = null;
  }
}
