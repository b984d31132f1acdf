/*
 * Looks up the detail screen's views in the given source, stores them on the activity's fields and
 * routes clicks on ten of them to the activity's `onViewClicked`. All lookups and listener
 * attachments run once, in the constructor. `unbind` then reverses them: it clears the activity's
 * 26 view fields, removes the ten click listeners and forgets the activity. Private fields hold
 * the ten clickable views so their listeners can still be removed after the activity's own fields
 * are nulled. A second `unbind` throws because the activity reference is already gone.
 */
package com.android.newjetson.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;

public class DynDetailActivity_ViewBinding<T extends DynDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by `unbind`; that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these ten private fields keeps a clickable view apart from the activity's field, so
   * `unbind` can reach it for listener removal.
   */
  private View circleGoBackView;

  private View delectDynBtnView;

  private View circleListItemLinerZanView;

  private View circleListItemLinerCommendView;

  private View dynJianBanBtnView;

  private View dynDetailCommendBtnView;

  private View dynDetailLinView;

  private View dynDelectLinerView;

  private View dynDelectImageBtnView;

  private View dynDelectCancelBtnView;

  /**
   * The third argument to each lookup is the description placed in the error message, so a missing
   * id or a wrong view type fails at bind time and names the field.
   */
  public DynDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain fields are found and type-checked in one call; a view absent from the layout or of
    // another class throws instead of leaving the field null.
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    // Clickable views are found untyped first, so the same `View` can be cast for the activity's
    // field and also kept in a private field.
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    circleGoBackView = view;
    // The listener filters rapid repeat clicks before forwarding. It calls the constructor's
    // captured `target`, so it keeps a reference to the activity until `unbind` removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call this same method, so `onViewClicked` has to tell the views apart
        // from the `View` it receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delect_dyn_btn, "field 'delect_dyn_btn' and method 'onViewClicked'");
    target.delect_dyn_btn = finder.castView(view, R.id.delect_dyn_btn, "field 'delect_dyn_btn'", ImageView.class);
    delectDynBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    target.circleListItemAvatar = finder.findRequiredViewAsType(source, R.id.circle_list_item_Avatar, "field 'circleListItemAvatar'", CircleImageView.class);
    target.circleListItemName = finder.findRequiredViewAsType(source, R.id.circle_list_item_name, "field 'circleListItemName'", TextView.class);
    target.circleListItemTime = finder.findRequiredViewAsType(source, R.id.circle_list_item_time, "field 'circleListItemTime'", TextView.class);
    target.circleListItemText = finder.findRequiredViewAsType(source, R.id.circle_list_item_text, "field 'circleListItemText'", TextView.class);
    // The view must be a `NoScrollGridView` or a subclass of it, otherwise the cast check throws.
    target.circleListItemGridview = finder.findRequiredViewAsType(source, R.id.circle_list_item_gridview, "field 'circleListItemGridview'", NoScrollGridView.class);
    target.circleListItemZanImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_image, "field 'circleListItemZanImage'", ImageView.class);
    target.circleListItemZanNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_num, "field 'circleListItemZanNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan' and method 'onViewClicked'");
    target.circleListItemLinerZan = finder.castView(view, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan'", LinearLayout.class);
    circleListItemLinerZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItemCommendImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_image, "field 'circleListItemCommendImage'", ImageView.class);
    target.circleListItemCommendNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_num, "field 'circleListItemCommendNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend' and method 'onViewClicked'");
    target.circleListItemLinerCommend = finder.castView(view, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend'", LinearLayout.class);
    circleListItemLinerCommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItem = finder.findRequiredViewAsType(source, R.id.circle_list_item, "field 'circleListItem'", LinearLayout.class);
    target.dynDetailListview = finder.findRequiredViewAsType(source, R.id.dyn_detail_listview, "field 'dynDetailListview'", MyListView.class);
    view = finder.findRequiredView(source, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn' and method 'onViewClicked'");
    target.dynJianBanBtn = finder.castView(view, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn'", ImageView.class);
    dynJianBanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dynDetailText = finder.findRequiredViewAsType(source, R.id.dyn_detail_text, "field 'dynDetailText'", EditText.class);
    view = finder.findRequiredView(source, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn' and method 'onViewClicked'");
    target.dyn_detail_commend_btn = finder.castView(view, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn'", TextView.class);
    dynDetailCommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The `ScrollView` also gets a click listener, so taps on it reach `onViewClicked` like the
    // buttons do.
    view = finder.findRequiredView(source, R.id.dyn_detail_lin, "field 'dyn_detail_lin' and method 'onViewClicked'");
    target.dyn_detail_lin = finder.castView(view, R.id.dyn_detail_lin, "field 'dyn_detail_lin'", ScrollView.class);
    dynDetailLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_liner, "field 'dyn_delect_liner' and method 'onViewClicked'");
    target.dyn_delect_liner = finder.castView(view, R.id.dyn_delect_liner, "field 'dyn_delect_liner'", RelativeLayout.class);
    dynDelectLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn' and method 'onViewClicked'");
    target.dyn_delect_image_btn = finder.castView(view, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn'", Button.class);
    dynDelectImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn' and method 'onViewClicked'");
    target.dyn_delect_cancel_btn = finder.castView(view, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn'", Button.class);
    dynDelectCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click listener, so they have no private field and nothing to detach
    // in `unbind`.
    target.jian_ban_liner = finder.findRequiredViewAsType(source, R.id.jian_ban_liner, "field 'jian_ban_liner'", LinearLayout.class);
    target.delete_comment_text = finder.findRequiredViewAsType(source, R.id.delete_comment_text, "field 'delete_comment_text'", TextView.class);
  }

  /**
   * Run only once per binding; it depends on the constructor having set every private view field.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // After a first `unbind`, `target` is null, so a repeated call stops here with an exception
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be released while the activity object lives on; all
    // 26 fields set in the constructor are cleared.
    target.circleBarImage = null;
    target.circleGoBack = null;
    target.delect_dyn_btn = null;
    target.circleBarTitle = null;
    target.circleListItemAvatar = null;
    target.circleListItemName = null;
    target.circleListItemTime = null;
    target.circleListItemText = null;
    target.circleListItemGridview = null;
    target.circleListItemZanImage = null;
    target.circleListItemZanNum = null;
    target.circleListItemLinerZan = null;
    target.circleListItemCommendImage = null;
    target.circleListItemCommendNum = null;
    target.circleListItemLinerCommend = null;
    target.circleListItem = null;
    target.dynDetailListview = null;
    target.dynJianBanBtn = null;
    target.dynDetailText = null;
    target.dyn_detail_commend_btn = null;
    target.dyn_detail_lin = null;
    target.dyn_delect_liner = null;
    target.dyn_delect_image_btn = null;
    target.dyn_delect_cancel_btn = null;
    target.jian_ban_liner = null;
    target.delete_comment_text = null;

    // Listeners are removed through the private copies, which are still set even though the
    // activity's fields were nulled above.
    circleGoBackView.setOnClickListener(null);
    circleGoBackView = null;
    delectDynBtnView.setOnClickListener(null);
    delectDynBtnView = null;
    circleListItemLinerZanView.setOnClickListener(null);
    circleListItemLinerZanView = null;
    circleListItemLinerCommendView.setOnClickListener(null);
    circleListItemLinerCommendView = null;
    dynJianBanBtnView.setOnClickListener(null);
    dynJianBanBtnView = null;
    dynDetailCommendBtnView.setOnClickListener(null);
    dynDetailCommendBtnView = null;
    dynDetailLinView.setOnClickListener(null);
    dynDetailLinView = null;
    dynDelectLinerView.setOnClickListener(null);
    dynDelectLinerView = null;
    dynDelectImageBtnView.setOnClickListener(null);
    dynDelectImageBtnView = null;
    dynDelectCancelBtnView.setOnClickListener(null);
    dynDelectCancelBtnView = null;


    // Cleared last, after all cleanup, so the guard above fires on any later call.
    this.target = null;
  }
}
