/*
 * Looks up every view the account-settings screen uses, by resource id, in the given source and
 * writes each one straight into a field of the target activity, then clears those fields again on
 * unbind. AccountSettingActivity_ViewBinder creates this object, and the constructor does all
 * lookups at once, so the fields are usable as soon as binding returns. The source must already
 * hold the inflated layout when binding runs, otherwise a required lookup fails. The target
 * reference is the only state kept; it becomes null after unbind, so each binding can be unbound
 * once.
 */
package com.android.newjetson.me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;

/**
 * Generic in T so that a subclass of AccountSettingActivity can be bound by the same code; only
 * fields declared on AccountSettingActivity are written, and they must be reachable from this
 * package because they are assigned directly.
 */
public class AccountSettingActivity_ViewBinding<T extends AccountSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and kept only until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Lookups run eagerly, top to bottom; if a required id is absent or holds another view type,
   * construction stops with an error and only the fields assigned before that point are set.
   */
  public AccountSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each quoted text names the field being filled and is used in the lookup's failure message,
    // so it should match the field on the same line.
    target.mImage_back = finder.findRequiredViewAsType(source, R.id.top_action_back, "field 'mImage_back'", ImageView.class);
    target.mText_title = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'mText_title'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.mImage_photo = finder.findRequiredViewAsType(source, R.id.account_setting_me_account, "field 'mImage_photo'", CircleImageView.class);
    target.mLin_account_photo = finder.findRequiredViewAsType(source, R.id.account_setting_photo, "field 'mLin_account_photo'", LinearLayout.class);
    target.mText_name = finder.findRequiredViewAsType(source, R.id.account_setting_me_name, "field 'mText_name'", TextView.class);
    target.mText_email = finder.findRequiredViewAsType(source, R.id.account_setting_me_email, "field 'mText_email'", TextView.class);
    target.mRl_pwd = finder.findRequiredViewAsType(source, R.id.account_rl_pwd, "field 'mRl_pwd'", RelativeLayout.class);
    target.tt = finder.findRequiredViewAsType(source, R.id.tt, "field 'tt'", TextView.class);
    target.mText_birthday = finder.findRequiredViewAsType(source, R.id.account_setting_me_birthday, "field 'mText_birthday'", TextView.class);
    target.mText_phone = finder.findRequiredViewAsType(source, R.id.account_setting_me_phone, "field 'mText_phone'", TextView.class);
    target.mText_female = finder.findRequiredViewAsType(source, R.id.account_setting_me_female, "field 'mText_female'", TextView.class);
    target.mText_male = finder.findRequiredViewAsType(source, R.id.account_setting_me_male, "field 'mText_male'", TextView.class);
    target.mText_mode = finder.findRequiredViewAsType(source, R.id.account_setting_me_mode, "field 'mText_mode'", TextView.class);
    target.imageSpeed = finder.findRequiredViewAsType(source, R.id.image_speed, "field 'imageSpeed'", ImageView.class);
    target.seek_sudu = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sudu, "field 'seek_sudu'", SeekBar.class);
    target.accountHoverSpeedLin = finder.findRequiredViewAsType(source, R.id.account_hover_speed_lin, "field 'accountHoverSpeedLin'", LinearLayout.class);
    target.settingScooterSeekbarSudu = finder.findRequiredViewAsType(source, R.id.setting_scooter_seekbar_sudu, "field 'settingScooterSeekbarSudu'", SeekBar.class);
    target.accountScooterSpeedLin = finder.findRequiredViewAsType(source, R.id.account_scooter_speed_lin, "field 'accountScooterSpeedLin'", LinearLayout.class);
    target.imageForece = finder.findRequiredViewAsType(source, R.id.image_forece, "field 'imageForece'", ImageView.class);
    target.seek_dongli = finder.findRequiredViewAsType(source, R.id.setting_seekbar_force, "field 'seek_dongli'", SeekBar.class);
    target.accountForceLin = finder.findRequiredViewAsType(source, R.id.account_force_lin, "field 'accountForceLin'", LinearLayout.class);
    // findRequiredView without a type yields a plain View, so accountForceView, accountSensView,
    // view_speed and view_skill get only a presence check, no cast check.
    target.accountForceView = finder.findRequiredView(source, R.id.account_force_view, "field 'accountForceView'");
    target.imageSensitivity = finder.findRequiredViewAsType(source, R.id.image_sensitivity, "field 'imageSensitivity'", ImageView.class);
    target.seek_linmindu = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sensivity, "field 'seek_linmindu'", SeekBar.class);
    target.accountSensLin = finder.findRequiredViewAsType(source, R.id.account_sens_lin, "field 'accountSensLin'", LinearLayout.class);
    target.accountSensView = finder.findRequiredView(source, R.id.account_sens_view, "field 'accountSensView'");
    target.mRl_find = finder.findRequiredViewAsType(source, R.id.account_setting_find_car, "field 'mRl_find'", RelativeLayout.class);
    target.mRl_logout = finder.findRequiredViewAsType(source, R.id.account_setting_me_logout, "field 'mRl_logout'", RelativeLayout.class);
    // The bottom RadioButtons and their RadioGroup are each bound as separate fields, so the
    // activity can reach every button directly as well as the group.
    target.mainBottomSports = finder.findRequiredViewAsType(source, R.id.main_bottom_sports, "field 'mainBottomSports'", RadioButton.class);
    target.mainBottomFriend = finder.findRequiredViewAsType(source, R.id.main_bottom_friend, "field 'mainBottomFriend'", RadioButton.class);
    target.mainBottomMain = finder.findRequiredViewAsType(source, R.id.main_bottom_main, "field 'mainBottomMain'", RadioButton.class);
    target.mainBottomChallenges = finder.findRequiredViewAsType(source, R.id.main_bottom_challenges, "field 'mainBottomChallenges'", RadioButton.class);
    target.mainBottomMe = finder.findRequiredViewAsType(source, R.id.main_bottom_me, "field 'mainBottomMe'", RadioButton.class);
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    // Scooter labels are bound from text6 down to text1 and hoverboard labels from 1 up to 5; the
    // order only decides which missing view is reported first.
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
    target.liner_speed = finder.findRequiredViewAsType(source, R.id.liner_speed, "field 'liner_speed'", LinearLayout.class);
    target.view_speed = finder.findRequiredView(source, R.id.view_speed, "field 'view_speed'");
    target.relat_skill = finder.findRequiredViewAsType(source, R.id.relat_skill, "field 'relat_skill'", RelativeLayout.class);
    target.view_skill = finder.findRequiredView(source, R.id.view_skill, "field 'view_skill'");
  }

  /**
   * Releases every view reference written by the constructor, so the activity no longer keeps the
   * old views reachable through its fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here; a binding added above needs a
    // matching null line here, or its view stays referenced.
    target.mImage_back = null;
    target.mText_title = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.mImage_photo = null;
    target.mLin_account_photo = null;
    target.mText_name = null;
    target.mText_email = null;
    target.mRl_pwd = null;
    target.tt = null;
    target.mText_birthday = null;
    target.mText_phone = null;
    target.mText_female = null;
    target.mText_male = null;
    target.mText_mode = null;
    target.imageSpeed = null;
    target.seek_sudu = null;
    target.accountHoverSpeedLin = null;
    target.settingScooterSeekbarSudu = null;
    target.accountScooterSpeedLin = null;
    target.imageForece = null;
    target.seek_dongli = null;
    target.accountForceLin = null;
    target.accountForceView = null;
    target.imageSensitivity = null;
    target.seek_linmindu = null;
    target.accountSensLin = null;
    target.accountSensView = null;
    target.mRl_find = null;
    target.mRl_logout = null;
    target.mainBottomSports = null;
    target.mainBottomFriend = null;
    target.mainBottomMain = null;
    target.mainBottomChallenges = null;
    target.mainBottomMe = null;
    target.mainBottomRg = null;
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
    target.liner_speed = null;
    target.view_speed = null;
    target.relat_skill = null;
    target.view_skill = null;

    // Cleared last, which arms the check above for any later call.
    this.target = null;
  }
}
