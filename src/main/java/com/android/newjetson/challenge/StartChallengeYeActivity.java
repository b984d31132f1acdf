/*
 * Shows the challenge a user is about to start and, on "now" or "tomorrow", hands it on to the
 * friend-invite screen. onCreate reads an integer challengeType from the launching intent, and
 * initView fills the icon, title, description and duration for that type while recording a
 * matching type string in a ChallengeMsg. onClick then adds the start time, attaches the
 * ChallengeMsg to the same intent under "challengeMsg", points that intent at
 * InviteFriendChallengeActivity and closes this screen.
 */
package com.android.newjetson.challenge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

/*
 * 发起挑战的页面
 */
public class StartChallengeYeActivity extends AppCompatActivity {


    /**
     * Loaded once in initView from the app's assets and applied to three text views and the two
     * start buttons.
     */
    private Typeface fontFace;

    //传递过来的需要发起的挑战类型
    private int challengeType;
    /**
     * Assigned by ButterKnife.bind in onCreate; these fields are package-visible because the
     * generated binding class writes to them directly.
     */
    @BindView(R.id.start_challenge_back)
    ImageView startChallengeBack;
    @BindView(R.id.start_challenge_icon)
    ImageView startChallengeIcon;
    @BindView(R.id.start_challenge_title)
    TextView startChallengeTitle;
    @BindView(R.id.start_challenge_content)
    TextView startChallengeContent;
    @BindView(R.id.start_challenge_line)
    ImageView startChallengeLine;
    @BindView(R.id.start_challenge_times_iv)
    ImageView startChallengeTimesIv;
    @BindView(R.id.start_challenge_times_tv)
    TextView startChallengeTimesTv;
    @BindView(R.id.start_challenge_now)
    Button startChallengeNow;
    @BindView(R.id.start_challenge_tomorrow)
    Button startChallengeTomorrow;
    @BindView(R.id.start_challenge_rule)
    Button startChallengeRule;
    @BindView(R.id.activity_start_challenge)
    LinearLayout activityStartChallenge;


    /**
     * The intent this activity was started with; onClick reuses it as the outgoing intent, so
     * every extra it arrived with, including challengeType, is passed on too.
     */
    private Intent intent;
    /**
     * Holds only the ChallengeMsg; its entries are merged into the intent's extras when a start
     * button is pressed.
     */
    private Bundle bundle;

    /**
     * Gets its type in initView and its start time in onClick, so it is created in onCreate before
     * either of them runs.
     */
    private ChallengeMsg challengeMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_start_challenge_ye);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);

        intent = getIntent();
        bundle = new Bundle();
        challengeMsg = new ChallengeMsg();

        if (intent != null) {
            // 接收传递过来的挑战类型
            challengeType = intent.getIntExtra("challengeType", 0);

            // Runs after bind because it writes to the bound views.
            initView();
        }

    }

    private void initView() {
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");

        startChallengeTitle.setTypeface(fontFace);
        startChallengeContent.setTypeface(fontFace);
        startChallengeTimesTv.setTypeface(fontFace);
        startChallengeNow.setTypeface(fontFace);
        startChallengeTomorrow.setTypeface(fontFace);

        // Types 1 to 4 are timed and show one day for daily or seven days for weekly; 5 and 6 hide
        // the duration row instead. For example, challengeType 3 shows the distance icon, the
        // weekly distance title and seven days, and sets the type to "weekly distance".
        if (challengeType == 1) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_distance);
            startChallengeTitle.setText(R.string.daily_challenge_by_distance);
            startChallengeContent.setText(R.string.challenge_view_all_daily_distance_content);
            startChallengeTimesTv.setText(R.string.one_day);
            challengeMsg.setChallengeType("daily distance");

        } else if (challengeType == 2) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_speed);
            startChallengeTitle.setText(R.string.daily_challenge_by_speed);
            startChallengeContent.setText(R.string.challenge_view_all_daily_speed_content);
            startChallengeTimesTv.setText(R.string.one_day);
            challengeMsg.setChallengeType("daily speed");

        } else if (challengeType == 3) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_distance);
            startChallengeTitle.setText(R.string.weekly_challenge_by_distance);
            startChallengeContent.setText(R.string.challenge_view_all_weekly_distance_content);
            startChallengeTimesTv.setText(R.string.seven_days);
            challengeMsg.setChallengeType("weekly distance");

        } else if (challengeType == 4) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_speed);
            startChallengeTitle.setText(R.string.weekly_challenge_by_speed);
            startChallengeContent.setText(R.string.challenge_view_all_weekly_speed_content);
            challengeMsg.setChallengeType("weekly speed");
            startChallengeTimesTv.setText(R.string.seven_days);

        } else if (challengeType == 5) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_instant);
            startChallengeTitle.setText(R.string.instant_challenge_by_feet);
            startChallengeContent.setText(R.string.challenge_view_all_feet_content);
            challengeMsg.setChallengeType("feet");
            // GONE also frees the space of these three views, so the row collapses instead of
            // leaving a gap.
            startChallengeLine.setVisibility(View.GONE);
            startChallengeTimesIv.setVisibility(View.GONE);
            startChallengeTimesTv.setVisibility(View.GONE);

        } else if (challengeType == 6) {
            startChallengeIcon.setImageResource(R.mipmap.start_challenge_instant);
            startChallengeTitle.setText(R.string.instant_challenge_by_mile);
            startChallengeContent.setText(R.string.challenge_view_all_mile_content);
            challengeMsg.setChallengeType("mile");
            startChallengeLine.setVisibility(View.GONE);
            startChallengeTimesIv.setVisibility(View.GONE);
            startChallengeTimesTv.setVisibility(View.GONE);

        }

    }

    /**
     * ButterKnife routes all four ids here and the clicked view's id picks the branch; the rule
     * button, though listed, has no case and ends at default with no action.
     */
    @OnClick({R.id.start_challenge_back, R.id.start_challenge_now, R.id.start_challenge_tomorrow,
            R.id.start_challenge_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_challenge_back:
                finish();
                break;
            case R.id.start_challenge_now:
                // The start time string is the only difference from the tomorrow branch.
                challengeMsg.setChallengeStartTime("now");
                // putSerializable accepts only Serializable values, so ChallengeMsg must implement
                // Serializable for this to compile.
                bundle.putSerializable("challengeMsg", challengeMsg);
                // putExtras copies the bundle's entries into the intent's existing extras, so
                // challengeType and the message travel together.
                intent.putExtras(bundle);
                // setClass retargets the same intent, turning the incoming intent into the launch
                // intent for the invite screen.
                intent.setClass(this, InviteFriendChallengeActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the invite
                // screen skips it.
                finish();
                break;
            case R.id.start_challenge_tomorrow:
                // Same steps as the now branch, with the start time "tomorrow".
                challengeMsg.setChallengeStartTime("tomorrow");
                bundle.putSerializable("challengeMsg", challengeMsg);
                intent.putExtras(bundle);
                intent.setClass(this, InviteFriendChallengeActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


}
