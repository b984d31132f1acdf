/*
 * Binds a LightFragment's view fields to views looked up in a source by id, and sends clicks on
 * eleven of those views to the fragment's on_Click. The constructor does every lookup and attaches
 * every listener in one pass. It also keeps each clickable view in a field of its own, so that
 * unbind can later remove that view's listener. unbind clears every bound field on the target,
 * detaches those listeners and then drops the target, so it can succeed only once per binding.
 */
package com.android.newjetson.fragment;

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
import com.android.newjetson.utils.ColorPickView;

/**
 * T lets a subclass of LightFragment be bound with this same set of fields; the binding holds on
 * to the target until unbind clears it.
 */
public class LightFragment_ViewBinding<T extends LightFragment> implements Unbinder {
  /**
   * Set in the constructor and non-null until unbind; unbind treats null here as proof that it has
   * already run.
   */
  protected T target;

  /**
   * Holds the view for jetway_light_button1 only so that unbind can remove its click listener;
   * each view field below plays the same role for one other clickable view.
   */
  private View view2131690476;

  private View view2131690478;

  private View view2131690480;

  private View view2131690482;

  private View view2131690471;

  private View view2131690472;

  private View view2131690486;

  private View view2131690485;

  private View view2131690489;

  private View view2131690469;

  private View view2131690449;

  /**
   * Every lookup here is required: if source has no view with an id, or the view is not of the
   * requested class, the Finder throws and binding stops part way, with the earlier fields on
   * target already set. The quoted strings only name the field or method in that error message.
   */
  public LightFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.fragment_color_select_yuan = finder.findRequiredViewAsType(source, R.id.fragment_color_select_yuan, "field 'fragment_color_select_yuan'", LinearLayout.class);
    target.fragment_light_seekbar = finder.findRequiredViewAsType(source, R.id.fragment_light_seekbar, "field 'fragment_light_seekbar'", RelativeLayout.class);
    target.light_music = finder.findRequiredViewAsType(source, R.id.light_music, "field 'light_music'", TextView.class);
    target.light_edit = finder.findRequiredViewAsType(source, R.id.light_edit, "field 'light_edit'", TextView.class);
    target.fragment_light_music = finder.findRequiredViewAsType(source, R.id.fragment_light_music, "field 'fragment_light_music'", RelativeLayout.class);
    target.music_dong_1 = finder.findRequiredViewAsType(source, R.id.music_dong_1, "field 'music_dong_1'", ImageView.class);
    target.music_dong_2 = finder.findRequiredViewAsType(source, R.id.music_dong_2, "field 'music_dong_2'", ImageView.class);
    target.music_dong_3 = finder.findRequiredViewAsType(source, R.id.music_dong_3, "field 'music_dong_3'", ImageView.class);
    target.music_dong_4 = finder.findRequiredViewAsType(source, R.id.music_dong_4, "field 'music_dong_4'", ImageView.class);
    target.music_dong_5 = finder.findRequiredViewAsType(source, R.id.music_dong_5, "field 'music_dong_5'", ImageView.class);
    target.music_dong_6 = finder.findRequiredViewAsType(source, R.id.music_dong_6, "field 'music_dong_6'", ImageView.class);
    target.music_dong_7 = finder.findRequiredViewAsType(source, R.id.music_dong_7, "field 'music_dong_7'", ImageView.class);
    target.music_dong_8 = finder.findRequiredViewAsType(source, R.id.music_dong_8, "field 'music_dong_8'", ImageView.class);
    target.music_dong_9 = finder.findRequiredViewAsType(source, R.id.music_dong_9, "field 'music_dong_9'", ImageView.class);
    target.music_3_fa_guan = finder.findRequiredViewAsType(source, R.id.music_3_fa_guan, "field 'music_3_fa_guan'", ImageView.class);
    target.jetway_light = finder.findRequiredViewAsType(source, R.id.jetway_light, "field 'jetway_light'", LinearLayout.class);
    // A clickable view takes two steps: findRequiredView returns the plain View for the listener,
    // then castView narrows that same object to the field's type, and the object is also stored in
    // view2131690476.
    View view = finder.findRequiredView(source, R.id.jetway_light_button1, "field 'jetway_light_button1' and method 'on_Click'");
    target.jetway_light_button1 = finder.castView(view, R.id.jetway_light_button1, "field 'jetway_light_button1'", Button.class);
    view2131690476 = view;
    // DebouncingOnClickListener drops a click that comes before the previous click's re-enable has
    // run on the main thread, so a fast double tap calls on_Click once. All eleven listeners call
    // the same on_Click, which has to tell the views apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jetway_light_button2, "field 'jetway_light_button2' and method 'on_Click'");
    target.jetway_light_button2 = finder.castView(view, R.id.jetway_light_button2, "field 'jetway_light_button2'", Button.class);
    view2131690478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jetway_light_button3, "field 'jetway_light_button3' and method 'on_Click'");
    target.jetway_light_button3 = finder.castView(view, R.id.jetway_light_button3, "field 'jetway_light_button3'", Button.class);
    view2131690480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jetway_light_button4, "field 'jetway_light_button4' and method 'on_Click'");
    target.jetway_light_button4 = finder.castView(view, R.id.jetway_light_button4, "field 'jetway_light_button4'", Button.class);
    view2131690482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // From here on the clickable views are ImageViews rather than Buttons, but their clicks still
    // go to the same on_Click.
    view = finder.findRequiredView(source, R.id.jetway_headlight_button, "field 'jetway_headlight_button' and method 'on_Click'");
    target.jetway_headlight_button = finder.castView(view, R.id.jetway_headlight_button, "field 'jetway_headlight_button'", ImageView.class);
    view2131690471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jetway_atmosphere_button, "field 'jetway_atmosphere_button' and method 'on_Click'");
    target.jetway_atmosphere_button = finder.castView(view, R.id.jetway_atmosphere_button, "field 'jetway_atmosphere_button'", ImageView.class);
    view2131690472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // Only the SeekBar views are bound here; no change listener is attached to them in this class.
    target.jetway_light_seekbar = finder.findRequiredViewAsType(source, R.id.jetway_light_seekbar, "field 'jetway_light_seekbar'", SeekBar.class);
    target.jetway_light_liangdu_seekbar = finder.findRequiredViewAsType(source, R.id.jetway_light_liangdu_seekbar, "field 'jetway_light_liangdu_seekbar'", SeekBar.class);
    target.dyu_light = finder.findRequiredViewAsType(source, R.id.dyu_light, "field 'dyu_light'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.dyu_headlight_button, "field 'dyu_headlight_button' and method 'on_Click'");
    target.dyu_headlight_button = finder.castView(view, R.id.dyu_headlight_button, "field 'dyu_headlight_button'", ImageView.class);
    view2131690486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // view_dyu is bound as a plain View through findRequiredView, so no cast is made and any view
    // class in the layout is accepted.
    target.view_dyu = finder.findRequiredView(source, R.id.view_dyu, "field 'view_dyu'");
    target.dyu_switch_liner = finder.findRequiredViewAsType(source, R.id.dyu_switch_liner, "field 'dyu_switch_liner'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.dyu_info_btn, "field 'dyu_info_btn' and method 'on_Click'");
    target.dyu_info_btn = finder.castView(view, R.id.dyu_info_btn, "field 'dyu_info_btn'", ImageView.class);
    view2131690485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyu_automatic_switch_button, "field 'dyu_automatic_switch_button' and method 'on_Click'");
    target.dyu_automatic_switch_button = finder.castView(view, R.id.dyu_automatic_switch_button, "field 'dyu_automatic_switch_button'", ImageView.class);
    view2131690489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.dyu_light_text = finder.findRequiredViewAsType(source, R.id.dyu_light_text, "field 'dyu_light_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.adventure_light_button, "field 'adventure_light_button' and method 'on_Click'");
    target.adventure_light_button = finder.castView(view, R.id.adventure_light_button, "field 'adventure_light_button'", ImageView.class);
    view2131690469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    target.jetway_button_image1 = finder.findRequiredViewAsType(source, R.id.jetway_button_image1, "field 'jetway_button_image1'", ImageView.class);
    target.jetway_button_image2 = finder.findRequiredViewAsType(source, R.id.jetway_button_image2, "field 'jetway_button_image2'", ImageView.class);
    target.jetway_button_image3 = finder.findRequiredViewAsType(source, R.id.jetway_button_image3, "field 'jetway_button_image3'", ImageView.class);
    target.jetway_button_image4 = finder.findRequiredViewAsType(source, R.id.jetway_button_image4, "field 'jetway_button_image4'", ImageView.class);
    target.light_button1_image = finder.findRequiredViewAsType(source, R.id.light_button1_image, "field 'light_button1_image'", ImageView.class);
    target.light_button2_image = finder.findRequiredViewAsType(source, R.id.light_button2_image, "field 'light_button2_image'", ImageView.class);
    target.light_button3_image = finder.findRequiredViewAsType(source, R.id.light_button3_image, "field 'light_button3_image'", ImageView.class);
    target.light_button4_image = finder.findRequiredViewAsType(source, R.id.light_button4_image, "field 'light_button4_image'", ImageView.class);
    target.relate_route_color = finder.findRequiredViewAsType(source, R.id.relate_route_color, "field 'relate_route_color'", RelativeLayout.class);
    // select_gone is the last clickable view; like the others, it is kept in its own field,
    // view2131690449, so its listener can be removed in unbind.
    view = finder.findRequiredView(source, R.id.select_gone, "field 'select_gone' and method 'on_Click'");
    target.select_gone = finder.castView(view, R.id.select_gone, "field 'select_gone'", ImageView.class);
    view2131690449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_Click(p0);
      }
    });
    // view_pick must be a ColorPickView or a subclass of it; if the layout declares another class
    // at this id, the lookup throws.
    target.view_pick = finder.findRequiredViewAsType(source, R.id.view_pick, "field 'view_pick'", ColorPickView.class);
  }

  /**
   * Call this once, after the constructor has finished; a second call finds target null and throws
   * IllegalStateException before it touches anything.
   */
  @Override
  public void unbind() {
    // Copies the field into a local variable so that the null check and all the clearing below act
    // on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the fragment no longer reaches these views through its
    // fields, and any later use of them fails with a NullPointerException rather than acting on
    // old views.
    target.fragment_color_select_yuan = null;
    target.fragment_light_seekbar = null;
    target.light_music = null;
    target.light_edit = null;
    target.fragment_light_music = null;
    target.music_dong_1 = null;
    target.music_dong_2 = null;
    target.music_dong_3 = null;
    target.music_dong_4 = null;
    target.music_dong_5 = null;
    target.music_dong_6 = null;
    target.music_dong_7 = null;
    target.music_dong_8 = null;
    target.music_dong_9 = null;
    target.music_3_fa_guan = null;
    target.jetway_light = null;
    target.jetway_light_button1 = null;
    target.jetway_light_button2 = null;
    target.jetway_light_button3 = null;
    target.jetway_light_button4 = null;
    target.jetway_headlight_button = null;
    target.jetway_atmosphere_button = null;
    target.jetway_light_seekbar = null;
    target.jetway_light_liangdu_seekbar = null;
    target.dyu_light = null;
    target.dyu_headlight_button = null;
    target.view_dyu = null;
    target.dyu_switch_liner = null;
    target.dyu_info_btn = null;
    target.dyu_automatic_switch_button = null;
    target.dyu_light_text = null;
    target.adventure_light_button = null;
    target.jetway_button_image1 = null;
    target.jetway_button_image2 = null;
    target.jetway_button_image3 = null;
    target.jetway_button_image4 = null;
    target.light_button1_image = null;
    target.light_button2_image = null;
    target.light_button3_image = null;
    target.light_button4_image = null;
    target.relate_route_color = null;
    target.select_gone = null;
    target.view_pick = null;

    // Each listener is an anonymous class that captured target, so removing it cuts the path from
    // the view back to the fragment; the field is then nulled so this binding also lets go of the
    // view.
    view2131690476.setOnClickListener(null);
    view2131690476 = null;
    view2131690478.setOnClickListener(null);
    view2131690478 = null;
    view2131690480.setOnClickListener(null);
    view2131690480 = null;
    view2131690482.setOnClickListener(null);
    view2131690482 = null;
    view2131690471.setOnClickListener(null);
    view2131690471 = null;
    view2131690472.setOnClickListener(null);
    view2131690472 = null;
    view2131690486.setOnClickListener(null);
    view2131690486 = null;
    view2131690485.setOnClickListener(null);
    view2131690485 = null;
    view2131690489.setOnClickListener(null);
    view2131690489 = null;
    view2131690469.setOnClickListener(null);
    view2131690469 = null;
    view2131690449.setOnClickListener(null);
    view2131690449 = null;

    // Clearing target last marks the binding as used up, for the check at the top of unbind.
    this.target = null;
  }
}
