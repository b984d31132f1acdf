/*
 * Binds the views of the CheckInfoActivity layout into fields of the target activity, and later
 * releases them, using Butter Knife's `Unbinder` contract. The constructor looks up every view by
 * resource id in `source` in one pass and writes each one straight into the target's fields.
 * `unbind()` sets those same fields back to null and then drops `target`. The calls must run in
 * order: construct once, then unbind at most once, because a second unbind finds `target` already
 * null and throws.
 */
package com.android.newjetson.setting;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * The bound `T extends CheckInfoActivity` lets the same binding fill a subclass of the activity.
 * Each field it assigns must be reachable from this package, because it writes them directly.
 */
public class CheckInfoActivity_ViewBinding<T extends CheckInfoActivity> implements Unbinder {
  /**
   * Set only between construction and `unbind()`. A null value marks that the bindings have
   * already been cleared.
   */
  protected T target;

  /**
   * `source` is the object the `Finder` searches for each id. Each lookup is a required one, so a
   * missing id throws at that line. Any fields assigned before it stay set on the target.
   */
  public CheckInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description is only used to name the field in the error if the view is not found
    // or has the wrong type.
    target.checkJetsonV6 = finder.findRequiredViewAsType(source, R.id.check_jetson_v6, "field 'checkJetsonV6'", LinearLayout.class);
    target.checkL8State1 = finder.findRequiredViewAsType(source, R.id.check_L8_state_1, "field 'checkL8State1'", ImageView.class);
    target.checkL8State2 = finder.findRequiredViewAsType(source, R.id.check_L8_state_2, "field 'checkL8State2'", ImageView.class);
    target.checkL8State3 = finder.findRequiredViewAsType(source, R.id.check_L8_state_3, "field 'checkL8State3'", ImageView.class);
    target.checkL8State4 = finder.findRequiredViewAsType(source, R.id.check_L8_state_4, "field 'checkL8State4'", ImageView.class);
    target.checkL8State5 = finder.findRequiredViewAsType(source, R.id.check_L8_state_5, "field 'checkL8State5'", ImageView.class);
    target.checkL8State6 = finder.findRequiredViewAsType(source, R.id.check_L8_state_6, "field 'checkL8State6'", ImageView.class);
    target.checkL8State7 = finder.findRequiredViewAsType(source, R.id.check_L8_state_7, "field 'checkL8State7'", ImageView.class);
    target.checkL8State8 = finder.findRequiredViewAsType(source, R.id.check_L8_state_8, "field 'checkL8State8'", ImageView.class);
    target.checkJetsonL8 = finder.findRequiredViewAsType(source, R.id.check_jetson_L8, "field 'checkJetsonL8'", LinearLayout.class);
    target.ebike_liner = finder.findRequiredViewAsType(source, R.id.ebike_liner, "field 'ebike_liner'", LinearLayout.class);
    target.ebike_check_hall_result = finder.findRequiredViewAsType(source, R.id.ebike_check_hall_result, "field 'ebike_check_hall_result'", ImageView.class);
    target.ebike_check_current_result = finder.findRequiredViewAsType(source, R.id.ebike_check_current_result, "field 'ebike_check_current_result'", ImageView.class);
    target.ebike_check_motor_phase_result = finder.findRequiredViewAsType(source, R.id.ebike_check_motor_phase_result, "field 'ebike_check_motor_phase_result'", ImageView.class);
    target.ebike_check_acceleration_result = finder.findRequiredViewAsType(source, R.id.ebike_check_acceleration_result, "field 'ebike_check_acceleration_result'", ImageView.class);
    target.ebike_check_brake_result = finder.findRequiredViewAsType(source, R.id.ebike_check_brake_result, "field 'ebike_check_brake_result'", ImageView.class);
    target.jetway_liner = finder.findRequiredViewAsType(source, R.id.jetway_liner, "field 'jetway_liner'", LinearLayout.class);
    target.jetway_check_hall_result = finder.findRequiredViewAsType(source, R.id.jetway_check_hall_result, "field 'jetway_check_hall_result'", ImageView.class);
    target.jetway_check_current_result = finder.findRequiredViewAsType(source, R.id.jetway_check_current_result, "field 'jetway_check_current_result'", ImageView.class);
    target.jetway_check_motor_phase_result = finder.findRequiredViewAsType(source, R.id.jetway_check_motor_phase_result, "field 'jetway_check_motor_phase_result'", ImageView.class);
    target.jetway_check_acceleration_result = finder.findRequiredViewAsType(source, R.id.jetway_check_acceleration_result, "field 'jetway_check_acceleration_result'", ImageView.class);
    target.jetway_check_brake_result = finder.findRequiredViewAsType(source, R.id.jetway_check_brake_result, "field 'jetway_check_brake_result'", ImageView.class);
    target.dyu_liner = finder.findRequiredViewAsType(source, R.id.dyu_liner, "field 'dyu_liner'", LinearLayout.class);
    target.dyu_check_result1 = finder.findRequiredViewAsType(source, R.id.dyu_check_result1, "field 'dyu_check_result1'", ImageView.class);
    target.dyu_check_result2 = finder.findRequiredViewAsType(source, R.id.dyu_check_result2, "field 'dyu_check_result2'", ImageView.class);
    target.dyu_check_result3 = finder.findRequiredViewAsType(source, R.id.dyu_check_result3, "field 'dyu_check_result3'", ImageView.class);
    target.dyu_check_result4 = finder.findRequiredViewAsType(source, R.id.dyu_check_result4, "field 'dyu_check_result4'", ImageView.class);
    target.dyu_check_result5 = finder.findRequiredViewAsType(source, R.id.dyu_check_result5, "field 'dyu_check_result5'", ImageView.class);
    target.dyu_check_result6 = finder.findRequiredViewAsType(source, R.id.dyu_check_result6, "field 'dyu_check_result6'", ImageView.class);
    target.dyu_check_result7 = finder.findRequiredViewAsType(source, R.id.dyu_check_result7, "field 'dyu_check_result7'", ImageView.class);
    // No type is passed here, so the field receives the view as found, without the class check
    // that the other lookups make.
    target.view_controller = finder.findRequiredView(source, R.id.view_controller, "field 'view_controller'");
    target.relate_controller = finder.findRequiredViewAsType(source, R.id.relate_controller, "field 'relate_controller'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means `unbind()` already ran. Throwing here makes a repeated call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every view field to null leaves the activity holding no references to views from a
    // layout that is being torn down.
    target.checkJetsonV6 = null;
    target.checkL8State1 = null;
    target.checkL8State2 = null;
    target.checkL8State3 = null;
    target.checkL8State4 = null;
    target.checkL8State5 = null;
    target.checkL8State6 = null;
    target.checkL8State7 = null;
    target.checkL8State8 = null;
    target.checkJetsonL8 = null;
    target.ebike_liner = null;
    target.ebike_check_hall_result = null;
    target.ebike_check_current_result = null;
    target.ebike_check_motor_phase_result = null;
    target.ebike_check_acceleration_result = null;
    target.ebike_check_brake_result = null;
    target.jetway_liner = null;
    target.jetway_check_hall_result = null;
    target.jetway_check_current_result = null;
    target.jetway_check_motor_phase_result = null;
    target.jetway_check_acceleration_result = null;
    target.jetway_check_brake_result = null;
    target.dyu_liner = null;
    target.dyu_check_result1 = null;
    target.dyu_check_result2 = null;
    target.dyu_check_result3 = null;
    target.dyu_check_result4 = null;
    target.dyu_check_result5 = null;
    target.dyu_check_result6 = null;
    target.dyu_check_result7 = null;
    target.view_controller = null;
    target.relate_controller = null;

    // `target` is cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
