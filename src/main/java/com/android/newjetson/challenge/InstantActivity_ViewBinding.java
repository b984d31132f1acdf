/*
 * Looks up each view that InstantActivity needs from the source, stores it in the activity's
 * fields, and routes clicks on the back, settings and start views to the activity's onClick. The
 * three clickable views are also kept here so that unbind can detach their listeners. unbind then
 * nulls every bound field and refuses a second call.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleView;

public class InstantActivity_ViewBinding<T extends InstantActivity> implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  protected T target;

  private View view2131689924;

  private View view2131689926;

  private View view2131689997;

  public InstantActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view must exist; the description string names the field and method it serves.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    view2131689924 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the view to onClick,
    // which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_setting, "field 'topSetting' and method 'onClick'");
    target.topSetting = finder.castView(view, R.id.top_setting, "field 'topSetting'", ImageView.class);
    view2131689926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startFeetProgress = finder.findRequiredViewAsType(source, R.id.start_feet_progress, "field 'startFeetProgress'", ImageView.class);
    target.progress1 = finder.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", CircleView.class);
    target.sanjiaoxing = finder.findRequiredViewAsType(source, R.id.sanjiaoxing, "field 'sanjiaoxing'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = finder.findRequiredView(source, R.id.start_challenge, "field 'startChallenge' and method 'onClick'");
    target.startChallenge = finder.castView(view, R.id.start_challenge, "field 'startChallenge'", Button.class);
    view2131689997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkRanking = finder.findRequiredViewAsType(source, R.id.check_ranking, "field 'checkRanking'", Button.class);
    target.activityInstant = finder.findRequiredViewAsType(source, R.id.activity_instant, "field 'activityInstant'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind has nothing left to clear, so it fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.startFeetProgress = null;
    target.progress1 = null;
    target.sanjiaoxing = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.startChallenge = null;
    target.checkRanking = null;
    target.activityInstant = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    view2131689924.setOnClickListener(null);
    view2131689924 = null;
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689997.setOnClickListener(null);
    view2131689997 = null;

    this.target = null;
  }
}
