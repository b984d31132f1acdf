/*
 * Connects an AdvanceSettingActivity to the views of its layout and later undoes that connection.
 * The constructor looks up each required view in source through the Finder and stores it in the
 * matching target field. For the five clickable views it also keeps a private reference and
 * installs a debouncing listener that forwards to target.onViewClicked. unbind may run at most
 * once after construction: it clears the target's view fields, detaches the five listeners and
 * drops every reference this object holds.
 */
package com.android.newjetson.ebike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class AdvanceSettingActivity_ViewBinding<T extends AdvanceSettingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which is how a repeated unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable view kept only so unbind can remove its click listener. The four view fields below
   * do the same for the other clickable views.
   */
  private View view2131689749;

  private View view2131689751;

  private View view2131689754;

  private View view2131689756;

  private View view2131689758;

  public AdvanceSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text in its message when source lacks the id. A
    // layout missing any of these views therefore stops binding at once instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131689749 = view;
    // All five listeners call the same onViewClicked, so the activity has to branch on the clicked
    // view's id. The debouncing base class drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step with
    // findRequiredViewAsType.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.liner_wheel_image, "field 'linerWheelImage' and method 'onViewClicked'");
    target.linerWheelImage = finder.castView(view, R.id.liner_wheel_image, "field 'linerWheelImage'", LinearLayout.class);
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingSetSpeedText = finder.findRequiredViewAsType(source, R.id.setting_set_speed_text, "field 'settingSetSpeedText'", TextView.class);
    target.imageSpeed = finder.findRequiredViewAsType(source, R.id.image_speed, "field 'imageSpeed'", ImageView.class);
    target.scooterSettingSeekbarSudu = finder.findRequiredViewAsType(source, R.id.scooter_setting_seekbar_sudu, "field 'scooterSettingSeekbarSudu'", SeekBar.class);
    target.scooterSpeedText1 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text1, "field 'scooterSpeedText1'", TextView.class);
    target.scooterSpeedText2 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text2, "field 'scooterSpeedText2'", TextView.class);
    target.scooterSpeedText3 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text3, "field 'scooterSpeedText3'", TextView.class);
    target.scooterSpeedText4 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text4, "field 'scooterSpeedText4'", TextView.class);
    target.scooterSpeedText5 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text5, "field 'scooterSpeedText5'", TextView.class);
    target.scooterSpeedText6 = finder.findRequiredViewAsType(source, R.id.scooter_speed_text6, "field 'scooterSpeedText6'", TextView.class);
    target.ebikeSettingsMagnetSpeed = finder.findRequiredViewAsType(source, R.id.ebike_settings_magnet_speed, "field 'ebikeSettingsMagnetSpeed'", TextView.class);
    target.ebikeSettingsMagnetAssistant = finder.findRequiredViewAsType(source, R.id.ebike_settings_magnet_assistant, "field 'ebikeSettingsMagnetAssistant'", TextView.class);
    view = finder.findRequiredView(source, R.id.liner_magnet_assistant, "field 'linerMagnetAssistant' and method 'onViewClicked'");
    target.linerMagnetAssistant = finder.castView(view, R.id.liner_magnet_assistant, "field 'linerMagnetAssistant'", LinearLayout.class);
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ebikeSettingsMagnetStarting = finder.findRequiredViewAsType(source, R.id.ebike_settings_magnet_starting, "field 'ebikeSettingsMagnetStarting'", TextView.class);
    view = finder.findRequiredView(source, R.id.liner_magnet_starting, "field 'linerMagnetStarting' and method 'onViewClicked'");
    target.linerMagnetStarting = finder.castView(view, R.id.liner_magnet_starting, "field 'linerMagnetStarting'", LinearLayout.class);
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_magnets_pwd, "field 'liner_magnets_pwd' and method 'onViewClicked'");
    target.liner_magnets_pwd = finder.castView(view, R.id.liner_magnets_pwd, "field 'liner_magnets_pwd'", LinearLayout.class);
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. If any earlier lookup threw, target keeps only the fields assigned before the
    // failure.
    target.liner_advanced = finder.findRequiredViewAsType(source, R.id.liner_advanced, "field 'liner_advanced'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the view fields below after they were
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field set by the constructor is nulled, so the activity no longer holds these
    // views after unbinding.
    target.topActionBack = null;
    target.topActionTitle = null;
    target.settingImage = null;
    target.linerWheelImage = null;
    target.settingSetSpeedText = null;
    target.imageSpeed = null;
    target.scooterSettingSeekbarSudu = null;
    target.scooterSpeedText1 = null;
    target.scooterSpeedText2 = null;
    target.scooterSpeedText3 = null;
    target.scooterSpeedText4 = null;
    target.scooterSpeedText5 = null;
    target.scooterSpeedText6 = null;
    target.ebikeSettingsMagnetSpeed = null;
    target.ebikeSettingsMagnetAssistant = null;
    target.linerMagnetAssistant = null;
    target.ebikeSettingsMagnetStarting = null;
    target.linerMagnetStarting = null;
    target.liner_magnets_pwd = null;
    target.liner_advanced = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target, so leaving it attached would keep the activity reachable from the view.
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;

    // Cleared last, so the null check at the top of unbind catches any later call.
    this.target = null;
  }
}
