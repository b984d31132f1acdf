/*
 * Fills MapActivity's widget fields from its layout and sends clicks on seven of those views to
 * the activity's single onClick method, then undoes both in unbind. The constructor looks up each
 * view by resource id through the ButterKnife Finder and casts it to the field's widget type. For
 * each clickable view it also keeps the plain View in a private field of this class, so the
 * listener can still be removed after the activity's fields are cleared. unbind may be called only
 * once per instance: it nulls every bound field, detaches the seven listeners and drops the
 * target, so a second call throws.
 */
package com.android.newjetson.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  /**
   * The activity whose fields are assigned; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.topBack because unbind nulls the activity's fields first and still
   * needs this reference to remove the click listener afterwards.
   */
  private View topBackView;

  private View topSettingView;

  private View searchBtnView;

  private View sportPhotoImageView;

  private View mapStartBtnView;

  private View mapPauseResumeBtnView;

  private View mapStopBtnView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong widget type; the
   * description string only appears in that error, so the activity gets either every field set or
   * an exception partway through.
   */
  public MapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views take two steps, a plain lookup and then castView, because the same View
    // object serves as the typed field, the listener owner and the saved reference for unbind.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All seven listeners forward to the same target.onClick, so the activity must tell the
        // buttons apart by the view passed in, for example by its id.
        target.onClick(view);
      }
    });
    // Views with no click binding are found and cast in one call and get no private View field,
    // since unbind has no listener to detach from them.
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_setting, "field 'topSetting' and method 'onClick'");
    target.topSetting = finder.castView(view, R.id.top_setting, "field 'topSetting'", ImageView.class);
    topSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mapSearch = finder.findRequiredViewAsType(source, R.id.map_search, "field 'mapSearch'", LinearLayout.class);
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
    // The photo image is clickable, so it follows the two-step pattern and is saved for unbind.
    view = finder.findRequiredView(source, R.id.sport_photo_image, "field 'sportPhotoImage' and method 'onClick'");
    target.sportPhotoImage = finder.castView(view, R.id.sport_photo_image, "field 'sportPhotoImage'", ImageView.class);
    sportPhotoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The start, pause/resume and stop controls are bound as whole RelativeLayout containers, so a
    // tap anywhere inside the container reaches onClick.
    view = finder.findRequiredView(source, R.id.map_start_btn, "field 'mapStartBtn' and method 'onClick'");
    target.mapStartBtn = finder.castView(view, R.id.map_start_btn, "field 'mapStartBtn'", RelativeLayout.class);
    mapStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The pause/resume background and label are not bound to clicks; taps on them fall within the
    // pause/resume container bound just below, which handles the click.
    target.mapPauseResumeBag = finder.findRequiredViewAsType(source, R.id.map_pause_resume_bag, "field 'mapPauseResumeBag'", TextView.class);
    target.mapPauseResumeText = finder.findRequiredViewAsType(source, R.id.map_pause_resume_text, "field 'mapPauseResumeText'", TextView.class);
    view = finder.findRequiredView(source, R.id.map_pause_resume_btn, "field 'mapPauseResumeBtn' and method 'onClick'");
    target.mapPauseResumeBtn = finder.castView(view, R.id.map_pause_resume_btn, "field 'mapPauseResumeBtn'", RelativeLayout.class);
    mapPauseResumeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.map_stop_btn, "field 'mapStopBtn' and method 'onClick'");
    target.mapStopBtn = finder.castView(view, R.id.map_stop_btn, "field 'mapStopBtn'", RelativeLayout.class);
    mapStopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These three fields are read with the underscore names exactly as MapActivity declares them;
    // renaming either side breaks this assignment.
    target.map_blue_layout = finder.findRequiredViewAsType(source, R.id.map_blue_layout, "field 'map_blue_layout'", RelativeLayout.class);
    target.start_text = finder.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.stop_text = finder.findRequiredViewAsType(source, R.id.stop_text, "field 'stop_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the clearing below use one consistent reference; a
    // second unbind finds null here and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the activity's references to the view hierarchy after teardown; any
    // later use of these fields in the activity gets null.
    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.searchView = null;
    target.searchBtn = null;
    target.mapSearch = null;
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
    target.sportPhotoImage = null;
    target.mapStartBtn = null;
    target.mapPauseResumeBag = null;
    target.mapPauseResumeText = null;
    target.mapPauseResumeBtn = null;
    target.mapStopBtn = null;
    target.map_blue_layout = null;
    target.start_text = null;
    target.stop_text = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the target; the order matters, since nulling the field first would make this call
    // throw a NullPointerException.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topSettingView.setOnClickListener(null);
    topSettingView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    sportPhotoImageView.setOnClickListener(null);
    sportPhotoImageView = null;
    mapStartBtnView.setOnClickListener(null);
    mapStartBtnView = null;
    mapPauseResumeBtnView.setOnClickListener(null);
    mapPauseResumeBtnView = null;
    mapStopBtnView.setOnClickListener(null);
    mapStopBtnView = null;

    // Cleared last, after every view is released, so this instance is marked spent only once the
    // teardown has finished.
    this.target = null;
  }
}
