package com.android.newjetson.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  public ContactActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // top_back both fills topBack and forwards debounced clicks to onClick(), which finishes the
    // activity. The view is kept so unbind() can remove the listener.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    target.searchContactListview = finder.findRequiredViewAsType(source, R.id.search_contact_listview, "field 'searchContactListview'", ListView.class);
    target.activityContact = finder.findRequiredViewAsType(source, R.id.activity_contact, "field 'activityContact'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.searchContactListview = null;
    target.activityContact = null;

    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
