/*
 * Connects a ChallengeFragment's view fields to the widgets of an inflated layout and sends their
 * clicks back to it. The constructor looks up each widget by its R.id, casts it to the declared
 * type and writes it into the matching fragment field. For fourteen of these widgets it also
 * attaches a debouncing click listener that forwards to the fragment's single onClick(View). The
 * fragment is kept in target and each clickable widget in its own field, so that unbind can later
 * null every fragment field, detach every listener and drop the fragment reference. unbind is
 * meant to run once after a successful constructor, and a second call throws.
 */
package com.android.newjetson.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CustomeListView;

/**
 * The type parameter lets the same binder serve ChallengeFragment or a subclass. Every field it
 * writes is reached through ChallengeFragment from this package, so those fields must not be
 * private.
 */
public class ChallengeFragment_ViewBinding<T extends ChallengeFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind succeeds, and unbind
   * uses its null value to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these fourteen fields holds one clickable widget found in the constructor. They are
   * needed because the shared local view is overwritten by the next lookup, and unbind must reach
   * every widget again to remove its listener.
   */
  private View view2131755241;

  private View view2131755252;

  private View view2131755299;

  private View view2131755302;

  private View view2131755305;

  private View view2131755308;

  private View view2131755311;

  private View view2131755314;

  private View view2131755298;

  private View view2131755301;

  private View view2131755304;

  private View view2131755307;

  private View view2131755310;

  private View view2131755313;

  /**
   * source is the object the Finder searches for each ID. Lookups run in the order written, so if
   * a required widget is absent or of the wrong type, the constructor throws at that point. Fields
   * already written on the fragment stay set, and no binder exists to unbind them.
   */
  public ChallengeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, and never returns null. The quoted description
    // names the field, so a missing widget or a type mismatch is reported with that name in the
    // exception message.
    target.horizonChallengeTypeTitleDailyText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_daily_text, "field 'horizonChallengeTypeTitleDailyText'", TextView.class);
    target.horizonChallengeTypeByDistanceText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_by_distance_text, "field 'horizonChallengeTypeByDistanceText'", TextView.class);
    target.horizonChallengeTypeTitleDaily = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_daily, "field 'horizonChallengeTypeTitleDaily'", TextView.class);
    target.horizonChallengeTypeTopSpeedText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_top_speed_text, "field 'horizonChallengeTypeTopSpeedText'", TextView.class);
    target.horizonChallengeTypeTitleWeeklyText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_weekly_text, "field 'horizonChallengeTypeTitleWeeklyText'", TextView.class);
    target.horizonChallengeTypeBySpeedText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_by_speed_text, "field 'horizonChallengeTypeBySpeedText'", TextView.class);
    target.horizonChallengeTypeTitleWeekly = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_weekly, "field 'horizonChallengeTypeTitleWeekly'", TextView.class);
    target.horizonChallengeTypeByDistance = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_by_distance, "field 'horizonChallengeTypeByDistance'", TextView.class);
    target.horizonChallengeTypeTitleInstantText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_instant_text, "field 'horizonChallengeTypeTitleInstantText'", TextView.class);
    target.horizonChallengeTypeFeetText = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_feet_text, "field 'horizonChallengeTypeFeetText'", TextView.class);
    target.horizonChallengeTypeTitleInstant = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_title_instant, "field 'horizonChallengeTypeTitleInstant'", TextView.class);
    target.horizonChallengeTypeMile = finder.findRequiredViewAsType(source, R.id.horizon_challenge_type_mile, "field 'horizonChallengeTypeMile'", TextView.class);
    // The vircal set repeats the pattern of the horizon set with its own IDs. A field added to
    // either set has to be looked up here and nulled in unbind as well.
    target.vircalChallengeTypeTitleDailyText = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_daily_text, "field 'vircalChallengeTypeTitleDailyText'", TextView.class);
    target.vircalChallengeTypeByDistanceText = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_by_distance_text, "field 'vircalChallengeTypeByDistanceText'", TextView.class);
    target.vircalChallengeTypeTitleDaily = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_daily, "field 'vircalChallengeTypeTitleDaily'", TextView.class);
    target.vircalChallengeTypeTopSpeed = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_top_speed, "field 'vircalChallengeTypeTopSpeed'", TextView.class);
    target.vircalChallengeTypeTitleWeeklyText = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_weekly_text, "field 'vircalChallengeTypeTitleWeeklyText'", TextView.class);
    target.vircalChallengeTypeBySpeedText = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_by_speed_text, "field 'vircalChallengeTypeBySpeedText'", TextView.class);
    target.vircalChallengeTypeTitleWeekly = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_weekly, "field 'vircalChallengeTypeTitleWeekly'", TextView.class);
    target.vircalChallengeTypeByDistance = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_by_distance, "field 'vircalChallengeTypeByDistance'", TextView.class);
    target.vircalChallengeTypeTitleInstant = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_instant, "field 'vircalChallengeTypeTitleInstant'", TextView.class);
    target.vircalChallengeTypeFeet = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_feet, "field 'vircalChallengeTypeFeet'", TextView.class);
    target.vircalChallengeTypeTitleInstantText = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_title_instant_text, "field 'vircalChallengeTypeTitleInstantText'", TextView.class);
    target.vircalChallengeTypeMile = finder.findRequiredViewAsType(source, R.id.vircal_challenge_type_mile, "field 'vircalChallengeTypeMile'", TextView.class);
    target.challengeTitle = finder.findRequiredViewAsType(source, R.id.challenge_title, "field 'challengeTitle'", TextView.class);
    // Clickable widgets are found as plain Views first because the same reference is needed both
    // for the typed field and for the listener. The description names the onClick method too, so a
    // missing widget is reported against both.
    View view = finder.findRequiredView(source, R.id.challenge_xiao_xi, "field 'challengeXiaoXi' and method 'onClick'");
    // castView checks the widget against ImageView and fails with the field's description if it is
    // some other class.
    target.challengeXiaoXi = finder.castView(view, R.id.challenge_xiao_xi, "field 'challengeXiaoXi'", ImageView.class);
    // Kept so unbind can clear this listener after the local view has been reused.
    view2131755241 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending. A fast double tap, or taps on two different widgets in quick
    // succession, therefore yields a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same onClick and pass the clicked widget, so the
        // fragment must tell them apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.challengeContent = finder.findRequiredViewAsType(source, R.id.challenge_content, "field 'challengeContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_view_all, "field 'challengeViewAll' and method 'onClick'");
    // This widget is a TextView, yet it still gets a listener. Only the cast type differs from the
    // ImageView case above.
    target.challengeViewAll = finder.castView(view, R.id.challenge_view_all, "field 'challengeViewAll'", TextView.class);
    view2131755252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast fails unless the widget at this ID is a CustomeListView or one of its subclasses.
    target.challengeFragmentListview = finder.findRequiredViewAsType(source, R.id.challenge_fragment_listview, "field 'challengeFragmentListview'", CustomeListView.class);
    view = finder.findRequiredView(source, R.id.challenge_fragment_daily_distance, "field 'challengeFragmentDailyDistance' and method 'onClick'");
    target.challengeFragmentDailyDistance = finder.castView(view, R.id.challenge_fragment_daily_distance, "field 'challengeFragmentDailyDistance'", LinearLayout.class);
    view2131755299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_daily_speed, "field 'challengeFragmentDailySpeed' and method 'onClick'");
    target.challengeFragmentDailySpeed = finder.castView(view, R.id.challenge_fragment_daily_speed, "field 'challengeFragmentDailySpeed'", LinearLayout.class);
    view2131755302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_weekly_speed, "field 'challengeFragmentWeeklySpeed' and method 'onClick'");
    target.challengeFragmentWeeklySpeed = finder.castView(view, R.id.challenge_fragment_weekly_speed, "field 'challengeFragmentWeeklySpeed'", LinearLayout.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_weekly_distance, "field 'challengeFragmentWeeklyDistance' and method 'onClick'");
    target.challengeFragmentWeeklyDistance = finder.castView(view, R.id.challenge_fragment_weekly_distance, "field 'challengeFragmentWeeklyDistance'", LinearLayout.class);
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_instant_feet, "field 'challengeFragmentInstantFeet' and method 'onClick'");
    target.challengeFragmentInstantFeet = finder.castView(view, R.id.challenge_fragment_instant_feet, "field 'challengeFragmentInstantFeet'", LinearLayout.class);
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_instant_mile, "field 'challengeFragmentInstantMile' and method 'onClick'");
    target.challengeFragmentInstantMile = finder.castView(view, R.id.challenge_fragment_instant_mile, "field 'challengeFragmentInstantMile'", LinearLayout.class);
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // challengeMode and challenge_mode1 are bound with no listener attached, so unbind only has to
    // null them.
    target.challengeMode = finder.findRequiredViewAsType(source, R.id.challenge_mode, "field 'challengeMode'", LinearLayout.class);
    target.challenge_mode1 = finder.findRequiredViewAsType(source, R.id.challenge_mode1, "field 'challenge_mode1'", LinearLayout.class);
    // The six widgets ending in 1 have their own IDs, their own retained fields and their own
    // listeners. Each needs a matching detach and null in unbind, just like the six above.
    view = finder.findRequiredView(source, R.id.challenge_fragment_daily_distance1, "field 'challengeFragmentDailyDistance1' and method 'onClick'");
    target.challengeFragmentDailyDistance1 = finder.castView(view, R.id.challenge_fragment_daily_distance1, "field 'challengeFragmentDailyDistance1'", LinearLayout.class);
    view2131755298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_daily_speed1, "field 'challengeFragmentDailySpeed1' and method 'onClick'");
    target.challengeFragmentDailySpeed1 = finder.castView(view, R.id.challenge_fragment_daily_speed1, "field 'challengeFragmentDailySpeed1'", LinearLayout.class);
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_weekly_speed1, "field 'challengeFragmentWeeklySpeed1' and method 'onClick'");
    target.challengeFragmentWeeklySpeed1 = finder.castView(view, R.id.challenge_fragment_weekly_speed1, "field 'challengeFragmentWeeklySpeed1'", LinearLayout.class);
    view2131755304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_weekly_distance1, "field 'challengeFragmentWeeklyDistance1' and method 'onClick'");
    target.challengeFragmentWeeklyDistance1 = finder.castView(view, R.id.challenge_fragment_weekly_distance1, "field 'challengeFragmentWeeklyDistance1'", LinearLayout.class);
    view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_instant_feet1, "field 'challengeFragmentInstantFeet1' and method 'onClick'");
    target.challengeFragmentInstantFeet1 = finder.castView(view, R.id.challenge_fragment_instant_feet1, "field 'challengeFragmentInstantFeet1'", LinearLayout.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_fragment_instant_mile1, "field 'challengeFragmentInstantMile1' and method 'onClick'");
    target.challengeFragmentInstantMile1 = finder.castView(view, R.id.challenge_fragment_instant_mile1, "field 'challengeFragmentInstantMile1'", LinearLayout.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last and without any listener from this class. A refresh listener, if one is used, is
    // the fragment's to set and to clear.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read once into a local. The guard below relies on this.target becoming null
    // only at the very end of a successful call.
    T target = this.target;
    // A repeated call finds target null and throws instead of touching widgets that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every view field lets the fragment outlive its view hierarchy without holding on to
    // those widgets. Fragment code that reads these fields after unbind will see null.
    target.horizonChallengeTypeTitleDailyText = null;
    target.horizonChallengeTypeByDistanceText = null;
    target.horizonChallengeTypeTitleDaily = null;
    target.horizonChallengeTypeTopSpeedText = null;
    target.horizonChallengeTypeTitleWeeklyText = null;
    target.horizonChallengeTypeBySpeedText = null;
    target.horizonChallengeTypeTitleWeekly = null;
    target.horizonChallengeTypeByDistance = null;
    target.horizonChallengeTypeTitleInstantText = null;
    target.horizonChallengeTypeFeetText = null;
    target.horizonChallengeTypeTitleInstant = null;
    target.horizonChallengeTypeMile = null;
    target.vircalChallengeTypeTitleDailyText = null;
    target.vircalChallengeTypeByDistanceText = null;
    target.vircalChallengeTypeTitleDaily = null;
    target.vircalChallengeTypeTopSpeed = null;
    target.vircalChallengeTypeTitleWeeklyText = null;
    target.vircalChallengeTypeBySpeedText = null;
    target.vircalChallengeTypeTitleWeekly = null;
    target.vircalChallengeTypeByDistance = null;
    target.vircalChallengeTypeTitleInstant = null;
    target.vircalChallengeTypeFeet = null;
    target.vircalChallengeTypeTitleInstantText = null;
    target.vircalChallengeTypeMile = null;
    target.challengeTitle = null;
    target.challengeXiaoXi = null;
    target.challengeContent = null;
    target.challengeViewAll = null;
    target.challengeFragmentListview = null;
    target.challengeFragmentDailyDistance = null;
    target.challengeFragmentDailySpeed = null;
    target.challengeFragmentWeeklySpeed = null;
    target.challengeFragmentWeeklyDistance = null;
    target.challengeFragmentInstantFeet = null;
    target.challengeFragmentInstantMile = null;
    target.challengeMode = null;
    target.challenge_mode1 = null;
    target.challengeFragmentDailyDistance1 = null;
    target.challengeFragmentDailySpeed1 = null;
    target.challengeFragmentWeeklySpeed1 = null;
    target.challengeFragmentWeeklyDistance1 = null;
    target.challengeFragmentInstantFeet1 = null;
    target.challengeFragmentInstantMile1 = null;
    target.swipeRefreshLayout = null;

    // Each listener is detached before its reference is dropped. The anonymous listener captures
    // both target and this binder, so without the detach the widget would keep the fragment
    // reachable for as long as the widget lives.
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755298.setOnClickListener(null);
    view2131755298 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755304.setOnClickListener(null);
    view2131755304 = null;
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;

    // Cleared last, so that the guard above rejects any later call only after all cleanup has
    // finished.
    this.target = null;
  }
}
