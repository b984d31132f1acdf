/*
 * Binds the views of a MainFragment layout into the fragment's fields and sends clicks on
 * seventeen of them to the fragment's single on_Click method, then undoes all of this on unbind.
 * The constructor looks up each required view through the Finder by its resource id, casts it to
 * the field's declared type and, for clickable views, keeps a private reference and installs a
 * debouncing click listener. unbind clears the fragment's view fields, detaches every listener
 * through those private references and finally clears target. Because of that last step a second
 * unbind call fails, so each binding object may be unbound once.
 */
package com.android.newjetson.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * The type parameter lets the same binding fill any subclass of MainFragment, since it only
 * touches fields and on_Click declared on MainFragment.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind, so null here is the sign that
   * the bindings were already released.
   */
  protected T target;

  /**
   * Each private view field holds one clicked view purely so unbind can remove its listener later;
   * for dyu_ok, which has no field on the fragment, this is the only reference kept.
   */
  private View view2131690498;

  private View view2131690511;

  private View view2131690509;

  private View view2131690525;

  private View view2131690526;

  private View view2131690527;

  private View view2131690528;

  private View view2131690523;

  private View view2131690520;

  private View view2131690499;

  private View view2131690500;

  private View view2131690522;

  private View view2131690517;

  private View view2131690521;

  private View view2131690512;

  private View view2131690514;

  private View view2131690535;

  /**
   * Every lookup is a required one, so a layout missing any listed id makes construction fail with
   * the quoted description naming the field or method that needed it.
   */
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    // The listeners below capture the final constructor parameter rather than this field, so
    // clearing this.target in unbind does not by itself stop them; detaching them in unbind does.
    this.target = target;

    View view;
    target.mianCarTitle = finder.findRequiredViewAsType(source, R.id.mian_car_title, "field 'mianCarTitle'", TextView.class);
    target.mainViewPager = finder.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", ViewPager.class);
    target.viewGroup = finder.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    // Clickable views use two steps instead of findRequiredViewAsType: the untyped view is needed
    // both for the typed field and for the listener, and the description names both uses for the
    // error message.
    view = finder.findRequiredView(source, R.id.main_connect_btn, "field 'mainConnectBtn' and method 'on_Click'");
    target.mainConnectBtn = finder.castView(view, R.id.main_connect_btn, "field 'mainConnectBtn'", Button.class);
    view2131690498 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has finished dispatching, so double taps do not run on_Click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same handler, so on_Click has to tell the buttons apart
        // by the id of the view it receives.
        target.on_Click(p0);
      }
    });
    target.mian1 = finder.findRequiredViewAsType(source, R.id.mian_1, "field 'mian1'", LinearLayout.class);
    target.mainMapSpeedNum = finder.findRequiredViewAsType(source, R.id.main_map_speed_num, "field 'mainMapSpeedNum'", TextView.class);
    target.mainMapSpeedPer = finder.findRequiredViewAsType(source, R.id.main_map_speed_per, "field 'mainMapSpeedPer'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_map_1, "field 'mainMap1' and method 'on_Click'");
    target.mainMap1 = finder.castView(view, R.id.main_map_1, "field 'mainMap1'", ImageView.class);
    view2131690511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.mainBiaoBanNum = finder.findRequiredViewAsType(source, R.id.main_biao_ban_num, "field 'mainBiaoBanNum'", TextView.class);
    target.mainBiaoBanPer = finder.findRequiredViewAsType(source, R.id.main_biao_ban_per, "field 'mainBiaoBanPer'", TextView.class);
    // The battery reading is a TextView but is still wired as clickable, so taps on the number
    // reach on_Click like the buttons do.
    view = finder.findRequiredView(source, R.id.main_battery_num, "field 'mainBatteryNum' and method 'on_Click'");
    target.mainBatteryNum = finder.castView(view, R.id.main_battery_num, "field 'mainBatteryNum'", TextView.class);
    view2131690509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_next, "field 'mainMusicNext' and method 'on_Click'");
    target.mainMusicNext = finder.castView(view, R.id.main_music_next, "field 'mainMusicNext'", ImageView.class);
    view2131690525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_pause, "field 'mainMusicPause' and method 'on_Click'");
    target.mainMusicPause = finder.castView(view, R.id.main_music_pause, "field 'mainMusicPause'", ImageView.class);
    view2131690526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_left, "field 'mainMusicLeft' and method 'on_Click'");
    target.mainMusicLeft = finder.castView(view, R.id.main_music_left, "field 'mainMusicLeft'", ImageView.class);
    view2131690527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_right, "field 'mainMusicRight' and method 'on_Click'");
    target.mainMusicRight = finder.castView(view, R.id.main_music_right, "field 'mainMusicRight'", ImageView.class);
    view2131690528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // The whole music RelativeLayout gets a listener in addition to its four control icons above,
    // so on_Click can receive either the container or one of the icons.
    view = finder.findRequiredView(source, R.id.main_music, "field 'mainMusic' and method 'on_Click'");
    target.mainMusic = finder.castView(view, R.id.main_music, "field 'mainMusic'", RelativeLayout.class);
    view2131690523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_btn, "field 'mainBtn' and method 'on_Click'");
    target.mainBtn = finder.castView(view, R.id.main_btn, "field 'mainBtn'", Button.class);
    view2131690520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // mian_blue and main_blue_setting are two separate ImageViews with separate listeners, both
    // routed to on_Click.
    view = finder.findRequiredView(source, R.id.mian_blue, "field 'mian_blue' and method 'on_Click'");
    target.mian_blue = finder.castView(view, R.id.mian_blue, "field 'mian_blue'", ImageView.class);
    view2131690499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_blue_setting, "field 'main_blue_setting' and method 'on_Click'");
    target.main_blue_setting = finder.castView(view, R.id.main_blue_setting, "field 'main_blue_setting'", ImageView.class);
    view2131690500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // music_rotate is bound without a listener, while music_rotate_1 just below is a Button that
    // is clickable.
    target.music_rotate = finder.findRequiredViewAsType(source, R.id.music_rotate, "field 'music_rotate'", ImageView.class);
    view = finder.findRequiredView(source, R.id.music_rotate_1, "field 'music_rotate_1' and method 'on_Click'");
    target.music_rotate_1 = finder.castView(view, R.id.music_rotate_1, "field 'music_rotate_1'", Button.class);
    view2131690522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.music_name = finder.findRequiredViewAsType(source, R.id.music_name, "field 'music_name'", TextView.class);
    // The ebike_track_ride container is clickable, while its image and text children are bound
    // only as plain fields for on_Click or other code to update.
    view = finder.findRequiredView(source, R.id.ebike_track_ride, "field 'ebike_track_ride' and method 'on_Click'");
    target.ebike_track_ride = finder.castView(view, R.id.ebike_track_ride, "field 'ebike_track_ride'", RelativeLayout.class);
    view2131690517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.ebike_track_ride_image = finder.findRequiredViewAsType(source, R.id.ebike_track_ride_image, "field 'ebike_track_ride_image'", ImageView.class);
    target.ebike_track_ride_text = finder.findRequiredViewAsType(source, R.id.ebike_track_ride_text, "field 'ebike_track_ride_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_sport_btn, "field 'main_sport_btn' and method 'on_Click'");
    target.main_sport_btn = finder.castView(view, R.id.main_sport_btn, "field 'main_sport_btn'", Button.class);
    view2131690521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyu_up_image, "field 'dyu_up_image' and method 'on_Click'");
    target.dyu_up_image = finder.castView(view, R.id.dyu_up_image, "field 'dyu_up_image'", ImageView.class);
    view2131690512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // The dyu_ fields from here on are read-only displays with no listeners; only dyu_up_image
    // above and dyu_ok below respond to clicks.
    target.dyu_liner = finder.findRequiredViewAsType(source, R.id.dyu_liner, "field 'dyu_liner'", LinearLayout.class);
    target.dyu_temperature = finder.findRequiredViewAsType(source, R.id.dyu_temperature, "field 'dyu_temperature'", TextView.class);
    target.dyu_voltage = finder.findRequiredViewAsType(source, R.id.dyu_voltage, "field 'dyu_voltage'", TextView.class);
    target.dyu_current = finder.findRequiredViewAsType(source, R.id.dyu_current, "field 'dyu_current'", TextView.class);
    target.dyu_odo = finder.findRequiredViewAsType(source, R.id.dyu_odo, "field 'dyu_odo'", TextView.class);
    target.dyu_time = finder.findRequiredViewAsType(source, R.id.dyu_time, "field 'dyu_time'", TextView.class);
    target.liner_gear_location = finder.findRequiredViewAsType(source, R.id.liner_gear_location, "field 'liner_gear_location'", LinearLayout.class);
    // gear_btn is a clickable RelativeLayout whose image and text children are bound separately
    // right after it.
    view = finder.findRequiredView(source, R.id.gear_btn, "field 'gear_btn' and method 'on_Click'");
    target.gear_btn = finder.castView(view, R.id.gear_btn, "field 'gear_btn'", RelativeLayout.class);
    view2131690514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.gear_btn_image = finder.findRequiredViewAsType(source, R.id.gear_btn_image, "field 'gear_btn_image'", ImageView.class);
    target.gear_btn_text = finder.findRequiredViewAsType(source, R.id.gear_btn_text, "field 'gear_btn_text'", TextView.class);
    target.relat_map_speed = finder.findRequiredViewAsType(source, R.id.relat_map_speed, "field 'relat_map_speed'", RelativeLayout.class);
    target.relate_connect_bag = finder.findRequiredViewAsType(source, R.id.relate_connect_bag, "field 'relate_connect_bag'", RelativeLayout.class);
    target.connect_your_product_text = finder.findRequiredViewAsType(source, R.id.connect_your_product_text, "field 'connect_your_product_text'", TextView.class);
    target.liner_main_speed = finder.findRequiredViewAsType(source, R.id.liner_main_speed, "field 'liner_main_speed'", LinearLayout.class);
    target.battery_seekbar = finder.findRequiredViewAsType(source, R.id.battery_seekbar, "field 'battery_seekbar'", SeekBar.class);
    // dyu_ok only gets a click listener and no fragment field, which is why the description
    // mentions only the method and why view2131690535 must keep the view for unbind.
    view = finder.findRequiredView(source, R.id.dyu_ok, "method 'on_Click'");
    view2131690535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
  }

  /**
   * Must run while the views still exist; it reverses the constructor in two passes, first the
   * fragment's fields and then the stored listener views.
   */
  @Override
  public void unbind() {
    // The local copy keeps the rest of the method working on the same object while this.target is
    // cleared only at the very end.
    T target = this.target;
    // A second call, or a call after a failed earlier unbind that reached the last line, throws
    // here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every bound field leaves the fragment holding no references to the layout's views
    // after unbind, so they can be collected once the layout is gone.
    target.mianCarTitle = null;
    target.mainViewPager = null;
    target.viewGroup = null;
    target.mainConnectBtn = null;
    target.mian1 = null;
    target.mainMapSpeedNum = null;
    target.mainMapSpeedPer = null;
    target.mainMap1 = null;
    target.mainBiaoBanNum = null;
    target.mainBiaoBanPer = null;
    target.mainBatteryNum = null;
    target.mainMusicNext = null;
    target.mainMusicPause = null;
    target.mainMusicLeft = null;
    target.mainMusicRight = null;
    target.mainMusic = null;
    target.mainBtn = null;
    target.mian_blue = null;
    target.main_blue_setting = null;
    target.music_rotate = null;
    target.music_rotate_1 = null;
    target.music_name = null;
    target.ebike_track_ride = null;
    target.ebike_track_ride_image = null;
    target.ebike_track_ride_text = null;
    target.main_sport_btn = null;
    target.dyu_up_image = null;
    target.dyu_liner = null;
    target.dyu_temperature = null;
    target.dyu_voltage = null;
    target.dyu_current = null;
    target.dyu_odo = null;
    target.dyu_time = null;
    target.liner_gear_location = null;
    target.gear_btn = null;
    target.gear_btn_image = null;
    target.gear_btn_text = null;
    target.relat_map_speed = null;
    target.relate_connect_bag = null;
    target.connect_your_product_text = null;
    target.liner_main_speed = null;
    target.battery_seekbar = null;

    // Listeners are removed through the private copies rather than the fragment's fields, because
    // those fields were just nulled and dyu_ok never had one.
    view2131690498.setOnClickListener(null);
    view2131690498 = null;
    view2131690511.setOnClickListener(null);
    view2131690511 = null;
    view2131690509.setOnClickListener(null);
    view2131690509 = null;
    view2131690525.setOnClickListener(null);
    view2131690525 = null;
    view2131690526.setOnClickListener(null);
    view2131690526 = null;
    view2131690527.setOnClickListener(null);
    view2131690527 = null;
    view2131690528.setOnClickListener(null);
    view2131690528 = null;
    view2131690523.setOnClickListener(null);
    view2131690523 = null;
    view2131690520.setOnClickListener(null);
    view2131690520 = null;
    view2131690499.setOnClickListener(null);
    view2131690499 = null;
    view2131690500.setOnClickListener(null);
    view2131690500 = null;
    view2131690522.setOnClickListener(null);
    view2131690522 = null;
    view2131690517.setOnClickListener(null);
    view2131690517 = null;
    view2131690521.setOnClickListener(null);
    view2131690521 = null;
    view2131690512.setOnClickListener(null);
    view2131690512 = null;
    view2131690514.setOnClickListener(null);
    view2131690514 = null;
    view2131690535.setOnClickListener(null);
    view2131690535 = null;

    // Clearing target last arms the check at the start of this method, so a repeated unbind fails
    // there.
    this.target = null;
  }
}
