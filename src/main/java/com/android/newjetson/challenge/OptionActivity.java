/*
 * Shows the scoreboard of one challenge, lets the user invite more friends to it, and lets the
 * user leave it. onCreate reads the challenge id from the intent and the user id and token from
 * the shared preferences, then fetches the score with Retrofit. That response drives everything
 * after: initMe fills the header, the user's own rank row and the countdown, and the other users
 * fill the list adapter. mHandler runs the countdown as a one-second loop over the field
 * rest_time. Leaving goes through a confirm dialog and then a Volley POST; on success the user
 * returns to the main screen.
 */
package com.android.newjetson.challenge;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bean.GetChallengeScore;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.NetLink;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OptionActivity extends AppCompatActivity {

    private String TAG = "OptionActivity";
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.option_again_add_friend)
    ImageView optionAgainAddFriend;
    @BindView(R.id.options_content)
    TextView optionsContent;
    @BindView(R.id.options_title)
    TextView optionsTitle;
    @BindView(R.id.challenge_person)
    TextView challengePerson;
    @BindView(R.id.options_icon)
    ImageView optionsIcon;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.option_left_time)
    RelativeLayout optionLeftTime;
    @BindView(R.id.option_left_time_num)
    TextView optionLeftTimeNum;
    @BindView(R.id.activity_option)
    LinearLayout activityOption;
    @BindView(R.id.profile_times_tv)
    TextView profileTimesTv;
    @BindView(R.id.profile_times_iv)
    ImageView profileTimesIv;
    @BindView(R.id.profile_line)
    ImageView profileLine;
    @BindView(R.id.option_listview)
    ListView optionListview;
    @BindView(R.id.option_rank_me)
    RelativeLayout option_rank_me;
    @BindView(R.id.option_rank_item_touxiang_me)
    CircleImageView optionRankItemTouxiangMe;
    @BindView(R.id.option_rank_item_name_me)
    TextView optionRankItemNameMe;
    @BindView(R.id.option_left_time_text)
    TextView option_left_time_text;
    @BindView(R.id.option_rank_item_rank_me)
    TextView optionRankItemRankMe;
    @BindView(R.id.option_rank_item_score_me)
    TextView optionRankItemScoreMe;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    /**
     * Created once in onCreate and attached to the list only after the first successful score
     * response.
     */
    private MyListViewAdapter myListViewAdapter;
    private Intent intent;
    private String cid, id, challengeType;
    private GetChallengeScore challengeScore;
    private Typeface fontFace;
    /**
     * Holds GetChallengeScore.UserArrBean items, one per list row, which getView casts back to
     * that type.
     */
    private ArrayList<Object> arrayList;
    /**
     * Read from the "per" preference, which defaults to true. When true, scores are shown in miles
     * or mph.
     */
    private boolean is_mph;
    /**
     * Factor applied after the metric conversion: 0.62 turns kilometres into miles when is_mph is
     * set, and 1.0 leaves kilometres as they are.
     */
    private double num = 0.62;
    /**
     * Seconds left in the challenge. It is set from the response before the first tick message is
     * sent, and the handler lowers it by one each second.
     */
    private Integer rest_time;
    /**
     * Stays null until a score response arrives. It is passed on to the invite screen.
     */
    private List<String> uidArr;
    /**
     * url and map are filled by delectChallenge. Volley reads map later, when it builds the POST
     * body.
     */
    private String token, url;
    private HashMap<String, String> map;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView because initView styles the bound views.
        // initView also sets preferences, so it has to run before the id and token are read here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
        intent = getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("cid");
            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
        }
        arrayList = new ArrayList<>();
        myListViewAdapter = new MyListViewAdapter();
        // Needs cid and id, so it must run after they are read above.
        getChallengeScore();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick messages, so the countdown stops touching views after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // Every later preference read in this activity goes through this shared instance.
        preferences = MyApplication.preferences;
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        topTitle.setTypeface(fontFace);
        optionsTitle.setTypeface(fontFace);
        optionsContent.setTypeface(fontFace);
        option_left_time_text.setTypeface(fontFace);
        optionLeftTimeNum.setTypeface(fontFace);
        topTitle.setText(R.string.option_title);
        topSetting.setImageResource(R.mipmap.option_exit_challenge_image);
        is_mph=  preferences.getBoolean("per", true);
        if (is_mph) {
            num = 0.62;
        }else {
            num =1.0;
        }
    }

    @OnClick({R.id.top_back, R.id.top_setting, R.id.option_again_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.option_again_add_friend:
                // Builds a ChallengeMsg from the values the score response filled in. If the
                // response has not arrived yet, challengeType and uidArr are still null.
                Bundle bundle = new Bundle();
                ChallengeMsg challengeMsg = new ChallengeMsg();
                challengeMsg.setChallengeId(cid);
                challengeMsg.setChallengIsStart(true);
                challengeMsg.setChallengeType(challengeType);
                challengeMsg.setUidArr(uidArr);
                bundle.putSerializable("challengeMsg", challengeMsg);
                // Reuses the activity's own launch intent, which still carries the "cid" extra,
                // and only changes its target class and bundle.
                intent.putExtras(bundle);
                intent.setClass(this, InviteFriendChallengeActivity.class);
                startActivity(intent);
                break;
            case R.id.top_setting:
                // Shows a confirmation first. The request to leave is sent only from the dialog's
                // OK button.
                isOutchallenge();
                break;
        }

    }

    private void getChallengeScore() {
        NetLink netlink = MyApplication.getNetLink();
        // The call is asynchronous. Retrofit on Android delivers its callbacks on the main thread,
        // so the views can be changed directly in them.
        Call<GetChallengeScore> call = netlink.getChallengeScore(cid, id, "challengeScore");
        call.enqueue(new retrofit2.Callback<GetChallengeScore>() {
            @Override
            public void onResponse(Call<GetChallengeScore> call, Response<GetChallengeScore> response) {
                // A status of "0" counts as success. Any other status, or an empty body, leaves
                // the screen untouched.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    challengeScore = response.body();
                    Log.v("challengeScore=", "challengeScore=" + challengeScore.getUserArr());
                    // Runs before the list is filled. It also sets challengeType, which the invite
                    // button and every row's score format depend on.
                    initMe();
                    if (challengeScore.getUserArr() != null) {
                        // Clearing first means a repeated response replaces the rows instead of
                        // adding duplicates.
                        arrayList.clear();
                        uidArr = challengeScore.getUidArr();
                        arrayList.addAll(challengeScore.getUserArr());
                        optionListview.setAdapter(myListViewAdapter);
                        myListViewAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetChallengeScore> call, Throwable t) {

            }
        });

    }

    private void isOutchallenge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        //        设置文本
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(R.string.option_out_challenge);
        // The OK button sends the leave request and closes the dialog at once, without waiting for
        // the server's answer.
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delectChallenge();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touching outside the dialog cancels it the same way as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void delectChallenge() {
        // Sends a form POST with three fields: token, cid and method=outChallenge.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("cid", cid);
        map.put("method", "outChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // Opens the main screen with the extra "fragment"=3 and closes this
                        // screen. Any other status keeps the user here without a message.
                        startActivity(new Intent(OptionActivity.this, MainActivity.class).putExtra("fragment", 3));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    private void initMe() {
        // Saved in the field so the invite button can pass it on.
        challengeType = challengeScore.getChallengeType();
        int challengeCount = challengeScore.getChallengeCount();
        challengePerson.setText(challengeCount + "");
        float score = challengeScore.getScore();
        Log.v("score", "score=" + score);
        // Only the six type strings below change the header and score. Any other type leaves them
        // at their layout defaults.
        if (challengeType.equals("daily distance")) {
            optionsTitle.setText(R.string.daily_challenge_by_distance);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_distance);
            optionsContent.setText(R.string.challenge_view_all_daily_distance_content);
            if (is_mph) {
                // The score is in metres. For example, 5000 gives 5000 × 0.001 × 0.62 = 3.1, shown
                // as "3.1miles", or "5.0km" when num is 1.0.
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "miles");
            } else {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "km");
            }
            // Daily challenges show a period of one day, and the weekly ones show seven.
            profileTimesTv.setText("1" + " day");

        } else if (challengeType.equals("weekly distance")) {
            optionsTitle.setText(R.string.weekly_challenge_by_distance);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_distance);
            optionsContent.setText(R.string.challenge_view_all_weekly_distance_content);
            if (is_mph) {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "miles");
            } else {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "km");
            }
            profileTimesTv.setText("7" + " day");

        } else if (challengeType.equals("daily speed")) {
            optionsTitle.setText(R.string.daily_challenge_by_speed);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_speed);
            optionsContent.setText(R.string.challenge_view_all_daily_speed_content);
            if (is_mph) {
                // The factor 3.6 turns metres per second into km/h. For example, a score of 10
                // gives 10 × 3.6 × 0.62 = 22.32, shown as "22.3mph", or "36.0kmh" in metric.
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "mph");
            } else {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "kmh");
            }
            profileTimesTv.setText("1" + " day");

        } else if (challengeType.equals("weekly speed")) {
            optionsTitle.setText(R.string.weekly_challenge_by_speed);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_speed);
            optionsContent.setText(R.string.challenge_view_all_weekly_speed_content);
            if (is_mph) {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "mph");
            } else {
                optionRankItemScoreMe.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "kmh");
            }
            profileTimesTv.setText("7" + " day");

        } else if (challengeType.equals("feet")) {
            optionsTitle.setText(R.string.instant_challenge_by_feet);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_instant);
            optionsContent.setText(R.string.challenge_view_all_feet_content);
            // Instant challenges hide the period label, its icon and its line, and show the score
            // as whole seconds.
            profileTimesTv.setVisibility(View.INVISIBLE);
            profileTimesIv.setVisibility(View.INVISIBLE);
            profileLine.setVisibility(View.INVISIBLE);
            optionRankItemScoreMe.setText(String.format("%.0f", Float.valueOf(score)) + "s");
            // Hides the countdown row. The timer below can still start, but its row stays hidden.
            optionLeftTime.setVisibility(View.GONE);

        } else if (challengeType.equals("mile")) {
            optionsTitle.setText(R.string.instant_challenge_by_mile);
            optionsIcon.setImageResource(R.mipmap.challenge_fragment_instant);
            optionsContent.setText(R.string.challenge_view_all_mile_content);
            profileTimesTv.setVisibility(View.INVISIBLE);
            profileTimesIv.setVisibility(View.INVISIBLE);
            profileLine.setVisibility(View.INVISIBLE);
            optionRankItemScoreMe.setText(String.format("%.0f", Float.valueOf(score)) + "s");
            optionLeftTime.setVisibility(View.GONE);

        }
        String surplusTime = challengeScore.getSurplusTime();
        // A remaining time of "0" means the challenge has ended, so the countdown and the invite
        // button are both hidden.
        if (surplusTime.equals("0")) {
            optionLeftTime.setVisibility(View.GONE);
            optionAgainAddFriend.setVisibility(View.GONE);

        } else {
            rest_time = Integer.valueOf(surplusTime);
            // Starts the tick loop. Message 1 draws the time, and message 2 lowers it one second
            // later.
            mHandler.sendEmptyMessage(1);
        }


        String portraitUrl = challengeScore.getPortraitUrl();
        String ranking = challengeScore.getRanking();
        String firstName = challengeScore.getFirstName();

        // With no portrait, the layout's default image stays in place.
        if (!TextUtils.isEmpty(portraitUrl)) {

            String tou_xiang_path = Constants.MY_BASE_PIC_URL + portraitUrl;
            Picasso.with(this).load(tou_xiang_path).into(optionRankItemTouxiangMe);
        }
        optionRankItemNameMe.setText(firstName);
        // Ranks 1 to 3 get badge images. Any other rank is shown as plain text on a white
        // background.
        if ("1".equals(ranking)) {
            optionRankItemRankMe.setBackgroundResource(R.mipmap.option_rank_1);

        } else if ("2".equals(ranking)) {
            optionRankItemRankMe.setBackgroundResource(R.mipmap.option_rank_2);
        } else if ("3".equals(ranking)) {
            optionRankItemRankMe.setBackgroundResource(R.mipmap.option_rank_3);
        } else {
            optionRankItemRankMe.setBackgroundResource(R.color.white);
            optionRankItemRankMe.setText(ranking);
        }
        option_rank_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the current user's own profile, using the id read from the preferences.
                startActivity(new Intent(OptionActivity.this, PersonalProfileActivity.class).putExtra("uid", id));
            }
        });
    }

    /**
     * Created with no looper argument, so it posts to the main thread that builds the activity.
     * The two message codes alternate: 1 draws the time, and 2 counts down.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // A negative value is never drawn. The loop still schedules message 2, and
                    // that message stops the loop.
                    if (rest_time >= 0) {
                        // The seconds are split into clock parts. For example, 3725 gives h=1,
                        // min=2, miao=5, which is shown as "01:02:05".
                        int h = rest_time / 3600;
                        int min = rest_time % 3600 / 60;
                        int miao = rest_time % 3600 % 60;
                        Log.v("num==", "h= " + h + "  min =" + min + "  miao=" + miao);
                        // Each part gets a leading "0" when it is below 10. Hours of 100 or more
                        // show three digits.
                        if (h >= 10) {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    optionLeftTimeNum.setText(h + ":" + min + ":" + miao);
                                } else {
                                    optionLeftTimeNum.setText(h + ":" + min + ":" + "0" + miao);
                                }
                            } else {
                                if (miao >= 10) {
                                    optionLeftTimeNum.setText(h + ":" + "0" + min + ":" + miao);
                                } else {
                                    optionLeftTimeNum.setText(h + ":" + "0" + min + ":" + "0" + miao);
                                }
                            }
                        } else {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    optionLeftTimeNum.setText("0" + h + ":" + min + ":" + miao);
                                } else {
                                    optionLeftTimeNum.setText("0" + h + ":" + min + ":" + "0" + miao);
                                }
                            } else {
                                if (miao >= 10) {
                                    optionLeftTimeNum.setText("0" + h + ":" + "0" + min + ":" + miao);
                                } else {
                                    optionLeftTimeNum.setText("0" + h + ":" + "0" + min + ":" + "0" + miao);
                                }
                            }
                        }
                    }
                    if (rest_time==0){
                    }


                    // Every draw schedules the next decrement one second later.
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:
                    // At zero nothing is resent, so the last screen shows "00:00:00" and the loop
                    // ends.
                    if (rest_time > 0) {
                        rest_time--;
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Shows the other users' ranks, reading arrayList on each call. The score format follows the
     * challenge type.
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row's data is cast back from the untyped list.
            GetChallengeScore.UserArrBean userArrBean = (GetChallengeScore.UserArrBean) arrayList.get(position);
            // every row is inflated anew; no holder is ever stored as a tag
            if (true) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(OptionActivity.this).inflate(R.layout.option_ranking_listview_item, null);
                viewHolder.option_rank_item = (RelativeLayout) convertView.findViewById(R.id.option_rank_item);
                viewHolder.option_rank_item_touxiang = (CircleImageView) convertView.findViewById(R.id.option_rank_item_touxiang);
                viewHolder.option_rank_item_name = (TextView) convertView.findViewById(R.id.option_rank_item_name);
                viewHolder.option_rank_item_rank = (TextView) convertView.findViewById(R.id.option_rank_item_rank);
                viewHolder.option_rank_item_score = (TextView) convertView.findViewById(R.id.option_rank_item_score);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.option_rank_item_name.setTypeface(fontFace);
            viewHolder.option_rank_item_rank.setTypeface(fontFace);
            viewHolder.option_rank_item_score.setTypeface(fontFace);
            String firstName = userArrBean.getFirstName();
            String portraitUrl = userArrBean.getPortraitUrl();
            String ranking = userArrBean.getRanking();
            final String id = userArrBean.getId();

            float score = userArrBean.getScore();

            Log.v("score", "score=" + score);

            // An empty portrait URL shows the default friend image instead of loading from the
            // server.
            if (!TextUtils.isEmpty(portraitUrl)) {
                String tou_xiang_path = Constants.MY_BASE_PIC_URL + portraitUrl;
                Picasso.with(OptionActivity.this).load(tou_xiang_path).into(viewHolder.option_rank_item_touxiang);
            } else {
                viewHolder.option_rank_item_touxiang.setImageResource(R.mipmap.friends_touxiang);
            }

            viewHolder.option_rank_item_name.setText(firstName);
            if ("1".equals(ranking)) {
                viewHolder.option_rank_item_rank.setBackgroundResource(R.mipmap.option_rank_1);

            } else if ("2".equals(ranking)) {
                viewHolder.option_rank_item_rank.setBackgroundResource(R.mipmap.option_rank_2);
            } else if ("3".equals(ranking)) {
                viewHolder.option_rank_item_rank.setBackgroundResource(R.mipmap.option_rank_3);
            } else {
                // Rows are inflated fresh, so ranks 1 to 3 show only the badge with empty text.
                // Other ranks are shown as numbers.
                viewHolder.option_rank_item_rank.setBackgroundResource(R.color.white);
                viewHolder.option_rank_item_rank.setText(ranking);

            }
            // challengeScore is always set here, because the adapter is attached only after a
            // successful response.
            String challengeType = challengeScore.getChallengeType();
            if (challengeType.equals("daily distance") || challengeType.equals("weekly distance")) {//距离单位米    转成km或miles

                if (is_mph) {
                    viewHolder.option_rank_item_score.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "miles");
                } else {
                    viewHolder.option_rank_item_score.setText(String.format("%.1f", Float.valueOf(score) * 0.001 * (num)) + "km");
                }
            } else if (challengeType.equals("daily speed") || challengeType.equals("weekly speed")) {
                if (is_mph) {
                    viewHolder.option_rank_item_score.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "mph");
                } else {
                    viewHolder.option_rank_item_score.setText(String.format("%.1f", Float.valueOf(score) * 3.6 * (num)) + "kmh");
                }
            } else if (challengeType.equals("feet") || challengeType.equals("mile")) {
                // Instant challenges store the score in seconds and show it with no decimals.
                viewHolder.option_rank_item_score.setText(String.format("%.0f", Float.valueOf(score)) + "s");
            }

            // The row's own user id is captured here, so a tap opens that user's profile.
            viewHolder.option_rank_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OptionActivity.this, PersonalProfileActivity.class).putExtra("uid", id));

                }
            });
            return convertView;
        }

        /**
         * Holds the views found in one inflated row, so getView can fill them.
         */
        public class ViewHolder {
            public RelativeLayout option_rank_item;
            public CircleImageView option_rank_item_touxiang;
            public TextView option_rank_item_name, option_rank_item_rank, option_rank_item_score;
        }
    }

}
