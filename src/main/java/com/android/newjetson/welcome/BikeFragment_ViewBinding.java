/*
 * Binds BikeFragment's five annotated fields from a view source and routes clicks on three of
 * those views to target.onClick. The clickable views are kept so unbind can detach their
 * listeners, null the target's fields and mark the binding as cleared. Calling unbind a second
 * time throws.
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

public class BikeFragment_ViewBinding<T extends BikeFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it doubles as the flag that shows whether
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131689801;

  private View view2131689799;

  private View view2131689796;

  public BikeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.car_selector_confirm, "field 'carSelectorConfirm' and method 'onClick'");
    target.carSelectorConfirm = finder.castView(view, R.id.car_selector_confirm, "field 'carSelectorConfirm'", Button.class);
    view2131689801 = view;
    // The debouncing listener ignores a further click on any debounced view until the main thread
    // re-enables clicks, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ebike_adverture, "field 'ebike_adverture' and method 'onClick'");
    target.ebike_adverture = finder.castView(view, R.id.ebike_adverture, "field 'ebike_adverture'", LinearLayout.class);
    view2131689799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image views take no clicks, so they are bound by type without being kept for unbind.
    target.ebike_adverture_image = finder.findRequiredViewAsType(source, R.id.ebike_adverture_image, "field 'ebike_adverture_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.electric_dyu, "field 'electric_dyu' and method 'onClick'");
    target.electric_dyu = finder.castView(view, R.id.electric_dyu, "field 'electric_dyu'", LinearLayout.class);
    view2131689796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.electric_dyu_image = finder.findRequiredViewAsType(source, R.id.electric_dyu_image, "field 'electric_dyu_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carSelectorConfirm = null;
    target.ebike_adverture = null;
    target.ebike_adverture_image = null;
    target.electric_dyu = null;
    target.electric_dyu_image = null;

    // Removing the listeners drops their references to target, so the fragment is no longer
    // reachable from these views.
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689796.setOnClickListener(null);
    view2131689796 = null;

    this.target = null;
  }
}
