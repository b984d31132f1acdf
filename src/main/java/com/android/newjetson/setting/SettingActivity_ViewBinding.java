/*
 * Binds the settings screen's views to fields of a SettingActivity and wires its click handling,
 * then tears both down again. The constructor looks up each view through a Finder from the given
 * source and casts it to the field's widget type. It stores the view on the target and, for
 * clickable views, installs a debouncing listener that forwards to the activity's onClick. Each
 * view that gets a listener is also kept in a private field so that unbind can later remove that
 * listener. The constructor must have completed before unbind runs, and unbind may run only once
 * per instance.
 */
package com.android.newjetson.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * The type parameter lets the same binding serve SettingActivity and its subclasses. Because the
 * fields and onClick are reached directly on the target, the language requires them to be visible
 * from this package rather than private.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Unbind sets it to null and treats that null as the sign
   * that bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps one view that got a click listener in the constructor,
   * including views the activity has no field for. Unbind can then detach the listener without
   * looking the view up again.
   */
  private View view2131689749;

  private View view2131690138;

  private View view2131690140;

  private View view2131690150;

  private View view2131690151;

  private View view2131690152;

  private View view2131690148;

  private View view2131690154;

  private View view2131690153;

  private View view2131689712;

  private View view2131690157;

  private View view2131690158;

  private View view2131690156;

  private View view2131689730;

  private View view2131690179;

  private View view2131689734;

  private View view2131690181;

  private View view2131690187;

  private View view2131690189;

  private View view2131690194;

  private View view2131690195;

  private View view2131690197;

  private View view2131690198;

  private View view2131690201;

  private View view2131690199;

  private View view2131690191;

  private View view2131690193;

  private View view2131690143;

  private View view2131690168;

  private View view2131690145;

  private View view2131690146;

  private View view2131690171;

  private View view2131690172;

  private View view2131690175;

  private View view2131690178;

  private View view2131690147;

  private View view2131690196;

  private View view2131690186;

  /**
   * Performs every lookup eagerly and in source order, and each one is required. If the layout
   * lacks one of these views, or a view has another widget type than its field expects, the Finder
   * throws and the constructor stops part-way. Fields and listeners set before that point stay
   * set, and no Unbinder is returned to clear them.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener. The view must be
    // held after lookup so it can be cast, stored for unbind and given a listener.
    View view;
    // The description string only feeds the Finder's error message. It names the field and the
    // handler that depend on this view, so a missing view can be traced to its use.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'mImage_back' and method 'onClick'");
    // castView checks the found view against ImageView and reports a mismatch with the field
    // description, so the field is only ever assigned a view of the declared type.
    target.mImage_back = finder.castView(view, R.id.top_action_back, "field 'mImage_back'", ImageView.class);
    // Kept as a plain View because unbind needs only setOnClickListener, which every View has.
    view2131689749 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled and re-enabled. That gate is shared by every listener of its kind, so two rows
    // tapped at nearly the same instant trigger only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity's onClick can tell the
        // many rows apart by their id. Every listener in this binding calls this one-argument
        // handler except the scooter lock button's.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call. With no listener attached, this class
    // keeps no reference of its own, and unbind only clears the activity's field.
    target.mText_title = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'mText_title'", TextView.class);
    target.settingCarImage = finder.findRequiredViewAsType(source, R.id.setting_car_image, "field 'settingCarImage'", ImageView.class);
    target.setting_image = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'setting_image'", LinearLayout.class);
    target.setting_modity_blue_name = finder.findRequiredViewAsType(source, R.id.setting_modity_blue_name, "field 'setting_modity_blue_name'", TextView.class);
    // The rename and password rows follow the same find, cast, store and listen sequence as the
    // back image; only the field, id and widget type change.
    view = finder.findRequiredView(source, R.id.setting_lin_rename, "field 'mLin_rename' and method 'onClick'");
    target.mLin_rename = finder.castView(view, R.id.setting_lin_rename, "field 'mLin_rename'", LinearLayout.class);
    view2131690138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_repwd, "field 'mLin_repwd' and method 'onClick'");
    target.mLin_repwd = finder.castView(view, R.id.setting_lin_repwd, "field 'mLin_repwd'", LinearLayout.class);
    view2131690140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the three radio buttons gets its own click listener. The activity therefore learns
    // of a choice through onClick with the button as argument, not through the group.
    view = finder.findRequiredView(source, R.id.radio_beginner, "field 'mRadio_beginner' and method 'onClick'");
    target.mRadio_beginner = finder.castView(view, R.id.radio_beginner, "field 'mRadio_beginner'", RadioButton.class);
    view2131690150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_inter, "field 'mRadio_inter' and method 'onClick'");
    target.mRadio_inter = finder.castView(view, R.id.radio_inter, "field 'mRadio_inter'", RadioButton.class);
    view2131690151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_advanced, "field 'mRadio_advanced' and method 'onClick'");
    target.mRadio_advanced = finder.castView(view, R.id.radio_advanced, "field 'mRadio_advanced'", RadioButton.class);
    view2131690152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The enclosing RadioGroup is only stored. No change listener is set here, so any group-level
    // callback has to be registered by the activity itself.
    target.mRadio_group = finder.findRequiredViewAsType(source, R.id.setting_radiogroup, "field 'mRadio_group'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode' and method 'onClick'");
    target.hoverboardSettingMode = finder.castView(view, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode'", LinearLayout.class);
    view2131690148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lock button and the lock device row below both keep a field and a listener. They differ
    // only in which onClick overload their listeners call.
    view = finder.findRequiredView(source, R.id.scooter_lock_button, "field 'scooterLockButton' and method 'onClick'");
    target.scooterLockButton = finder.castView(view, R.id.scooter_lock_button, "field 'scooterLockButton'", ImageView.class);
    view2131690154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onClick without arguments. No view reaches the activity, so this handler cannot
        // branch on an id; within this binding it is reached from this button alone.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scooter_lock_device, "field 'scooterLockDevice' and method 'onClick'");
    target.scooterLockDevice = finder.castView(view, R.id.scooter_lock_device, "field 'scooterLockDevice'", LinearLayout.class);
    view2131690153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The speed image is clickable, but the speed seek bar bound next only gets a field.
    view = finder.findRequiredView(source, R.id.image_speed, "field 'mImage_speed' and method 'onClick'");
    target.mImage_speed = finder.castView(view, R.id.image_speed, "field 'mImage_speed'", ImageView.class);
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No SeekBar listener is attached anywhere in this binding. Progress changes reach the
    // activity only through listeners it sets itself on these fields.
    target.mSeekbar_sudu = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sudu, "field 'mSeekbar_sudu'", SeekBar.class);
    // Hoverboard and scooter speed views are bound side by side, and all lookups are
    // unconditional. The layout must therefore contain every one of them, whichever set the
    // activity actually shows.
    view = finder.findRequiredView(source, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style' and method 'onClick'");
    target.hoverboard_speed_style = finder.castView(view, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style'", LinearLayout.class);
    view2131690157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scooter_setting_seekbar_sudu = finder.findRequiredViewAsType(source, R.id.scooter_setting_seekbar_sudu, "field 'scooter_setting_seekbar_sudu'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.scooter_speed_style, "field 'scooter_speed_style' and method 'onClick'");
    target.scooter_speed_style = finder.castView(view, R.id.scooter_speed_style, "field 'scooter_speed_style'", LinearLayout.class);
    view2131690158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hoverboard_speed, "field 'hoverboardSpeed' and method 'onClick'");
    target.hoverboardSpeed = finder.castView(view, R.id.hoverboard_speed, "field 'hoverboardSpeed'", LinearLayout.class);
    view2131690156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a cast, so the field is typed as plain View and no widget type is checked.
    target.viewHoverboardForce = finder.findRequiredView(source, R.id.view_hoverboard_force, "field 'viewHoverboardForce'");
    // The layout id and the field name are spelled differently. The description uses the field
    // name, so an error message points at the Java field rather than the layout id.
    view = finder.findRequiredView(source, R.id.image_forece, "field 'mImage_force' and method 'onClick'");
    target.mImage_force = finder.castView(view, R.id.image_forece, "field 'mImage_force'", ImageView.class);
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekbar_force = finder.findRequiredViewAsType(source, R.id.setting_seekbar_force, "field 'mSeekbar_force'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.hoverboard_force, "field 'hoverboardForce' and method 'onClick'");
    target.hoverboardForce = finder.castView(view, R.id.hoverboard_force, "field 'hoverboardForce'", LinearLayout.class);
    view2131690179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewHoverboardSensistivity = finder.findRequiredView(source, R.id.view_hoverboard_sensistivity, "field 'viewHoverboardSensistivity'");
    view = finder.findRequiredView(source, R.id.image_sensitivity, "field 'mImage_sensitivity' and method 'onClick'");
    target.mImage_sensitivity = finder.castView(view, R.id.image_sensitivity, "field 'mImage_sensitivity'", ImageView.class);
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekbar_sensivity = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sensivity, "field 'mSeekbar_sensivity'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity' and method 'onClick'");
    target.hoverboardSensistivity = finder.castView(view, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity'", LinearLayout.class);
    view2131690181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the speed, force and sensitivity images above, the volume image is stored without a
    // listener, so tapping it does not reach onClick through this binding.
    target.imageVolume = finder.findRequiredViewAsType(source, R.id.image_volume, "field 'imageVolume'", ImageView.class);
    target.setting_seekbar_volume = finder.findRequiredViewAsType(source, R.id.setting_seekbar_volume, "field 'setting_seekbar_volume'", SeekBar.class);
    // The field name differs from the layout id it is looked up by. The id appears in both the
    // lookup and the cast, so renaming it in the layout means changing both calls.
    view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian' and method 'onClick'");
    target.mLin_xiumian = finder.castView(view, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian'", LinearLayout.class);
    view2131690187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_system_info, "field 'mLin_xitong_info' and method 'onClick'");
    target.mLin_xitong_info = finder.castView(view, R.id.setting_lin_system_info, "field 'mLin_xitong_info'", LinearLayout.class);
    view2131690189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check, lost mode, about and FAQ rows repeat the clickable-row pattern, each with its own
    // retained view field for unbind.
    view = finder.findRequiredView(source, R.id.setting_lin_check, "field 'mLin_check_info' and method 'onClick'");
    target.mLin_check_info = finder.castView(view, R.id.setting_lin_check, "field 'mLin_check_info'", LinearLayout.class);
    view2131690194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_lost_mode, "field 'mLin_lost_mode' and method 'onClick'");
    target.mLin_lost_mode = finder.castView(view, R.id.setting_lin_lost_mode, "field 'mLin_lost_mode'", LinearLayout.class);
    view2131690195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_about, "field 'mLin_about' and method 'onClick'");
    target.mLin_about = finder.castView(view, R.id.setting_lin_about, "field 'mLin_about'", LinearLayout.class);
    view2131690197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_faq, "field 'mLin_faq' and method 'onClick'");
    target.mLin_faq = finder.castView(view, R.id.setting_lin_faq, "field 'mLin_faq'", LinearLayout.class);
    view2131690198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This clickable view is an ImageView. setting_lin_xiao_zhun, bound just after it, gets only a
    // field and no listener.
    view = finder.findRequiredView(source, R.id.setting_xiao_zhun_btn, "field 'setting_xiao_zhun_btn' and method 'onClick'");
    target.setting_xiao_zhun_btn = finder.castView(view, R.id.setting_xiao_zhun_btn, "field 'setting_xiao_zhun_btn'", ImageView.class);
    view2131690201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setting_lin_xiao_zhun = finder.findRequiredViewAsType(source, R.id.setting_lin_xiao_zhun, "field 'setting_lin_xiao_zhun'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.setting_customer_service, "field 'setting_customer_service' and method 'onClick'");
    target.setting_customer_service = finder.castView(view, R.id.setting_customer_service, "field 'setting_customer_service'", LinearLayout.class);
    view2131690199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups are display-only. None of them is kept in a private field, because unbind has
    // no listener to remove from them.
    target.setting_lin_shutdown_time_view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time_view, "field 'setting_lin_shutdown_time_view'");
    target.change_password_text = finder.findRequiredViewAsType(source, R.id.change_password_text, "field 'change_password_text'", TextView.class);
    target.setting_radiogroup_per = finder.findRequiredViewAsType(source, R.id.setting_radiogroup_per, "field 'setting_radiogroup_per'", RadioGroup.class);
    // The scooter labels are bound from 6 down to 1 and the hoverboard ones from 1 up to 5. The
    // order has no effect, since each lookup is independent, but the scooter set has one more
    // label than the hoverboard set.
    target.scooter_speed_text6 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text6, "field 'scooter_speed_text6'", TextView.class);
    target.scooter_speed_text5 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text5, "field 'scooter_speed_text5'", TextView.class);
    target.scooter_speed_text4 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text4, "field 'scooter_speed_text4'", TextView.class);
    target.scooter_speed_text3 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text3, "field 'scooter_speed_text3'", TextView.class);
    target.scooter_speed_text2 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text2, "field 'scooter_speed_text2'", TextView.class);
    target.scooter_speed_text1 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text1, "field 'scooter_speed_text1'", TextView.class);
    target.hoverboard_speed_text1 = finder.findRequiredViewAsType(source, R.id.hoverboard_speed_text1, "field 'hoverboard_speed_text1'", TextView.class);
    target.hoverboard_speed_text2 = finder.findRequiredViewAsType(source, R.id.hoverboard_speed_text2, "field 'hoverboard_speed_text2'", TextView.class);
    target.hoverboard_speed_text3 = finder.findRequiredViewAsType(source, R.id.hoverboard_speed_text3, "field 'hoverboard_speed_text3'", TextView.class);
    target.hoverboard_speed_text4 = finder.findRequiredViewAsType(source, R.id.hoverboard_speed_text4, "field 'hoverboard_speed_text4'", TextView.class);
    target.hoverboard_speed_text5 = finder.findRequiredViewAsType(source, R.id.hoverboard_speed_text5, "field 'hoverboard_speed_text5'", TextView.class);
    target.setting_set_speed_text = finder.findRequiredViewAsType(source, R.id.setting_set_speed_text, "field 'setting_set_speed_text'", TextView.class);
    // These plain View fields skip the cast, so any kind of view in the layout satisfies them.
    target.view_quick_setting = finder.findRequiredView(source, R.id.view_quick_setting, "field 'view_quick_setting'");
    target.view_speed_buttom = finder.findRequiredView(source, R.id.view_speed_buttom, "field 'view_speed_buttom'");
    target.view_device_top = finder.findRequiredView(source, R.id.view_device_top, "field 'view_device_top'");
    target.view_ebike_cyclo_buttom = finder.findRequiredView(source, R.id.view_ebike_cyclo_buttom, "field 'view_ebike_cyclo_buttom'");
    // Both ebike rows are clickable and retained for unbind, like the rows above.
    view = finder.findRequiredView(source, R.id.setting_ebike_cyclo, "field 'setting_ebike_cyclo' and method 'onClick'");
    target.setting_ebike_cyclo = finder.castView(view, R.id.setting_ebike_cyclo, "field 'setting_ebike_cyclo'", LinearLayout.class);
    view2131690191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_ebike_advance, "field 'setting_ebike_advance' and method 'onClick'");
    target.setting_ebike_advance = finder.castView(view, R.id.setting_ebike_advance, "field 'setting_ebike_advance'", LinearLayout.class);
    view2131690193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setting_lin_system_text = finder.findRequiredViewAsType(source, R.id.setting_lin_system_text, "field 'setting_lin_system_text'", TextView.class);
    // The lock and start-up rows each pair a clickable LinearLayout with a separate display-only
    // View field bound right after it.
    view = finder.findRequiredView(source, R.id.setting_lin_lock, "field 'setting_lin_lock' and method 'onClick'");
    target.setting_lin_lock = finder.castView(view, R.id.setting_lin_lock, "field 'setting_lin_lock'", LinearLayout.class);
    view2131690143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_lock = finder.findRequiredView(source, R.id.view_lock, "field 'view_lock'");
    view = finder.findRequiredView(source, R.id.setting_lin_start_up, "field 'setting_lin_start_up' and method 'onClick'");
    target.setting_lin_start_up = finder.castView(view, R.id.setting_lin_start_up, "field 'setting_lin_start_up'", LinearLayout.class);
    view2131690168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_start_up = finder.findRequiredView(source, R.id.view_start_up, "field 'view_start_up'");
    // The dyu_ group has the same shape as the scooter speed set: a container, a seek bar and six
    // labels, all bound without listeners.
    target.dyu_speed_liner = finder.findRequiredViewAsType(source, R.id.dyu_speed_liner, "field 'dyu_speed_liner'", LinearLayout.class);
    target.dyu_setting_seekbar_sudu = finder.findRequiredViewAsType(source, R.id.dyu_setting_seekbar_sudu, "field 'dyu_setting_seekbar_sudu'", SeekBar.class);
    target.dyu_speed_text1 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text1, "field 'dyu_speed_text1'", TextView.class);
    target.dyu_speed_text2 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text2, "field 'dyu_speed_text2'", TextView.class);
    target.dyu_speed_text3 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text3, "field 'dyu_speed_text3'", TextView.class);
    target.dyu_speed_text4 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text4, "field 'dyu_speed_text4'", TextView.class);
    target.dyu_speed_text5 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text5, "field 'dyu_speed_text5'", TextView.class);
    target.dyu_speed_text6 = finder.findRequiredViewAsType(source, R.id.dyu_speed_text6, "field 'dyu_speed_text6'", TextView.class);
    // radio_mph and radio_kmh report clicks individually. None of the RadioGroup fields bound in
    // this constructor carries a listener.
    view = finder.findRequiredView(source, R.id.radio_mph, "field 'radio_mph_btn' and method 'onClick'");
    target.radio_mph_btn = finder.castView(view, R.id.radio_mph, "field 'radio_mph_btn'", RadioButton.class);
    view2131690145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_kmh, "field 'radio_kmh_btn' and method 'onClick'");
    target.radio_kmh_btn = finder.castView(view, R.id.radio_kmh, "field 'radio_kmh_btn'", RadioButton.class);
    view2131690146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.start_up_image = finder.findRequiredViewAsType(source, R.id.start_up_image, "field 'start_up_image'", ImageView.class);
    target.setting_radiogroup_startup = finder.findRequiredViewAsType(source, R.id.setting_radiogroup_startup, "field 'setting_radiogroup_startup'", RadioGroup.class);
    // Both start options are clickable. setting_radiogroup_startup, bound just above, is only
    // stored.
    view = finder.findRequiredView(source, R.id.radio_zero_start, "field 'radio_zero_start' and method 'onClick'");
    target.radio_zero_start = finder.castView(view, R.id.radio_zero_start, "field 'radio_zero_start'", RadioButton.class);
    view2131690171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_zero_no_start, "field 'radio_zero_no_start' and method 'onClick'");
    target.radio_zero_no_start = finder.castView(view, R.id.radio_zero_no_start, "field 'radio_zero_no_start'", RadioButton.class);
    view2131690172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cruise and headlight each bind a container and a clickable ImageView, and cruise also binds
    // a separate View. Only the two ImageViews get listeners.
    target.liner_cruise = finder.findRequiredViewAsType(source, R.id.liner_cruise, "field 'liner_cruise'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.cruise_btn, "field 'cruise_btn' and method 'onClick'");
    target.cruise_btn = finder.castView(view, R.id.cruise_btn, "field 'cruise_btn'", ImageView.class);
    view2131690175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_cruise = finder.findRequiredView(source, R.id.view_cruise, "field 'view_cruise'");
    target.liner_headlight = finder.findRequiredViewAsType(source, R.id.liner_headlight, "field 'liner_headlight'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.headlight_btn, "field 'headlight_btn' and method 'onClick'");
    target.headlight_btn = finder.castView(view, R.id.headlight_btn, "field 'headlight_btn'", ImageView.class);
    view2131690178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views are looked up only for their click handler. The activity has no field
    // for them, so the description names just the method, and the private view field is the only
    // reference this binding keeps for unbind.
    view = finder.findRequiredView(source, R.id.setting_light, "method 'onClick'");
    view2131690147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_pro_regist, "method 'onClick'");
    view2131690196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lin_bind_device, "method 'onClick'");
    view2131690186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it clears every activity field the constructor set, removes every
   * click listener it installed and drops its own target reference. A second call throws instead
   * of doing nothing.
   */
  @Override
  public void unbind() {
    // The target is read once into a local, while the field itself is nulled only as the last
    // step.
    T target = this.target;
    // Makes a repeated unbind fail loudly, since the last statement of this method leaves target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views. Activity code that reads these fields after
    // unbind will see null.
    target.mImage_back = null;
    target.mText_title = null;
    target.settingCarImage = null;
    target.setting_image = null;
    target.setting_modity_blue_name = null;
    target.mLin_rename = null;
    target.mLin_repwd = null;
    target.mRadio_beginner = null;
    target.mRadio_inter = null;
    target.mRadio_advanced = null;
    target.mRadio_group = null;
    target.hoverboardSettingMode = null;
    target.scooterLockButton = null;
    target.scooterLockDevice = null;
    target.mImage_speed = null;
    target.mSeekbar_sudu = null;
    target.hoverboard_speed_style = null;
    target.scooter_setting_seekbar_sudu = null;
    target.scooter_speed_style = null;
    target.hoverboardSpeed = null;
    target.viewHoverboardForce = null;
    target.mImage_force = null;
    target.mSeekbar_force = null;
    target.hoverboardForce = null;
    target.viewHoverboardSensistivity = null;
    target.mImage_sensitivity = null;
    target.mSeekbar_sensivity = null;
    target.hoverboardSensistivity = null;
    target.imageVolume = null;
    target.setting_seekbar_volume = null;
    target.mLin_xiumian = null;
    target.mLin_xitong_info = null;
    target.mLin_check_info = null;
    target.mLin_lost_mode = null;
    target.mLin_about = null;
    target.mLin_faq = null;
    target.setting_xiao_zhun_btn = null;
    target.setting_lin_xiao_zhun = null;
    target.setting_customer_service = null;
    target.setting_lin_shutdown_time_view = null;
    target.change_password_text = null;
    target.setting_radiogroup_per = null;
    target.scooter_speed_text6 = null;
    target.scooter_speed_text5 = null;
    target.scooter_speed_text4 = null;
    target.scooter_speed_text3 = null;
    target.scooter_speed_text2 = null;
    target.scooter_speed_text1 = null;
    target.hoverboard_speed_text1 = null;
    target.hoverboard_speed_text2 = null;
    target.hoverboard_speed_text3 = null;
    target.hoverboard_speed_text4 = null;
    target.hoverboard_speed_text5 = null;
    target.setting_set_speed_text = null;
    target.view_quick_setting = null;
    target.view_speed_buttom = null;
    target.view_device_top = null;
    target.view_ebike_cyclo_buttom = null;
    target.setting_ebike_cyclo = null;
    target.setting_ebike_advance = null;
    target.setting_lin_system_text = null;
    target.setting_lin_lock = null;
    target.view_lock = null;
    target.setting_lin_start_up = null;
    target.view_start_up = null;
    target.dyu_speed_liner = null;
    target.dyu_setting_seekbar_sudu = null;
    target.dyu_speed_text1 = null;
    target.dyu_speed_text2 = null;
    target.dyu_speed_text3 = null;
    target.dyu_speed_text4 = null;
    target.dyu_speed_text5 = null;
    target.dyu_speed_text6 = null;
    target.radio_mph_btn = null;
    target.radio_kmh_btn = null;
    target.start_up_image = null;
    target.setting_radiogroup_startup = null;
    target.radio_zero_start = null;
    target.radio_zero_no_start = null;
    target.liner_cruise = null;
    target.cruise_btn = null;
    target.view_cruise = null;
    target.liner_headlight = null;
    target.headlight_btn = null;

    // Each retained view is non-null here if the constructor finished, since every one was
    // assigned there. Detaching the listener breaks the view's path back to the activity, which
    // each anonymous listener captured as the final target parameter.
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131690138.setOnClickListener(null);
    view2131690138 = null;
    view2131690140.setOnClickListener(null);
    view2131690140 = null;
    view2131690150.setOnClickListener(null);
    view2131690150 = null;
    view2131690151.setOnClickListener(null);
    view2131690151 = null;
    view2131690152.setOnClickListener(null);
    view2131690152 = null;
    view2131690148.setOnClickListener(null);
    view2131690148 = null;
    view2131690154.setOnClickListener(null);
    view2131690154 = null;
    view2131690153.setOnClickListener(null);
    view2131690153 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131690157.setOnClickListener(null);
    view2131690157 = null;
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
    view2131690156.setOnClickListener(null);
    view2131690156 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131690179.setOnClickListener(null);
    view2131690179 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131690181.setOnClickListener(null);
    view2131690181 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;
    view2131690189.setOnClickListener(null);
    view2131690189 = null;
    view2131690194.setOnClickListener(null);
    view2131690194 = null;
    view2131690195.setOnClickListener(null);
    view2131690195 = null;
    view2131690197.setOnClickListener(null);
    view2131690197 = null;
    view2131690198.setOnClickListener(null);
    view2131690198 = null;
    view2131690201.setOnClickListener(null);
    view2131690201 = null;
    view2131690199.setOnClickListener(null);
    view2131690199 = null;
    view2131690191.setOnClickListener(null);
    view2131690191 = null;
    view2131690193.setOnClickListener(null);
    view2131690193 = null;
    view2131690143.setOnClickListener(null);
    view2131690143 = null;
    view2131690168.setOnClickListener(null);
    view2131690168 = null;
    view2131690145.setOnClickListener(null);
    view2131690145 = null;
    view2131690146.setOnClickListener(null);
    view2131690146 = null;
    view2131690171.setOnClickListener(null);
    view2131690171 = null;
    view2131690172.setOnClickListener(null);
    view2131690172 = null;
    view2131690175.setOnClickListener(null);
    view2131690175 = null;
    view2131690178.setOnClickListener(null);
    view2131690178 = null;
    // These three views have no activity field, so removing their listeners is the only cleanup
    // unbind gives them.
    view2131690147.setOnClickListener(null);
    view2131690147 = null;
    view2131690196.setOnClickListener(null);
    view2131690196 = null;
    view2131690186.setOnClickListener(null);
    view2131690186 = null;

    // Clearing target last turns it into the marker that the guard at the top checks on any later
    // call.
    this.target = null;
  }
}
