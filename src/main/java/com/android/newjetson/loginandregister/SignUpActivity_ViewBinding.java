/*
 * Binds the sign-up form's views into a SignUpActivity and routes eight clickable views to its
 * single onClick method; unbind reverses every assignment. The constructor resolves each view by
 * id in source and assigns it to the matching target field. For the clickable views it also keeps
 * the view in a private field and attaches a debouncing click listener. unbind nulls all 21 target
 * fields, then uses the private fields to detach those listeners, so it still works once the
 * target's references are gone; it must run at most once.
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

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind completes, so it serves as the bound/unbound flag.
   */
  protected T target;

  /**
   * Each clickable view has one such field, holding the view whose listener unbind must later
   * remove.
   */
  private View view2131690203;

  private View view2131690221;

  private View view2131690222;

  private View view2131690223;

  private View view2131690226;

  private View view2131690227;

  private View view2131690224;

  private View view2131690225;

  /**
   * Views are looked up one by one; a missing id makes findRequiredView or findRequiredViewAsType
   * throw with the quoted description, and fields bound before it remain set.
   */
  public SignUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.sign_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = finder.castView(view, R.id.sign_back, "field 'mImageBack'", ImageView.class);
    view2131690203 = view;
    // The debouncing listener suppresses rapid repeat clicks and forwards the view. Every one of
    // the eight click sources goes to the same target.onClick, so the view argument is the only
    // way it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sign_edit_first_name = finder.findRequiredViewAsType(source, R.id.sign_edit_first_name, "field 'sign_edit_first_name'", EditText.class);
    target.signLinName = finder.findRequiredViewAsType(source, R.id.sign_lin_name, "field 'signLinName'", LinearLayout.class);
    target.mEdit_name = finder.findRequiredViewAsType(source, R.id.sign_edit_name, "field 'mEdit_name'", EditText.class);
    target.mEdit_email = finder.findRequiredViewAsType(source, R.id.sign_edit_email, "field 'mEdit_email'", EditText.class);
    target.signLinEmail = finder.findRequiredViewAsType(source, R.id.sign_lin_email, "field 'signLinEmail'", LinearLayout.class);
    target.mEdit_pwd = finder.findRequiredViewAsType(source, R.id.sign_edit_password, "field 'mEdit_pwd'", EditText.class);
    target.signLinPassword = finder.findRequiredViewAsType(source, R.id.sign_lin_password, "field 'signLinPassword'", LinearLayout.class);
    target.sign_edit_conform_password = finder.findRequiredViewAsType(source, R.id.sign_edit_conform_password, "field 'sign_edit_conform_password'", EditText.class);
    target.signLinConformPassword = finder.findRequiredViewAsType(source, R.id.sign_lin_conform_password, "field 'signLinConformPassword'", LinearLayout.class);
    // The birthday field is declared as a TextView and, unlike the EditText inputs bound above, is
    // one of the click sources.
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'mEdit_birthady' and method 'onClick'");
    target.mEdit_birthady = finder.castView(view, R.id.et_birthday, "field 'mEdit_birthady'", TextView.class);
    view2131690221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdit_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEdit_phone'", EditText.class);
    // Male and female are separate click sources sharing the same handler, with no link between
    // them in this binding.
    view = finder.findRequiredView(source, R.id.text_male, "field 'mText_male' and method 'onClick'");
    target.mText_male = finder.castView(view, R.id.text_male, "field 'mText_male'", TextView.class);
    view2131690222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_female, "field 'mText_female' and method 'onClick'");
    target.mText_female = finder.castView(view, R.id.text_female, "field 'mText_female'", TextView.class);
    view2131690223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up, "field 'mButtonSign' and method 'onClick'");
    target.mButtonSign = finder.castView(view, R.id.sign_up, "field 'mButtonSign'", Button.class);
    view2131690226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_lin_facebook, "field 'mLin_sign_up' and method 'onClick'");
    target.mLin_sign_up = finder.castView(view, R.id.sign_lin_facebook, "field 'mLin_sign_up'", LinearLayout.class);
    view2131690227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout and the two label TextViews get no listeners, so unbind only nulls them.
    target.signUpActivity = finder.findRequiredViewAsType(source, R.id.sign_up_activity, "field 'signUpActivity'", RelativeLayout.class);
    target.et_birthday_text = finder.findRequiredViewAsType(source, R.id.et_birthday_text, "field 'et_birthday_text'", TextView.class);
    target.et_phone_text = finder.findRequiredViewAsType(source, R.id.et_phone_text, "field 'et_phone_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_agreement_text, "field 'user_agreement_text' and method 'onClick'");
    target.user_agreement_text = finder.castView(view, R.id.user_agreement_text, "field 'user_agreement_text'", TextView.class);
    view2131690224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_agree_btn is an ImageView rather than a Button, yet it receives clicks through the same
    // listener type.
    view = finder.findRequiredView(source, R.id.user_agree_btn, "field 'user_agree_btn' and method 'onClick'");
    target.user_agree_btn = finder.castView(view, R.id.user_agree_btn, "field 'user_agree_btn'", ImageView.class);
    view2131690225 = view;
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
    // Without this guard, a second call would fail on the already-nulled view fields below with a
    // less clear exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageBack = null;
    target.sign_edit_first_name = null;
    target.signLinName = null;
    target.mEdit_name = null;
    target.mEdit_email = null;
    target.signLinEmail = null;
    target.mEdit_pwd = null;
    target.signLinPassword = null;
    target.sign_edit_conform_password = null;
    target.signLinConformPassword = null;
    target.mEdit_birthady = null;
    target.mEdit_phone = null;
    target.mText_male = null;
    target.mText_female = null;
    target.mButtonSign = null;
    target.mLin_sign_up = null;
    target.signUpActivity = null;
    target.et_birthday_text = null;
    target.et_phone_text = null;
    target.user_agreement_text = null;
    target.user_agree_btn = null;

    // Listeners are detached through the saved view fields because the target fields were nulled
    // above; this also releases the anonymous listeners' hold on target.
    view2131690203.setOnClickListener(null);
    view2131690203 = null;
    view2131690221.setOnClickListener(null);
    view2131690221 = null;
    view2131690222.setOnClickListener(null);
    view2131690222 = null;
    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690226.setOnClickListener(null);
    view2131690226 = null;
    view2131690227.setOnClickListener(null);
    view2131690227 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
    view2131690225.setOnClickListener(null);
    view2131690225 = null;

    // Clearing target last marks the binding as released for the guard at the top.
    this.target = null;
  }
}
