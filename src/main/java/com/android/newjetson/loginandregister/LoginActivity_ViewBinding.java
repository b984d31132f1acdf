/*
 * Binds the login screen's views into fields of a LoginActivity, wires four of them to its onClick
 * method, and undoes all of it in unbind. The constructor looks up each view by resource id in
 * source and stores it on the target. For the clickable views it also keeps a second reference in
 * a private field, so unbind can still detach the listener after the target's fields are nulled.
 * The binding is built once after the layout exists, and unbind may run only once.
 */
package com.android.newjetson.loginandregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind finishes, so it doubles as the flag that detects
   * a second unbind.
   */
  protected T target;

  private View view2131690054;

  private View view2131690059;

  private View view2131690060;

  private View view2131690061;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field and method in that error; views bound before the failing one stay assigned on the
    // target.
    view = finder.findRequiredView(source, R.id.login_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = finder.castView(view, R.id.login_back, "field 'mImageBack'", ImageView.class);
    view2131690054 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and passes the clicked view
    // on, so back, login, forgot-password and Facebook all reach the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdit_email = finder.findRequiredViewAsType(source, R.id.login_edit_email, "field 'mEdit_email'", EditText.class);
    target.mLinEmail = finder.findRequiredViewAsType(source, R.id.login_lin_email, "field 'mLinEmail'", LinearLayout.class);
    target.mEdit_pwd = finder.findRequiredViewAsType(source, R.id.login_edit_pwd, "field 'mEdit_pwd'", EditText.class);
    target.mLinPassword = finder.findRequiredViewAsType(source, R.id.login_lin_password, "field 'mLinPassword'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.login_login, "field 'mButtonLogin' and method 'onClick'");
    target.mButtonLogin = finder.castView(view, R.id.login_login, "field 'mButtonLogin'", Button.class);
    view2131690059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forgot_password, "field 'mTextForgotPwd' and method 'onClick'");
    target.mTextForgotPwd = finder.castView(view, R.id.login_forgot_password, "field 'mTextForgotPwd'", TextView.class);
    view2131690060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_lin_facebook, "field 'mLinFacebook' and method 'onClick'");
    target.mLinFacebook = finder.castView(view, R.id.login_lin_facebook, "field 'mLinFacebook'", LinearLayout.class);
    view2131690061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views get no listener, so unbind only nulls their fields.
    target.login_jia_zai = finder.findRequiredViewAsType(source, R.id.login_jia_zai, "field 'login_jia_zai'", ImageView.class);
    target.rl_login = finder.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.login_facebook_text = finder.findRequiredViewAsType(source, R.id.login_facebook_text, "field 'login_facebook_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would fail on the already-nulled view fields below with a
    // less clear exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageBack = null;
    target.mEdit_email = null;
    target.mLinEmail = null;
    target.mEdit_pwd = null;
    target.mLinPassword = null;
    target.mButtonLogin = null;
    target.mTextForgotPwd = null;
    target.mLinFacebook = null;
    target.login_jia_zai = null;
    target.rl_login = null;
    target.login_facebook_text = null;

    // Listeners are removed through the saved views because the target fields were nulled just
    // above; this also drops the anonymous listeners' hold on target.
    view2131690054.setOnClickListener(null);
    view2131690054 = null;
    view2131690059.setOnClickListener(null);
    view2131690059 = null;
    view2131690060.setOnClickListener(null);
    view2131690060 = null;
    view2131690061.setOnClickListener(null);
    view2131690061 = null;

    // Clearing target last marks the binding as released for the guard at the top.
    this.target = null;
  }
}
