/*
 * Performs view injection for CarSelectorActivity. The constructor finds each annotated view in
 * source, casts it into the activity's fields and gives the three vehicle buttons click listeners.
 * unbind reverses this by clearing the fields and the listeners, and it may run only once per
 * binding. The three button views are kept in their own fields so unbind can still detach their
 * listeners after the activity's fields are nulled.
 */
package com.android.newjetson.welcome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class CarSelectorActivity_ViewBinding<T extends CarSelectorActivity> implements Unbinder {
  /**
   * Also serves as the bound flag: it is null once unbind has run.
   */
  protected T target;

  private View vehicleHoverboardView;
  private View vehicleElectricScooterView;
  private View vehicleElectricBikeView;

  public CarSelectorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id, and the description string names
    // the field in that error.
    target.carTitle = finder.findRequiredViewAsType(source, R.id.car_title, "field 'carTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.vehicle_hoverboard, "field 'vehicleHoverboard' and method 'onViewClicked'");
    target.vehicleHoverboard = finder.castView(view, R.id.vehicle_hoverboard, "field 'vehicleHoverboard'", RadioButton.class);
    vehicleHoverboardView = view;
    // The debouncing base class collapses rapid repeat clicks. All three buttons forward to the
    // same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vehicle_electric_scooter, "field 'vehicleElectricScooter' and method 'onViewClicked'");
    target.vehicleElectricScooter = finder.castView(view, R.id.vehicle_electric_scooter, "field 'vehicleElectricScooter'", RadioButton.class);
    vehicleElectricScooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vehicle_electric_bike, "field 'vehicleElectricBike' and method 'onViewClicked'");
    target.vehicleElectricBike = finder.castView(view, R.id.vehicle_electric_bike, "field 'vehicleElectricBike'", RadioButton.class);
    vehicleElectricBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carTitle = null;
    target.vehicleHoverboard = null;
    target.vehicleElectricScooter = null;
    target.vehicleElectricBike = null;
    target.mainBottomRg = null;
    target.fragmentContainer = null;

    // Removing the listeners stops the views from holding the anonymous classes, which keep a
    // reference to the activity through target.
    vehicleHoverboardView.setOnClickListener(null);
    vehicleHoverboardView = null;
    vehicleElectricScooterView.setOnClickListener(null);
    vehicleElectricScooterView = null;
    vehicleElectricBikeView.setOnClickListener(null);
    vehicleElectricBikeView = null;

    this.target = null;
  }
}
