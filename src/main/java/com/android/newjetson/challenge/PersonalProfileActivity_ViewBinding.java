/*
 * Looks up the profile screen's views inside a given source, stores each one in a field of the
 * target activity, and undoes that in unbind. The constructor does every lookup at once, so a
 * missing id or a view of the wrong class fails there rather than on first use. Only the top back
 * button gets a click listener, and it forwards to the activity's no-argument onClick. unbind may
 * run once; after it the activity's view fields are null and the back button no longer reacts to
 * clicks.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;

/**
 * T may be PersonalProfileActivity or any subclass; every field and the onClick used here are
 * reached through that type.
 */
public class PersonalProfileActivity_ViewBinding<T extends PersonalProfileActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects
   * that the bindings are already gone.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener, because unbind nulls target.topBack
   * before it gets to that step.
   */
  private View viewTopBack;

  /**
   * Each required lookup throws IllegalStateException when the id is absent from source, and the
   * quoted description strings are what that message names.
   */
  public PersonalProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same reference can be cast into the field and also kept
    // for listener removal; the description names both the field and the method because this view
    // serves both.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    // castView checks the view against ImageView and throws with the given description if it is
    // some other class.
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    viewTopBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    // The avatar is bound as the app's own CircleImageView, so the layout must declare that class
    // at this id for the type check to pass.
    target.personProfileTouxiang = finder.findRequiredViewAsType(source, R.id.person_profile_touxiang, "field 'personProfileTouxiang'", CircleImageView.class);
    target.personProfileName = finder.findRequiredViewAsType(source, R.id.person_profile_name, "field 'personProfileName'", TextView.class);
    target.personProfileSex = finder.findRequiredViewAsType(source, R.id.person_profile_sex, "field 'personProfileSex'", ImageView.class);
    target.personProfileAge = finder.findRequiredViewAsType(source, R.id.person_profile_age, "field 'personProfileAge'", TextView.class);
    target.personProfileTopSpeed = finder.findRequiredViewAsType(source, R.id.person_profile_top_speed, "field 'personProfileTopSpeed'", TextView.class);
    target.personProfileDistance = finder.findRequiredViewAsType(source, R.id.person_profile_distance, "field 'personProfileDistance'", TextView.class);
    target.dialyDitance = finder.findRequiredViewAsType(source, R.id.dialy_ditance, "field 'dialyDitance'", ImageView.class);
    target.dialyDitanceRanking = finder.findRequiredViewAsType(source, R.id.dialy_ditance_ranking, "field 'dialyDitanceRanking'", TextView.class);
    target.dialyDitanceRankingNum = finder.findRequiredViewAsType(source, R.id.dialy_ditance_ranking_num, "field 'dialyDitanceRankingNum'", TextView.class);
    target.dialySpeed = finder.findRequiredViewAsType(source, R.id.dialy_speed, "field 'dialySpeed'", ImageView.class);
    target.dialySpeedRanking = finder.findRequiredViewAsType(source, R.id.dialy_speed_ranking, "field 'dialySpeedRanking'", TextView.class);
    target.dialySpeedRankingNum = finder.findRequiredViewAsType(source, R.id.dialy_speed_ranking_num, "field 'dialySpeedRankingNum'", TextView.class);
    target.weeklyDitance = finder.findRequiredViewAsType(source, R.id.weekly_ditance, "field 'weeklyDitance'", ImageView.class);
    target.weeklyDitanceRanking = finder.findRequiredViewAsType(source, R.id.weekly_ditance_ranking, "field 'weeklyDitanceRanking'", TextView.class);
    target.weeklyDitanceRankingNum = finder.findRequiredViewAsType(source, R.id.weekly_ditance_ranking_num, "field 'weeklyDitanceRankingNum'", TextView.class);
    target.weeklySpeed = finder.findRequiredViewAsType(source, R.id.weekly_speed, "field 'weeklySpeed'", ImageView.class);
    target.weeklySpeedRankingNum = finder.findRequiredViewAsType(source, R.id.weekly_speed_ranking_num, "field 'weeklySpeedRankingNum'", TextView.class);
    target.instantFeet = finder.findRequiredViewAsType(source, R.id.instant_feet, "field 'instantFeet'", ImageView.class);
    target.instantFeetRankingNum = finder.findRequiredViewAsType(source, R.id.instant_feet_ranking_num, "field 'instantFeetRankingNum'", TextView.class);
    target.instantMile = finder.findRequiredViewAsType(source, R.id.instant_mile, "field 'instantMile'", ImageView.class);
    target.instantMileRankingNum = finder.findRequiredViewAsType(source, R.id.instant_mile_ranking_num, "field 'instantMileRankingNum'", TextView.class);
    target.activityPersonalProfile = finder.findRequiredViewAsType(source, R.id.activity_personal_profile, "field 'activityPersonalProfile'", LinearLayout.class);

    // These ten text views follow the same rule as the ones above; if one id is missing, the
    // exception leaves the fields assigned before it already set.
    target.personal_profile_recent_honor_text=finder.findRequiredViewAsType(source, R.id.personal_profile_recent_honor_text, "field 'personal_profile_recent_honor_text'", TextView.class);
    target.daily_challenge_by_distance_text=finder.findRequiredViewAsType(source, R.id.daily_challenge_by_distance_text, "field 'daily_challenge_by_distance_text'", TextView.class);
    target.daily_challenge_by_speed_text=finder.findRequiredViewAsType(source,  R.id.daily_challenge_by_speed_text, "field 'daily_challenge_by_speed_text'", TextView.class);
    target.weekly_challenge_by_distance_text=finder.findRequiredViewAsType(source, R.id.weekly_challenge_by_distance_text, "field 'weekly_challenge_by_distance_text'", TextView.class);
    target.weekly_speed_rank=finder.findRequiredViewAsType(source, R.id.weekly_speed_rank, "field 'weekly_speed_rank'", TextView.class);
    target.weekly_challenge_by_speed_text=finder.findRequiredViewAsType(source, R.id.weekly_challenge_by_speed_text, "field 'weekly_challenge_by_speed_text'", TextView.class);
    target.instant_feet_rank=finder.findRequiredViewAsType(source, R.id.instant_feet_rank,"field 'instant_feet_rank'", TextView.class);
    target.instant_challenge_by_feet_text=finder.findRequiredViewAsType(source, R.id.instant_challenge_by_feet_text, "field 'instant_challenge_by_feet_text'", TextView.class);
    target.instant_mile_rank=finder.findRequiredViewAsType(source, R.id.instant_mile_rank, "field 'instant_mile_rank'",TextView.class);
    target.instant_challenge_by_mile_text=finder.findRequiredViewAsType(source, R.id.instant_challenge_by_mile_text, "field 'instant_challenge_by_mile_text'",TextView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind is one-shot and callers must not
    // repeat it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that touches these fields gets null.
    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.personProfileTouxiang = null;
    target.personProfileName = null;
    target.personProfileSex = null;
    target.personProfileAge = null;
    target.personProfileTopSpeed = null;
    target.personProfileDistance = null;
    target.dialyDitance = null;
    target.dialyDitanceRanking = null;
    target.dialyDitanceRankingNum = null;
    target.dialySpeed = null;
    target.dialySpeedRanking = null;
    target.dialySpeedRankingNum = null;
    target.weeklyDitance = null;
    target.weeklyDitanceRanking = null;
    target.weeklyDitanceRankingNum = null;
    target.weeklySpeed = null;
    target.weeklySpeedRankingNum = null;
    target.instantFeet = null;
    target.instantFeetRankingNum = null;
    target.instantMile = null;
    target.instantMileRankingNum = null;
    target.activityPersonalProfile = null;
    target.personal_profile_recent_honor_text=null;
    target.daily_challenge_by_distance_text=null;
    target.daily_challenge_by_speed_text=null;
    target.weekly_challenge_by_distance_text=null;
    target.weekly_speed_rank=null;
    target.weekly_challenge_by_speed_text=null;
    target.instant_feet_rank=null;
    target.instant_challenge_by_feet_text=null;
    target.instant_mile_rank=null;
    target.instant_challenge_by_mile_text=null;

    // The saved view is used because target.topBack was nulled above.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;

    // Cleared last; this is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
