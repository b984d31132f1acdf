/*
 * Wires a ModityBluePwdActivity to its layout. The constructor finds each required view through
 * the Finder, casts it and stores it in the activity's fields. It also routes clicks on the back
 * icon and the top-right text to the activity's onClick. unbind reverses this by nulling every
 * field, detaching both listeners and clearing target, so it must follow the constructor and can
 * run only once.
 */
package com.android.newjetson.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class ModityBluePwdActivity_ViewBinding<T extends ModityBluePwdActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Clickable views are held separately so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View topActionBackView;

  private View topActionTvView;

  public ModityBluePwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description text if the id is absent from source, so a
    // layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onClick'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    // The debouncing listener collapses rapid repeated taps. Both clickable views call the same
    // onClick with the tapped view, so its id is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onClick'");
    target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    topActionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editOldPassword = finder.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = finder.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
    target.editReNewPassword = finder.findRequiredViewAsType(source, R.id.edit_re_new_password, "field 'editReNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editReNewPassword = null;

    topActionBackView.setOnClickListener(null);
    topActionBackView = null;
    topActionTvView.setOnClickListener(null);
    topActionTvView = null;

    this.target = null;
  }
}
