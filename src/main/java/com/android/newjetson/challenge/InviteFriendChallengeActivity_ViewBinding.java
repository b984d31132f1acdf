/*
 * Connects an invite-friend challenge screen's views to the fields of its activity using Butter
 * Knife, and later disconnects them. The constructor looks up each view by id from the source and
 * writes it into the target's fields. The back button, both radio buttons and the start button all
 * forward clicks to the same target.onClick. The unbind call reverses this once and must come
 * after construction.
 */
package com.android.newjetson.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.newjetson.R;

public class InviteFriendChallengeActivity_ViewBinding<T extends InviteFriendChallengeActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, where setting it to null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These four view references are kept only so unbind can detach the click listeners set on them.
   */
  private View topBackView;

  private View challengeInviteFriendView;

  private View challengeInviteContactView;

  private View inivteStartBtnView;

  public InviteFriendChallengeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is the text the finder reports when a view with this id is missing or
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onClick'");
    target.topBack = finder.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // Each listener captures target, so all four clickable views reach one onClick that must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one call, so no extra reference to them
    // is kept.
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topSetting = finder.findRequiredViewAsType(source, R.id.top_setting, "field 'topSetting'", ImageView.class);
    target.challengeType = finder.findRequiredViewAsType(source, R.id.challenge_type, "field 'challengeType'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_invite_friend, "field 'challengeInviteFriend' and method 'onClick'");
    target.challengeInviteFriend = finder.castView(view, R.id.challenge_invite_friend, "field 'challengeInviteFriend'", RadioButton.class);
    challengeInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_invite_contact, "field 'challengeInviteContact' and method 'onClick'");
    target.challengeInviteContact = finder.castView(view, R.id.challenge_invite_contact, "field 'challengeInviteContact'", RadioButton.class);
    challengeInviteContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteListview = finder.findRequiredViewAsType(source, R.id.invite_listview, "field 'inviteListview'", ListView.class);
    view = finder.findRequiredView(source, R.id.inivte_start_btn, "field 'inivteStartBtn' and method 'onClick'");
    target.inivteStartBtn = finder.castView(view, R.id.inivte_start_btn, "field 'inivteStartBtn'", Button.class);
    inivteStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityInviteFriendChallenge = finder.findRequiredViewAsType(source, R.id.activity_invite_friend_challenge, "field 'activityInviteFriendChallenge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBack = null;
    target.topTitle = null;
    target.topSetting = null;
    target.challengeType = null;
    target.challengeInviteFriend = null;
    target.challengeInviteContact = null;
    target.inviteListview = null;
    target.inivteStartBtn = null;
    target.activityInviteFriendChallenge = null;

    // Clearing listeners drops the anonymous classes that still hold target, so the views stop
    // pointing back at the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    challengeInviteFriendView.setOnClickListener(null);
    challengeInviteFriendView = null;
    challengeInviteContactView.setOnClickListener(null);
    challengeInviteContactView = null;
    inivteStartBtnView.setOnClickListener(null);
    inivteStartBtnView = null;

    // Done last, after every field and listener is cleared, so the guard above only trips once the
    // work is complete.
    this.target = null;
  }
}
