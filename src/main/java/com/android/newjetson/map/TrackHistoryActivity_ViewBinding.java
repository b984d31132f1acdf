/*
 * Connects TrackHistoryActivity's @BindView fields and its onClick handler to the views of the
 * layout, and undoes this on unbind. The constructor looks up each required view through the
 * Finder, casts it and stores it in the target's field. For the seven clickable views it also
 * keeps the view in a private field and sets a listener that forwards to target.onClick. unbind
 * clears the target's fields, removes those seven listeners and drops the target, so it can
 * succeed only once.
 */
package com.android.newjetson.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class TrackHistoryActivity_ViewBinding<T extends TrackHistoryActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable view, in declaration order top_back,
   * top_setting, share_twiffer, share_facebook, map_share, map_delete and map_cancel, so unbind
   * can still remove its listener after the target's own fields are cleared.
   */
  private View view2131689924;

  private View view2131689926;

  private View view2131690573;

  private View view2131690574;

  private View view2131690569;

  private View view2131690570;

  private View view2131690571;

  /**
   * findRequiredView and findRequiredViewAsType throw when the id is missing from source, using
   * the given description in the message, so every listed id must exist in the layout or binding
   * fails.
   */
  public TrackHistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are first found untyped, so the same View can be cast into the field,
    // remembered for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    view2131689924 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one another, then calls
    // doClick, which passes the view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are found and cast in one call and are not remembered here.
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_setting, "field 'topSetting' and method 'onClick'");
    target.topSetting = finder.castView(view, R.id.top_setting, "field 'topSetting'", ImageView.class);
    view2131689926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sportsBlueTopSpeedText = finder.findRequiredViewAsType(source, R.id.sports_blue_top_speed_text, "field 'sportsBlueTopSpeedText'", TextView.class);
    target.sportsBlueTopSpeedNum = finder.findRequiredViewAsType(source, R.id.sports_blue_top_speed_num, "field 'sportsBlueTopSpeedNum'", TextView.class);
    target.sportsBlueDistanceText = finder.findRequiredViewAsType(source, R.id.sports_blue_distance_text, "field 'sportsBlueDistanceText'", TextView.class);
    target.sportsBlueDistanceNum = finder.findRequiredViewAsType(source, R.id.sports_blue_distance_num, "field 'sportsBlueDistanceNum'", TextView.class);
    target.speedDistance = finder.findRequiredViewAsType(source, R.id.speed_distance, "field 'speedDistance'", LinearLayout.class);
    target.div = finder.findRequiredViewAsType(source, R.id.div, "field 'div'", LinearLayout.class);
    target.sportsBlueCurrentTimeText = finder.findRequiredViewAsType(source, R.id.sports_blue_current_time_text, "field 'sportsBlueCurrentTimeText'", TextView.class);
    target.sportsBlueCurrentTimeNum = finder.findRequiredViewAsType(source, R.id.sports_blue_current_time_num, "field 'sportsBlueCurrentTimeNum'", TextView.class);
    target.sportsBlueAvgSpeedText = finder.findRequiredViewAsType(source, R.id.sports_blue_avg_speed_text, "field 'sportsBlueAvgSpeedText'", TextView.class);
    target.sportsBlueAvgSpeedNum = finder.findRequiredViewAsType(source, R.id.sports_blue_avg_speed_num, "field 'sportsBlueAvgSpeedNum'", TextView.class);
    target.timeSpeed = finder.findRequiredViewAsType(source, R.id.time_speed, "field 'timeSpeed'", LinearLayout.class);
    target.mapBlueLayout = finder.findRequiredViewAsType(source, R.id.map_blue_layout, "field 'mapBlueLayout'", RelativeLayout.class);
    target.historyMapDate = finder.findRequiredViewAsType(source, R.id.history_map_date, "field 'historyMapDate'", TextView.class);
    target.map_dialog = finder.findRequiredViewAsType(source, R.id.map_dialog, "field 'map_dialog'", LinearLayout.class);
    target.share_map_dialog = finder.findRequiredViewAsType(source, R.id.share_map_dialog, "field 'share_map_dialog'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.share_twiffer, "field 'share_twiffer' and method 'onClick'");
    target.share_twiffer = finder.castView(view, R.id.share_twiffer, "field 'share_twiffer'", ImageView.class);
    view2131690573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_facebook, "field 'share_facebook' and method 'onClick'");
    target.share_facebook = finder.castView(view, R.id.share_facebook, "field 'share_facebook'", ImageView.class);
    view2131690574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_share, "field 'map_share' and method 'onClick'");
    target.map_share = finder.castView(view, R.id.map_share, "field 'map_share'", TextView.class);
    view2131690569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_delete, "field 'map_delete' and method 'onClick'");
    target.map_delete = finder.castView(view, R.id.map_delete, "field 'map_delete'", TextView.class);
    view2131690570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_cancel, "field 'map_cancel' and method 'onClick'");
    target.map_cancel = finder.castView(view, R.id.map_cancel, "field 'map_cancel'", TextView.class);
    view2131690571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the target's view references so the activity no longer holds its views.
    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.sportsBlueTopSpeedText = null;
    target.sportsBlueTopSpeedNum = null;
    target.sportsBlueDistanceText = null;
    target.sportsBlueDistanceNum = null;
    target.speedDistance = null;
    target.div = null;
    target.sportsBlueCurrentTimeText = null;
    target.sportsBlueCurrentTimeNum = null;
    target.sportsBlueAvgSpeedText = null;
    target.sportsBlueAvgSpeedNum = null;
    target.timeSpeed = null;
    target.mapBlueLayout = null;
    target.historyMapDate = null;
    target.map_dialog = null;
    target.share_map_dialog = null;
    target.share_twiffer = null;
    target.share_facebook = null;
    target.map_share = null;
    target.map_delete = null;
    target.map_cancel = null;

    // Listeners are removed through the remembered views, since the target's fields are already
    // null; after this, clicks no longer reach target.onClick.
    view2131689924.setOnClickListener(null);
    view2131689924 = null;
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131690573.setOnClickListener(null);
    view2131690573 = null;
    view2131690574.setOnClickListener(null);
    view2131690574 = null;
    view2131690569.setOnClickListener(null);
    view2131690569 = null;
    view2131690570.setOnClickListener(null);
    view2131690570 = null;
    view2131690571.setOnClickListener(null);
    view2131690571 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
