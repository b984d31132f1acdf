package com.android.newjetson.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

/**
 * Fills the welcome fragment's view fields and wires the start button to onClick(). unbind()
 * undoes this and can run only once per binding.
 */
public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  private View welcomeStartView;

  public WelcomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.welcomeTitle1 = finder.findRequiredViewAsType(source, R.id.welcome_title1, "field 'welcomeTitle1'", TextView.class);
    target.welcomeContent1 = finder.findRequiredViewAsType(source, R.id.welcome_content1, "field 'welcomeContent1'", TextView.class);
    target.welcomeLayout1 = finder.findRequiredViewAsType(source, R.id.welcome_layout1, "field 'welcomeLayout1'", LinearLayout.class);
    target.welcomeTitle2 = finder.findRequiredViewAsType(source, R.id.welcome_title2, "field 'welcomeTitle2'", TextView.class);
    target.welcomeContent2 = finder.findRequiredViewAsType(source, R.id.welcome_content2, "field 'welcomeContent2'", TextView.class);
    target.welcomeLayout2 = finder.findRequiredViewAsType(source, R.id.welcome_layout2, "field 'welcomeLayout2'", LinearLayout.class);
    target.welcomeTitle3 = finder.findRequiredViewAsType(source, R.id.welcome_title3, "field 'welcomeTitle3'", TextView.class);
    target.welcomeContent3 = finder.findRequiredViewAsType(source, R.id.welcome_content3, "field 'welcomeContent3'", TextView.class);
    target.welcomeLayout3 = finder.findRequiredViewAsType(source, R.id.welcome_layout3, "field 'welcomeLayout3'", LinearLayout.class);
    target.welcomeTitle4 = finder.findRequiredViewAsType(source, R.id.welcome_title4, "field 'welcomeTitle4'", TextView.class);
    target.welcomeContent4 = finder.findRequiredViewAsType(source, R.id.welcome_content4, "field 'welcomeContent4'", TextView.class);
    target.welcomeImage = finder.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcomeImage'", ImageView.class);
    // The start view is looked up once and kept in welcomeStartView so unbind() can later detach
    // its listener. The description names both the field and the method so an error for a missing
    // view shows both uses.
    view = finder.findRequiredView(source, R.id.welcome_start, "field 'welcomeStart' and method 'onClick'");
    target.welcomeStart = finder.castView(view, R.id.welcome_start, "field 'welcomeStart'", Button.class);
    welcomeStartView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a burst of taps calls onClick()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.welcomeLayout4 = finder.findRequiredViewAsType(source, R.id.welcome_layout4, "field 'welcomeLayout4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeTitle1 = null;
    target.welcomeContent1 = null;
    target.welcomeLayout1 = null;
    target.welcomeTitle2 = null;
    target.welcomeContent2 = null;
    target.welcomeLayout2 = null;
    target.welcomeTitle3 = null;
    target.welcomeContent3 = null;
    target.welcomeLayout3 = null;
    target.welcomeTitle4 = null;
    target.welcomeContent4 = null;
    target.welcomeImage = null;
    target.welcomeStart = null;
    target.welcomeLayout4 = null;

    // Detaching the listener releases the anonymous listener's hold on target once the fields are
    // cleared.
    welcomeStartView.setOnClickListener(null);
    welcomeStartView = null;

    this.target = null;
  }
}
