/*
 * Wires each button the same way in the constructor: findRequiredView, castView into the target's
 * field, a saved view reference and a debouncing listener. unbind undoes those steps in the same
 * order and clears target last, which marks the binding as used up.
 */
package com.android.newjetson.loginandregister;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Binds the three buttons of activity_login_register into LoginRegisterActivity's fields and
 * sends their clicks to target.onClick. unbind may run only once per instance.
 */
public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null is what makes a second unbind throw.
   */
  protected T target;

  /**
   * These views are kept so that unbind can remove the click listeners set here.
   */
  private View loginRegisterLoginView;
  private View loginRegisterSignView;
  private View loginRegisterSkipView;

  public LoginRegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.login_register_login, "field 'loginRegisterLogin' and method 'onClick'");
    // castView throws if the view is not a Button; the quoted names appear only in those error
    // messages.
    target.loginRegisterLogin = finder.castView(view, R.id.login_register_login, "field 'loginRegisterLogin'", Button.class);
    loginRegisterLoginView = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // run its posted reset, so two taps handled together run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which must tell the buttons apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_sign, "field 'loginRegisterSign' and method 'onClick'");
    target.loginRegisterSign = finder.castView(view, R.id.login_register_sign, "field 'loginRegisterSign'", Button.class);
    loginRegisterSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_skip, "field 'loginRegisterSkip' and method 'onClick'");
    target.loginRegisterSkip = finder.castView(view, R.id.login_register_skip, "field 'loginRegisterSkip'", Button.class);
    loginRegisterSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginRegisterLogin = null;
    target.loginRegisterSign = null;
    target.loginRegisterSkip = null;

    // Clearing the listeners drops the target they captured, so the views no longer hold the
    // activity.
    loginRegisterLoginView.setOnClickListener(null);
    loginRegisterLoginView = null;
    loginRegisterSignView.setOnClickListener(null);
    loginRegisterSignView = null;
    loginRegisterSkipView.setOnClickListener(null);
    loginRegisterSkipView = null;

    this.target = null;
  }
}
