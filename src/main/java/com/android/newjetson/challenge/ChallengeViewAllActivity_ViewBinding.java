/*
 * Connects ChallengeViewAllActivity to its layout. The constructor finds each view by id in source
 * through the Finder, checks its type and stores it in the activity's field. The seven clickable
 * views are also kept in private fields here and given a debouncing listener that calls
 * target.onClick. unbind reverses this: it nulls the activity's fields, detaches the listeners and
 * clears target, so it can succeed only once per binding.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class ChallengeViewAllActivity_ViewBinding<T extends ChallengeViewAllActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View topBackView;

  private View dailyDistanceView;

  private View dailySpeedView;

  private View weeklyDistanceView;

  private View weeklySpeedView;

  private View feetView;

  private View mileView;

  public ChallengeViewAllActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused local for each clickable view, which needs both a field assignment and a listener.
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored in the activity's
    // field.
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // is handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick chooses a challengeType by p0's id.
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    target.challengeDailyDistanceImage = finder.findRequiredViewAsType(source, R.id.challenge_daily_distance_image, "field 'challengeDailyDistanceImage'", ImageView.class);
    target.challengeDailyDistanceTitle = finder.findRequiredViewAsType(source, R.id.challenge_daily_distance_title, "field 'challengeDailyDistanceTitle'", TextView.class);
    target.challengeViewAllDailyDistanceContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_daily_distance_content, "field 'challengeViewAllDailyDistanceContent'", TextView.class);
    // Same lookup, cast, store and listen steps as the back arrow, repeated below for each of the
    // six challenge tiles.
    view = finder.findRequiredView(source, R.id.challenge_daily_distance, "field 'challengeDailyDistance' and method 'onClick'");
    target.challengeDailyDistance = finder.castView(view, R.id.challenge_daily_distance, "field 'challengeDailyDistance'", RelativeLayout.class);
    dailyDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeDailySpeedImage = finder.findRequiredViewAsType(source, R.id.challenge_daily_speed_image, "field 'challengeDailySpeedImage'", ImageView.class);
    target.dailyChallengeBySpeed = finder.findRequiredViewAsType(source, R.id.daily_challenge_by_speed, "field 'dailyChallengeBySpeed'", TextView.class);
    target.challengeViewAllDailySpeedContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_daily_speed_content, "field 'challengeViewAllDailySpeedContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_daily_speed, "field 'challengeDailySpeed' and method 'onClick'");
    target.challengeDailySpeed = finder.castView(view, R.id.challenge_daily_speed, "field 'challengeDailySpeed'", RelativeLayout.class);
    dailySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeWeeklyDistanceImage = finder.findRequiredViewAsType(source, R.id.challenge_weekly_distance_image, "field 'challengeWeeklyDistanceImage'", ImageView.class);
    target.weeklyChallengeByDistance = finder.findRequiredViewAsType(source, R.id.weekly_challenge_by_distance, "field 'weeklyChallengeByDistance'", TextView.class);
    target.challengeViewAllWeeklyDistanceContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_weekly_distance_content, "field 'challengeViewAllWeeklyDistanceContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_weekly_distance, "field 'challengeWeeklyDistance' and method 'onClick'");
    target.challengeWeeklyDistance = finder.castView(view, R.id.challenge_weekly_distance, "field 'challengeWeeklyDistance'", RelativeLayout.class);
    weeklyDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeWeeklySpeedImage = finder.findRequiredViewAsType(source, R.id.challenge_weekly_speed_image, "field 'challengeWeeklySpeedImage'", ImageView.class);
    target.weeklyChallengeBySpeed = finder.findRequiredViewAsType(source, R.id.weekly_challenge_by_speed, "field 'weeklyChallengeBySpeed'", TextView.class);
    target.challengeViewAllWeeklySpeedContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_weekly_speed_content, "field 'challengeViewAllWeeklySpeedContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_weekly_speed, "field 'challengeWeeklySpeed' and method 'onClick'");
    target.challengeWeeklySpeed = finder.castView(view, R.id.challenge_weekly_speed, "field 'challengeWeeklySpeed'", RelativeLayout.class);
    weeklySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeInstantFeetImage = finder.findRequiredViewAsType(source, R.id.challenge_instant_feet_image, "field 'challengeInstantFeetImage'", ImageView.class);
    target.instantChallengeByFeet = finder.findRequiredViewAsType(source, R.id.instant_challenge_by_feet, "field 'instantChallengeByFeet'", TextView.class);
    target.challengeViewAllFeetContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_feet_content, "field 'challengeViewAllFeetContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_instant_feet, "field 'challengeInstantFeet' and method 'onClick'");
    target.challengeInstantFeet = finder.castView(view, R.id.challenge_instant_feet, "field 'challengeInstantFeet'", RelativeLayout.class);
    feetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeInstantMileImage = finder.findRequiredViewAsType(source, R.id.challenge_instant_mile_image, "field 'challengeInstantMileImage'", ImageView.class);
    target.instantChallengeByMile = finder.findRequiredViewAsType(source, R.id.instant_challenge_by_mile, "field 'instantChallengeByMile'", TextView.class);
    target.challengeViewAllMileContent = finder.findRequiredViewAsType(source, R.id.challenge_view_all_mile_content, "field 'challengeViewAllMileContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_instant_mile, "field 'challengeInstantMile' and method 'onClick'");
    target.challengeInstantMile = finder.castView(view, R.id.challenge_instant_mile, "field 'challengeInstantMile'", RelativeLayout.class);
    mileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Root layout and the three group headers; all of them are required, so a layout without any
    // of them fails at bind time.
    target.activityChallengeViewAll = finder.findRequiredViewAsType(source, R.id.activity_challenge_view_all, "field 'activityChallengeViewAll'", LinearLayout.class);
    target.challengeTypeTitleDailyTitel = finder.findRequiredViewAsType(source, R.id.challenge_type_title_daily_titel, "field 'challengeTypeTitleDailyTitel'", TextView.class);
    target.challengeTypeTitleWeeklyText = finder.findRequiredViewAsType(source, R.id.challenge_type_title_weekly_text, "field 'challengeTypeTitleWeeklyText'", TextView.class);
    target.challengeTypeTitleInstantText = finder.findRequiredViewAsType(source, R.id.challenge_type_title_instant_text, "field 'challengeTypeTitleInstantText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the field clearing below use the same reference.
    T target = this.target;
    // A second unbind call fails here instead of throwing a NullPointerException on the view
    // fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block any access to these fields from the activity sees null, so the activity
    // must not touch its views once unbound.
    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.challengeDailyDistanceImage = null;
    target.challengeDailyDistanceTitle = null;
    target.challengeViewAllDailyDistanceContent = null;
    target.challengeDailyDistance = null;
    target.challengeDailySpeedImage = null;
    target.dailyChallengeBySpeed = null;
    target.challengeViewAllDailySpeedContent = null;
    target.challengeDailySpeed = null;
    target.challengeWeeklyDistanceImage = null;
    target.weeklyChallengeByDistance = null;
    target.challengeViewAllWeeklyDistanceContent = null;
    target.challengeWeeklyDistance = null;
    target.challengeWeeklySpeedImage = null;
    target.weeklyChallengeBySpeed = null;
    target.challengeViewAllWeeklySpeedContent = null;
    target.challengeWeeklySpeed = null;
    target.challengeInstantFeetImage = null;
    target.instantChallengeByFeet = null;
    target.challengeViewAllFeetContent = null;
    target.challengeInstantFeet = null;
    target.challengeInstantMileImage = null;
    target.instantChallengeByMile = null;
    target.challengeViewAllMileContent = null;
    target.challengeInstantMile = null;
    target.activityChallengeViewAll = null;
    target.challengeTypeTitleDailyTitel = null;
    target.challengeTypeTitleWeeklyText = null;
    target.challengeTypeTitleInstantText = null;

    // Each anonymous listener holds target, so removing it drops the view's reference back to the
    // activity before the local reference is cleared.
    topBackView.setOnClickListener(null);
    topBackView = null;
    dailyDistanceView.setOnClickListener(null);
    dailyDistanceView = null;
    dailySpeedView.setOnClickListener(null);
    dailySpeedView = null;
    weeklyDistanceView.setOnClickListener(null);
    weeklyDistanceView = null;
    weeklySpeedView.setOnClickListener(null);
    weeklySpeedView = null;
    feetView.setOnClickListener(null);
    feetView = null;
    mileView.setOnClickListener(null);
    mileView = null;

    // Cleared last, so the guard above rejects any later unbind call.
    this.target = null;
  }
}
