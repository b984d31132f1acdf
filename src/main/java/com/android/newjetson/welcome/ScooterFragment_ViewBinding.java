/*
 * Wires a ScooterFragment's view fields to views found in a source through a Finder, and clears
 * them again. The constructor looks up each required view and casts it to the field's type. For
 * the five clickable views it also keeps a separate reference and attaches a debouncing listener
 * that forwards to target.onClick. unbind nulls the fragment's fields, then detaches each listener
 * through the kept references, and finally drops the target, so a second call throws.
 */
package com.android.newjetson.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class ScooterFragment_ViewBinding<T extends ScooterFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after it has
   * nulled that field.
   */
  private View view2131689792;

  private View view2131689794;

  private View view2131690553;

  private View view2131689801;

  private View view2131690555;

  public ScooterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view is not an
    // ImageView.
    target.electricScooterImage = finder.findRequiredViewAsType(source, R.id.electric_scooter_image, "field 'electricScooterImage'", ImageView.class);
    View view;
    // Looked up once as a plain View so the same instance can be cast into the field, stored for
    // unbind and given the listener.
    view = finder.findRequiredView(source, R.id.electric_scooter, "field 'electricScooter' and method 'onClick'");
    target.electricScooter = finder.castView(view, R.id.electric_scooter, "field 'electricScooter'", LinearLayout.class);
    view2131689792 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid taps
    // reach onClick once. Every clickable view shares one handler, so onClick must tell them apart
    // by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Jetway, "field 'Jetway' and method 'onClick'");
    target.Jetway = finder.castView(view, R.id.Jetway, "field 'Jetway'", LinearLayout.class);
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jetway_image = finder.findRequiredViewAsType(source, R.id.jetway_image, "field 'jetway_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.electric_jetson_ion, "field 'electric_jetson_ion' and method 'onClick'");
    target.electric_jetson_ion = finder.castView(view, R.id.electric_jetson_ion, "field 'electric_jetson_ion'", LinearLayout.class);
    view2131690553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.electric_jetson_ion_image = finder.findRequiredViewAsType(source, R.id.electric_jetson_ion_image, "field 'electric_jetson_ion_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.car_selector_confirm, "field 'car_selector_confirm' and method 'onClick'");
    // The confirm control is a Button, unlike the LinearLayout rows, but it is routed to the same
    // onClick.
    target.car_selector_confirm = finder.castView(view, R.id.car_selector_confirm, "field 'car_selector_confirm'", Button.class);
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_m5, "field 'liner_m5' and method 'onClick'");
    target.liner_m5 = finder.castView(view, R.id.liner_m5, "field 'liner_m5'", LinearLayout.class);
    view2131690555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.m5_image = finder.findRequiredViewAsType(source, R.id.m5_image, "field 'm5_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before it can reach the nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.electricScooterImage = null;
    target.electricScooter = null;
    target.Jetway = null;
    target.jetway_image = null;
    target.electric_jetson_ion = null;
    target.electric_jetson_ion_image = null;
    target.car_selector_confirm = null;
    target.liner_m5 = null;
    target.m5_image = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target.
    view2131689792.setOnClickListener(null);
    view2131689792 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131690553.setOnClickListener(null);
    view2131690553 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131690555.setOnClickListener(null);
    view2131690555 = null;

    // Cleared last because it is the marker checked at the start of unbind.
    this.target = null;
  }
}
