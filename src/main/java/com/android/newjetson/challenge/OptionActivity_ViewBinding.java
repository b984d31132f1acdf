/*
 * Connects an OptionActivity instance to the views of its layout. The constructor looks up each
 * required view by id in source and stores it, with its type checked, into the activity's fields.
 * For three of those views it also attaches click listeners that forward to the activity's
 * onClick(View). This object keeps the raw View references of those three so that unbind can later
 * detach their listeners. unbind is meant to run once, after the constructor: it nulls every bound
 * field on the activity and then drops the activity itself, so a second call throws.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;
import com.android.newjetson.utils.CircleImageView;

/**
 * Generic over T so the same binding serves OptionActivity and its subclasses; target holds the
 * activity until unbind sets it to null.
 */
public class OptionActivity_ViewBinding<T extends OptionActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.topBack so that unbind can still clear this view's listener after it
   * has nulled the activity's fields.
   */
  private View topBackView;

  private View topSettingView;

  private View optionAgainAddFriendView;

  public OptionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source;
    // castView then checks that the view is an ImageView before it is stored.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs. All three clickable
    // views call the same target.onClick(View), so the activity has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are looked up and type-checked in one call, because no raw
    // reference needs to be kept for them.
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_setting, "field 'topSetting' and method 'onClick'");
    target.topSetting = finder.castView(view, R.id.top_setting, "field 'topSetting'", ImageView.class);
    topSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.optionsIcon = finder.findRequiredViewAsType(source, R.id.options_icon, "field 'optionsIcon'", ImageView.class);
    target.optionsTitle = finder.findRequiredViewAsType(source, R.id.options_title, "field 'optionsTitle'", TextView.class);
    target.optionsContent = finder.findRequiredViewAsType(source, R.id.options_content, "field 'optionsContent'", TextView.class);
    target.challengePerson = finder.findRequiredViewAsType(source, R.id.challenge_person, "field 'challengePerson'", TextView.class);
    target.profileLine = finder.findRequiredViewAsType(source, R.id.profile_line, "field 'profileLine'", ImageView.class);
    target.profileTimesIv = finder.findRequiredViewAsType(source, R.id.profile_times_iv, "field 'profileTimesIv'", ImageView.class);
    target.profileTimesTv = finder.findRequiredViewAsType(source, R.id.profile_times_tv, "field 'profileTimesTv'", TextView.class);
    target.optionLeftTimeNum = finder.findRequiredViewAsType(source, R.id.option_left_time_num, "field 'optionLeftTimeNum'", TextView.class);
    target.optionLeftTime = finder.findRequiredViewAsType(source, R.id.option_left_time, "field 'optionLeftTime'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.option_again_add_friend, "field 'optionAgainAddFriend' and method 'onClick'");
    target.optionAgainAddFriend = finder.castView(view, R.id.option_again_add_friend, "field 'optionAgainAddFriend'", ImageView.class);
    optionAgainAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.optionRankItemTouxiangMe = finder.findRequiredViewAsType(source, R.id.option_rank_item_touxiang_me, "field 'optionRankItemTouxiangMe'", CircleImageView.class);
    target.optionRankItemNameMe = finder.findRequiredViewAsType(source, R.id.option_rank_item_name_me, "field 'optionRankItemNameMe'", TextView.class);
    target.optionRankItemRankMe = finder.findRequiredViewAsType(source, R.id.option_rank_item_rank_me, "field 'optionRankItemRankMe'", TextView.class);
    target.optionRankItemScoreMe = finder.findRequiredViewAsType(source, R.id.option_rank_item_score_me, "field 'optionRankItemScoreMe'", TextView.class);
    target.optionListview = finder.findRequiredViewAsType(source, R.id.option_listview, "field 'optionListview'", ListView.class);
    target.activityOption = finder.findRequiredViewAsType(source, R.id.activity_option, "field 'activityOption'", LinearLayout.class);
    target.option_left_time_text = finder.findRequiredViewAsType(source, R.id.option_left_time_text, "field 'option_left_time_text'", TextView.class);
    target.option_rank_me = finder.findRequiredViewAsType(source, R.id.option_rank_me, "field 'option_rank_me'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.optionsIcon = null;
    target.optionsTitle = null;
    target.optionsContent = null;
    target.challengePerson = null;
    target.profileLine = null;
    target.profileTimesIv = null;
    target.profileTimesTv = null;
    target.optionLeftTimeNum = null;
    target.optionLeftTime = null;
    target.optionAgainAddFriend = null;
    target.optionRankItemTouxiangMe = null;
    target.optionRankItemNameMe = null;
    target.optionRankItemRankMe = null;
    target.optionRankItemScoreMe = null;
    target.optionListview = null;
    target.activityOption = null;
    target.option_left_time_text = null;
    target.option_rank_me = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping the activity reachable.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topSettingView.setOnClickListener(null);
    topSettingView = null;
    optionAgainAddFriendView.setOnClickListener(null);
    optionAgainAddFriendView = null;

    // Clearing target last is what lets the check at the top catch a repeated unbind.
    this.target = null;
  }
}
