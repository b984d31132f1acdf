/*
 * Connects a HoverboardFragment to its inflated layout. The constructor looks up each hoverboard
 * row, each row image and the confirm button by resource id, stores them in the fragment's fields,
 * and sends taps on every row and on the confirm button to the fragment's single onClick. The
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind clears the fragment's fields, then these references, then the target. A
 * binding therefore supports one bind followed by one unbind, and a second unbind throws.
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

/**
 * T is bounded by HoverboardFragment so the constructor can write that class's view fields and
 * call its onClick directly. target stays non-null from construction until unbind, and unbind uses
 * null as its already-unbound marker.
 */
public class HoverboardFragment_ViewBinding<T extends HoverboardFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these View fields holds the same object that was cast into the fragment's matching
   * field. It is kept separately so unbind can still reach it to clear its listener after the
   * fragment's fields have been nulled.
   */
  private View hoverboard_capsuleView;

  private View hoverboardV6View;

  private View hoverboardV5View;

  private View hoverboardOffRoadView;

  private View hoverboardV12View;

  private View hoverboard_nitroView;

  private View hoverboard_z5View;

  private View hoverboard_x10View;

  private View hoverboard_phantomView;

  private View hoverboard_z12View;

  private View hoverboard_raveView;

  private View hoverboard_flashView;

  private View hoverboard_astroView;

  /**
   * The confirm button is tracked like the rows, though the fragment receives it as a Button
   * rather than a LinearLayout.
   */
  private View car_selector_confirmView;

  /**
   * source is the root that finder searches. If an id is absent, findRequiredView fails with the
   * descriptive string, and if a view is of another class, castView fails. The layout must
   * therefore contain every id listed here with the stated widget type, or binding stops at the
   * first mismatch.
   */
  public HoverboardFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up untyped, cast into the fragment
    // field, remembered in this object, then given its listener. Image views get no listener and
    // are fetched typed in a single call.
    View view;
    view = finder.findRequiredView(source, R.id.hoverboard_capsule, "field 'hoverboard_capsule' and method 'onClick'");
    target.hoverboard_capsule = finder.castView(view, R.id.hoverboard_capsule, "field 'hoverboard_capsule'", LinearLayout.class);
    hoverboard_capsuleView = view;
    // The anonymous listener captures the final target, so the view keeps the fragment reachable
    // until unbind replaces the listener with null. Each clickable view here calls the same
    // target.onClick with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Images are only looked up and stored. findRequiredViewAsType does the lookup and the cast
    // together, and the same missing-id and wrong-type failures apply.
    target.hoverboard_capsule_image = finder.findRequiredViewAsType(source, R.id.hoverboard_capsule_image, "field 'hoverboard_capsule_image'", ImageView.class);
    target.hoverboardV6Image = finder.findRequiredViewAsType(source, R.id.hoverboard_v6_image, "field 'hoverboardV6Image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_v6, "field 'hoverboardV6' and method 'onClick'");
    target.hoverboardV6 = finder.castView(view, R.id.hoverboard_v6, "field 'hoverboardV6'", LinearLayout.class);
    hoverboardV6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboardV5Image = finder.findRequiredViewAsType(source, R.id.hoverboard_v5_image, "field 'hoverboardV5Image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_v5, "field 'hoverboardV5' and method 'onClick'");
    target.hoverboardV5 = finder.castView(view, R.id.hoverboard_v5, "field 'hoverboardV5'", LinearLayout.class);
    hoverboardV5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboardOffRoadImage = finder.findRequiredViewAsType(source, R.id.hoverboard_off_road_image, "field 'hoverboardOffRoadImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_off_road, "field 'hoverboardOffRoad' and method 'onClick'");
    target.hoverboardOffRoad = finder.castView(view, R.id.hoverboard_off_road, "field 'hoverboardOffRoad'", LinearLayout.class);
    hoverboardOffRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboardV12Image = finder.findRequiredViewAsType(source, R.id.hoverboard_v12_image, "field 'hoverboardV12Image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_v12, "field 'hoverboardV12' and method 'onClick'");
    target.hoverboardV12 = finder.castView(view, R.id.hoverboard_v12, "field 'hoverboardV12'", LinearLayout.class);
    hoverboardV12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nitro row is bound before its image, unlike the earlier rows. Each id is searched
    // independently in source, so the order of these calls does not change the result.
    view = finder.findRequiredView(source, R.id.hoverboard_nitro, "field 'hoverboard_nitro' and method 'onClick'");
    target.hoverboard_nitro = finder.castView(view, R.id.hoverboard_nitro, "field 'hoverboard_nitro'", LinearLayout.class);
    hoverboard_nitroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_nitro_image = finder.findRequiredViewAsType(source, R.id.hoverboard_nitro_image, "field 'hoverboard_nitro_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_z5, "field 'hoverboard_z5' and method 'onClick'");
    target.hoverboard_z5 = finder.castView(view, R.id.hoverboard_z5, "field 'hoverboard_z5'", LinearLayout.class);
    hoverboard_z5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_z5_image = finder.findRequiredViewAsType(source, R.id.hoverboard_z5_image, "field 'hoverboard_z5_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_x10, "field 'hoverboard_x10' and method 'onClick'");
    target.hoverboard_x10 = finder.castView(view, R.id.hoverboard_x10, "field 'hoverboard_x10'", LinearLayout.class);
    hoverboard_x10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_x10_image = finder.findRequiredViewAsType(source, R.id.hoverboard_x10_image, "field 'hoverboard_x10_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_phantom, "field 'hoverboard_phantom' and method 'onClick'");
    target.hoverboard_phantom = finder.castView(view, R.id.hoverboard_phantom, "field 'hoverboard_phantom'", LinearLayout.class);
    hoverboard_phantomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_phantom_image = finder.findRequiredViewAsType(source, R.id.hoverboard_phantom_image, "field 'hoverboard_phantom_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_z12, "field 'hoverboard_z12' and method 'onClick'");
    target.hoverboard_z12 = finder.castView(view, R.id.hoverboard_z12, "field 'hoverboard_z12'", LinearLayout.class);
    hoverboard_z12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_z12_image = finder.findRequiredViewAsType(source, R.id.hoverboard_z12_image, "field 'hoverboard_z12_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_rave, "field 'hoverboard_rave' and method 'onClick'");
    target.hoverboard_rave = finder.castView(view, R.id.hoverboard_rave, "field 'hoverboard_rave'", LinearLayout.class);
    hoverboard_raveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_rave_image = finder.findRequiredViewAsType(source, R.id.hoverboard_rave_image, "field 'hoverboard_rave_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_flash, "field 'hoverboard_flash' and method 'onClick'");
    target.hoverboard_flash = finder.castView(view, R.id.hoverboard_flash, "field 'hoverboard_flash'", LinearLayout.class);
    hoverboard_flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_flash_image = finder.findRequiredViewAsType(source, R.id.hoverboard_flash_image, "field 'hoverboard_flash_image'", ImageView.class);
    // The confirm button gets the same listener as the rows, so the fragment's onClick receives
    // confirm taps alongside row taps and must tell them apart by the view it is given.
    view = finder.findRequiredView(source, R.id.car_selector_confirm, "field 'car_selector_confirm' and method 'onClick'");
    target.car_selector_confirm = finder.castView(view, R.id.car_selector_confirm, "field 'car_selector_confirm'", Button.class);
    car_selector_confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hoverboard_astro_image = finder.findRequiredViewAsType(source, R.id.hoverboard_astro_image, "field 'hoverboard_astro_image'", ImageView.class);
    view = finder.findRequiredView(source, R.id.hoverboard_astro, "field 'hoverboard_astro' and method 'onClick'");
    target.hoverboard_astro = finder.castView(view, R.id.hoverboard_astro, "field 'hoverboard_astro'", LinearLayout.class);
    hoverboard_astroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local means the null check and all the field writes below use one value.
    T target = this.target;
    // A second call finds target already null and throws here, before touching any view or
    // listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the fragment drop its references to the view
    // hierarchy while the fragment object itself lives on.
    target.hoverboard_capsule = null;
    target.hoverboard_capsule_image = null;
    target.hoverboardV6Image = null;
    target.hoverboardV6 = null;
    target.hoverboardV5Image = null;
    target.hoverboardV5 = null;
    target.hoverboardOffRoadImage = null;
    target.hoverboardOffRoad = null;
    target.hoverboardV12Image = null;
    target.hoverboardV12 = null;
    target.hoverboard_nitro = null;
    target.hoverboard_nitro_image = null;
    target.hoverboard_z5 = null;
    target.hoverboard_z5_image = null;
    target.hoverboard_x10 = null;
    target.hoverboard_x10_image = null;
    target.hoverboard_phantom = null;
    target.hoverboard_phantom_image = null;
    target.hoverboard_z12 = null;
    target.hoverboard_z12_image = null;
    target.hoverboard_rave = null;
    target.hoverboard_rave_image = null;
    target.hoverboard_flash = null;
    target.hoverboard_flash_image = null;
    target.car_selector_confirm = null;
    target.hoverboard_astro_image = null;
    target.hoverboard_astro = null;

    // Listeners are removed through this object's own references because the fragment fields were
    // just cleared. Without this step each view's anonymous listener would keep holding target.
    hoverboard_capsuleView.setOnClickListener(null);
    hoverboard_capsuleView = null;
    hoverboardV6View.setOnClickListener(null);
    hoverboardV6View = null;
    hoverboardV5View.setOnClickListener(null);
    hoverboardV5View = null;
    hoverboardOffRoadView.setOnClickListener(null);
    hoverboardOffRoadView = null;
    hoverboardV12View.setOnClickListener(null);
    hoverboardV12View = null;
    hoverboard_nitroView.setOnClickListener(null);
    hoverboard_nitroView = null;
    hoverboard_z5View.setOnClickListener(null);
    hoverboard_z5View = null;
    hoverboard_x10View.setOnClickListener(null);
    hoverboard_x10View = null;
    hoverboard_phantomView.setOnClickListener(null);
    hoverboard_phantomView = null;
    hoverboard_z12View.setOnClickListener(null);
    hoverboard_z12View = null;
    hoverboard_raveView.setOnClickListener(null);
    hoverboard_raveView = null;
    hoverboard_flashView.setOnClickListener(null);
    hoverboard_flashView = null;
    car_selector_confirmView.setOnClickListener(null);
    car_selector_confirmView = null;
    hoverboard_astroView.setOnClickListener(null);
    hoverboard_astroView = null;

    // target is cleared last, which marks the binding as spent for the check at the top of this
    // method.
    this.target = null;
  }
}
