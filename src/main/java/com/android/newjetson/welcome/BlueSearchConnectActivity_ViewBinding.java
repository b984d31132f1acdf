/*
 * Fills BlueSearchConnectActivity's annotated view fields from its layout and sends clicks on four
 * of them to onViewClicked. The constructor looks up each view by id through the Finder, which
 * fails with the given description when a view is missing or of the wrong type. It keeps the
 * clickable views so unbind can detach their listeners. unbind nulls the target's fields, removes
 * those listeners and drops the target, so a second call throws.
 */
package com.android.newjetson.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class BlueSearchConnectActivity_ViewBinding<T extends BlueSearchConnectActivity>
    implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * This and the next three fields keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View blueSearchSkipBtnView;

  private View scanLoadImageView;

  private View refreshBtnView;

  private View arrowUpBtnView;

  public BlueSearchConnectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up untyped first because the same view is both cast into the field and given a click
    // listener; views without a click use findRequiredViewAsType in one step.
    view = finder.findRequiredView(source, R.id.blue_search_skip_btn, "field 'blueSearchSkipBtn' and method 'onViewClicked'");
    target.blueSearchSkipBtn = finder.castView(view, R.id.blue_search_skip_btn, "field 'blueSearchSkipBtn'", TextView.class);
    blueSearchSkipBtnView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks across these views, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blueConnectYourProductText = finder.findRequiredViewAsType(source, R.id.blue_connect_your_product_text, "field 'blueConnectYourProductText'", TextView.class);
    view = finder.findRequiredView(source, R.id.scan_load_image, "field 'scanLoadImage' and method 'onViewClicked'");
    target.scanLoadImage = finder.castView(view, R.id.scan_load_image, "field 'scanLoadImage'", ImageView.class);
    scanLoadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'", Button.class);
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linerBlueScan = finder.findRequiredViewAsType(source, R.id.liner_blue_scan, "field 'linerBlueScan'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.arrow_up_btn, "field 'arrowUpBtn' and method 'onViewClicked'");
    target.arrowUpBtn = finder.castView(view, R.id.arrow_up_btn, "field 'arrowUpBtn'", ImageView.class);
    arrowUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.linerScanResult = finder.findRequiredViewAsType(source, R.id.liner_scan_result, "field 'linerScanResult'", LinearLayout.class);
    target.turn_on_bluetooth_text = finder.findRequiredViewAsType(source, R.id.turn_on_bluetooth_text, "field 'turn_on_bluetooth_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blueSearchSkipBtn = null;
    target.blueConnectYourProductText = null;
    target.scanLoadImage = null;
    target.refreshBtn = null;
    target.linerBlueScan = null;
    target.arrowUpBtn = null;
    target.listView = null;
    target.linerScanResult = null;
    target.turn_on_bluetooth_text = null;

    // Detaching the listeners stops these views from calling back into the activity after
    // unbinding.
    blueSearchSkipBtnView.setOnClickListener(null);
    blueSearchSkipBtnView = null;
    scanLoadImageView.setOnClickListener(null);
    scanLoadImageView = null;
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    arrowUpBtnView.setOnClickListener(null);
    arrowUpBtnView = null;

    this.target = null;
  }
}
