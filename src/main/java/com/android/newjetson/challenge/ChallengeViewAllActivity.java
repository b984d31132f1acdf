/*
 * Screen that shows six challenge kinds in daily, weekly and instant groups. onCreate inflates the
 * layout, registers the activity with MyApplication and binds views through ButterKnife, which
 * fills the fields and routes the seven clickable ids to onClick. It then styles the text with a
 * custom font. Tapping a tile starts StartChallengeYeActivity with an integer "challengeType"
 * extra from 1 to 6, and the back arrow just finishes the screen.
 */
package com.android.newjetson.challenge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

/**
 * 显示全部挑战的界面
 */
public class ChallengeViewAllActivity extends AppCompatActivity {

    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;

    /**
     * The six tiles below are the clickable areas; each one maps to a challengeType code in
     * onClick.
     */
    @BindView(R.id.challenge_daily_distance)
    RelativeLayout challengeDailyDistance;
    @BindView(R.id.challenge_daily_speed)
    RelativeLayout challengeDailySpeed;
    @BindView(R.id.challenge_weekly_distance)
    RelativeLayout challengeWeeklyDistance;
    @BindView(R.id.challenge_weekly_speed)
    RelativeLayout challengeWeeklySpeed;
    @BindView(R.id.challenge_instant_feet)
    RelativeLayout challengeInstantFeet;
    @BindView(R.id.challenge_instant_mile)
    RelativeLayout challengeInstantMile;
    @BindView(R.id.activity_challenge_view_all)
    LinearLayout activityChallengeViewAll;
    @BindView(R.id.daily_challenge_by_speed)
    TextView dailyChallengeBySpeed;
    @BindView(R.id.weekly_challenge_by_distance)
    TextView weeklyChallengeByDistance;
    @BindView(R.id.weekly_challenge_by_speed)
    TextView weeklyChallengeBySpeed;
    @BindView(R.id.instant_challenge_by_feet)
    TextView instantChallengeByFeet;
    @BindView(R.id.instant_challenge_by_mile)
    TextView instantChallengeByMile;
    @BindView(R.id.challenge_type_title_daily_titel)
    TextView challengeTypeTitleDailyTitel;
    @BindView(R.id.challenge_type_title_weekly_text)
    TextView challengeTypeTitleWeeklyText;
    @BindView(R.id.challenge_type_title_instant_text)
    TextView challengeTypeTitleInstantText;

    /**
     * Description text for each tile; initView gives each of them the same custom font.
     */
    @BindView(R.id.challenge_view_all_daily_distance_content)
    TextView challengeViewAllDailyDistanceContent;
    @BindView(R.id.challenge_view_all_daily_speed_content)
    TextView challengeViewAllDailySpeedContent;
    @BindView(R.id.challenge_view_all_weekly_distance_content)
    TextView challengeViewAllWeeklyDistanceContent;
    @BindView(R.id.challenge_view_all_weekly_speed_content)
    TextView challengeViewAllWeeklySpeedContent;
    @BindView(R.id.challenge_view_all_feet_content)
    TextView challengeViewAllFeetContent;
    @BindView(R.id.challenge_view_all_mile_content)
    TextView challengeViewAllMileContent;

    @BindView(R.id.challenge_daily_distance_image)
    ImageView challengeDailyDistanceImage;
    @BindView(R.id.challenge_daily_distance_title)
    TextView challengeDailyDistanceTitle;

    @BindView(R.id.challenge_daily_speed_image)
    ImageView challengeDailySpeedImage;
    @BindView(R.id.challenge_weekly_distance_image)
    ImageView challengeWeeklyDistanceImage;
    @BindView(R.id.challenge_weekly_speed_image)
    ImageView challengeWeeklySpeedImage;
    @BindView(R.id.challenge_instant_feet_image)
    ImageView challengeInstantFeetImage;
    @BindView(R.id.challenge_instant_mile_image)
    ImageView challengeInstantMileImage;
    /**
     * Loaded once in initView and shared by every styled TextView on the screen.
     */
    private Typeface fontFace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because the binding looks up every field by id in the
        // inflated layout.
        setContentView(R.layout.activity_challenge_view_all);
        MyApplication.addActivity(this);
        // Fills the @BindView fields and attaches the click listeners; a missing id throws here
        // rather than later.
        ButterKnife.bind(this);
        // Runs after bind, since before that every view field is still null.
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Typeface.createFromAsset throws a RuntimeException if the asset path is not in the APK,
        // which would crash onCreate.
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        topTitle.setTypeface(fontFace);
        challengeDailyDistanceTitle.setTypeface(fontFace);
        challengeViewAllDailyDistanceContent.setTypeface(fontFace);
        dailyChallengeBySpeed.setTypeface(fontFace);
        challengeViewAllDailySpeedContent.setTypeface(fontFace);
        weeklyChallengeByDistance.setTypeface(fontFace);
        challengeViewAllWeeklyDistanceContent.setTypeface(fontFace);
        weeklyChallengeBySpeed.setTypeface(fontFace);
        challengeViewAllWeeklySpeedContent.setTypeface(fontFace);
        instantChallengeByFeet.setTypeface(fontFace);
        challengeViewAllFeetContent.setTypeface(fontFace);
        instantChallengeByMile.setTypeface(fontFace);
        challengeViewAllMileContent.setTypeface(fontFace);
        challengeTypeTitleDailyTitel.setTypeface(fontFace);
        challengeTypeTitleWeeklyText.setTypeface(fontFace);
        challengeTypeTitleInstantText.setTypeface(fontFace);
        // Title text is set from a resource after the font, so the new text shows in MyriadPro.
        topTitle.setText(R.string.challenge_title_small);
        // GONE rather than INVISIBLE, so the settings icon also takes no space in the shared top
        // bar.
        topSetting.setVisibility(View.GONE);
    }

    /**
     * Each id listed here gets a debouncing listener from the generated binding that forwards the
     * tapped view to this method.
     */
    @OnClick({R.id.top_back, R.id.challenge_daily_distance, R.id.challenge_daily_speed, R.id.challenge_weekly_distance, R.id.challenge_weekly_speed,
            R.id.challenge_instant_feet, R.id.challenge_instant_mile})
    public void onClick(View view) {
        // Dispatches on the tapped view's id, so adding a tile needs both its id in @OnClick and a
        // case here.
        switch (view.getId()) {
            case R.id.top_back:
                //返回
                finish();
                break;
            // Codes passed to StartChallengeYeActivity: daily distance 1, daily speed 2, weekly
            // distance 3, weekly speed 4, instant feet 5, instant mile 6. The receiver reads them
            // under the "challengeType" key.
            case R.id.challenge_daily_distance:
                //每日挑战距离按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 1));
                finish();
                break;
            case R.id.challenge_daily_speed:
                //每日挑战速度按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 2));
                finish();
                break;
            // Unlike the other tiles, this case does not call finish, so this screen stays on the
            // back stack under the started activity.
            case R.id.challenge_weekly_distance:
                //每周挑战距离按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 3));
                break;
            case R.id.challenge_weekly_speed:
                //每周挑战速度按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 4));
                finish();
                break;
            case R.id.challenge_instant_feet:
                //即时挑战英尺按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 5));
                finish();
                break;
            case R.id.challenge_instant_mile:
                //即时挑战里程按钮
                startActivity(new Intent(ChallengeViewAllActivity.this, StartChallengeYeActivity.class).putExtra("challengeType", 6));
                finish();
                break;
            // Only reached for an id that is bound to onClick but has no case above.
            default:
                break;
        }

    }
}
