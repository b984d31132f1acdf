/*
 * Finds the start-challenge screen's views in the source, assigns them to the activity's fields,
 * and sends clicks on the back, now, tomorrow and rule views to the activity's onClick(View). Each
 * clickable view is also kept here so unbind can remove its listener after the activity's fields
 * have been nulled. A second unbind throws.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class StartChallengeYeActivity_ViewBinding<T extends StartChallengeYeActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; the guard in unbind relies on that.
   */
  protected T target;

  /**
   * These four references are used only to remove listeners in unbind, because the matching target
   * fields are cleared before that step.
   */
  private View viewStartChallengeBack;

  private View viewStartChallengeNow;

  private View viewStartChallengeTomorrow;

  private View viewStartChallengeRule;

  /**
   * Construction throws as soon as an id is missing from source or has an unexpected class,
   * leaving the fields assigned before it already set.
   */
  public StartChallengeYeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.start_challenge_back, "field 'startChallengeBack' and method 'onClick'");
    target.startChallengeBack = finder.castView(view, R.id.start_challenge_back, "field 'startChallengeBack'", ImageView.class);
    viewStartChallengeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because the activity's single onClick tells the buttons
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.startChallengeIcon = finder.findRequiredViewAsType(source, R.id.start_challenge_icon, "field 'startChallengeIcon'", ImageView.class);
    target.startChallengeTitle = finder.findRequiredViewAsType(source, R.id.start_challenge_title, "field 'startChallengeTitle'", TextView.class);
    target.startChallengeContent = finder.findRequiredViewAsType(source, R.id.start_challenge_content, "field 'startChallengeContent'", TextView.class);
    target.startChallengeLine = finder.findRequiredViewAsType(source, R.id.start_challenge_line, "field 'startChallengeLine'", ImageView.class);
    target.startChallengeTimesIv = finder.findRequiredViewAsType(source, R.id.start_challenge_times_iv, "field 'startChallengeTimesIv'", ImageView.class);
    target.startChallengeTimesTv = finder.findRequiredViewAsType(source, R.id.start_challenge_times_tv, "field 'startChallengeTimesTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.start_challenge_now, "field 'startChallengeNow' and method 'onClick'");
    target.startChallengeNow = finder.castView(view, R.id.start_challenge_now, "field 'startChallengeNow'", Button.class);
    viewStartChallengeNow = view;
    // As with back, a rapid repeat click is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_challenge_tomorrow, "field 'startChallengeTomorrow' and method 'onClick'");
    target.startChallengeTomorrow = finder.castView(view, R.id.start_challenge_tomorrow, "field 'startChallengeTomorrow'", Button.class);
    viewStartChallengeTomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_challenge_rule, "field 'startChallengeRule' and method 'onClick'");
    target.startChallengeRule = finder.castView(view, R.id.start_challenge_rule, "field 'startChallengeRule'", Button.class);
    viewStartChallengeRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound without a listener, so unbind only has to null its field.
    target.activityStartChallenge = finder.findRequiredViewAsType(source, R.id.activity_start_challenge, "field 'activityStartChallenge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startChallengeBack = null;
    target.startChallengeIcon = null;
    target.startChallengeTitle = null;
    target.startChallengeContent = null;
    target.startChallengeLine = null;
    target.startChallengeTimesIv = null;
    target.startChallengeTimesTv = null;
    target.startChallengeNow = null;
    target.startChallengeTomorrow = null;
    target.startChallengeRule = null;
    target.activityStartChallenge = null;

    // Listeners are removed through the saved views, because the target fields for these same
    // views were nulled above.
    viewStartChallengeBack.setOnClickListener(null);
    viewStartChallengeBack = null;
    viewStartChallengeNow.setOnClickListener(null);
    viewStartChallengeNow = null;
    viewStartChallengeTomorrow.setOnClickListener(null);
    viewStartChallengeTomorrow = null;
    viewStartChallengeRule.setOnClickListener(null);
    viewStartChallengeRule = null;

    // Cleared last, which makes the guard at the top of unbind reject any later call.
    this.target = null;
  }
}
