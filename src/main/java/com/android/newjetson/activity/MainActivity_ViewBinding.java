/*
 * Connects MainActivity's views to its fields when the binding is built, and undoes that in
 * unbind. The constructor looks up five tab buttons. Each one is stored in a target field,
 * remembered here and given a listener that forwards to target.onClick. It then looks up the tab
 * group and the fragment container, which get no listener. unbind must run once, after the
 * constructor, and clears the target's fields and then the listeners.
 */
package com.android.newjetson.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Binds MainActivity's bottom tabs, tab group and fragment container from activity_main, and sends
 * each tab's click to MainActivity.onClick. MainActivity_ViewBinder creates it.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity being bound; it is the only link from this object to it, and it is dropped at the
   * end of unbind.
   */
  protected T target;

  /**
   * These views are kept so that unbind can remove the click listeners set here.
   */
  private View mainBottomMoreView;
  private View mainBottomMainView;
  private View mainBottomChallengesView;
  private View mainBottomTrainView;
  private View mainBottomFriendView;

  /**
   * finder and source decide where the ids are looked up. Each required lookup throws when the id
   * is missing from the inflated layout, with the quoted description in the message. A layout
   * without one of these seven ids therefore fails here at binding, not later.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.main_bottom_me, "field 'mainBottomMore' and method 'onClick'");
    // castView throws if the view at this id is not a RadioButton, so the field type and the
    // layout must agree.
    target.mainBottomMore = finder.castView(view, R.id.main_bottom_me, "field 'mainBottomMore'", RadioButton.class);
    mainBottomMoreView = view;
    // Every tab shares target.onClick, which gets the tapped view and must tell the tabs apart by
    // its id. The debouncing listener ignores clicks until the main thread has run the re-enable
    // it posts, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_main, "field 'mainBottomMain' and method 'onClick'");
    target.mainBottomMain = finder.castView(view, R.id.main_bottom_main, "field 'mainBottomMain'", RadioButton.class);
    mainBottomMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_challenges, "field 'mainBottomChallenges' and method 'onClick'");
    target.mainBottomChallenges = finder.castView(view, R.id.main_bottom_challenges, "field 'mainBottomChallenges'", RadioButton.class);
    mainBottomChallengesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id main_bottom_sports fills the field mainBottomTrain, so search by either name when
    // changing this tab.
    view = finder.findRequiredView(source, R.id.main_bottom_sports, "field 'mainBottomTrain' and method 'onClick'");
    target.mainBottomTrain = finder.castView(view, R.id.main_bottom_sports, "field 'mainBottomTrain'", RadioButton.class);
    mainBottomTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_friend, "field 'mainBottomFriend' and method 'onClick'");
    target.mainBottomFriend = finder.castView(view, R.id.main_bottom_friend, "field 'mainBottomFriend'", RadioButton.class);
    mainBottomFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBottomMore = null;
    target.mainBottomMain = null;
    target.mainBottomChallenges = null;
    target.mainBottomTrain = null;
    target.mainBottomFriend = null;
    target.mainBottomRg = null;
    target.fragmentContainer = null;

    // Removing the listeners drops the anonymous classes that hold target, so a view that outlives
    // the activity no longer reaches it.
    mainBottomMoreView.setOnClickListener(null);
    mainBottomMoreView = null;
    mainBottomMainView.setOnClickListener(null);
    mainBottomMainView = null;
    mainBottomChallengesView.setOnClickListener(null);
    mainBottomChallengesView = null;
    mainBottomTrainView.setOnClickListener(null);
    mainBottomTrainView = null;
    mainBottomFriendView.setOnClickListener(null);
    mainBottomFriendView = null;

    this.target = null;
  }
}
