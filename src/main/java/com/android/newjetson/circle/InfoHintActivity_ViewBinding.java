/*
 * Binds InfoHintActivity's views with ButterKnife. The constructor finds each required view by id
 * in source, casts it and assigns it to the activity's field; the back and publish views also get
 * click listeners that call onViewClicked. References to those two views are kept so that unbind
 * can detach their listeners, null the activity's fields and mark the binding cleared. A second
 * unbind throws IllegalStateException.
 */
package com.android.newjetson.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class InfoHintActivity_ViewBinding<T extends InfoHintActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; circlePublierBtnView serves the
   * same purpose.
   */
  private View circleGoBackView;

  private View circlePublierBtnView;

  public InfoHintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the id is missing from the
    // layout or the view has the wrong type.
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    circleGoBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after a handled one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_publier_btn, "field 'circlePublierBtn' and method 'onViewClicked'");
    target.circlePublierBtn = finder.castView(view, R.id.circle_publier_btn, "field 'circlePublierBtn'", TextView.class);
    circlePublierBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are only looked up and cast.
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    target.infoHintListview = finder.findRequiredViewAsType(source, R.id.info_hint_listview, "field 'infoHintListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleBarImage = null;
    target.circleGoBack = null;
    target.circlePublierBtn = null;
    target.circleBarTitle = null;
    target.infoHintListview = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    circleGoBackView.setOnClickListener(null);
    circleGoBackView = null;
    circlePublierBtnView.setOnClickListener(null);
    circlePublierBtnView = null;

    this.target = null;
  }
}
