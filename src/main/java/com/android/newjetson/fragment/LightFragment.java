/*
 * Runs the lights screen: touches on a colour wheel, a colour picker, preset buttons, mode labels,
 * switches and seek bars become command frames handed to the Bluetooth service, and the frame
 * layout is chosen from the shared MainFragment.vehicle_type string. Most handlers read the colour
 * and brightness last saved in preferences, write each value as two hex digits, add a checksum
 * counted by getZeroOfTime, save the new state, and send only while isLightOpen is true. A
 * broadcast receiver works the other way: it sets vehicle_type from the device's name and switch
 * states from the device's replies, then set_ui shows the matching panel.
 */
package com.android.newjetson.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.setting.LightSettingActivity;
import com.android.newjetson.utils.ColorPickView;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * One listener object serves every click, touch and seek bar event of the screen; each callback
 * switches on the view id to find which control fired, so a new control needs both a listener
 * registration in initEvent and a case in the matching switch.
 */
public class LightFragment extends Fragment implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    @BindView(R.id.fragment_color_select_yuan)
    LinearLayout fragment_color_select_yuan;
    @BindView(R.id.view_pick)
    ColorPickView view_pick;
    /**
     * Colour wheel image: onTouch samples its bitmap for the colour under the finger, and getBGXY
     * measures it to find the wheel centre used for the pointer angle.
     */
    private ImageView mImage_bg;
    @BindView(R.id.select_gone)
    ImageView select_gone;
    private TextView mTextview_title;
    /**
     * Pointer over the wheel, turned by setSpeedValue to the angle of the last accepted touch, to
     * a preset's fixed angle, or to the angle restored in onResume.
     */
    private ImageView mImage_zhizhen;
    private TextView mTextview_mode;
    /**
     * Brightness bar. The handlers treat its progress as one byte: values 0 to 255 become two hex
     * digits, and the step buttons set it to multiples of 51 up to 255.
     */
    private SeekBar mSeekbar_color;
    private TextView mTextview_solid;
    private TextView mTextview_random;
    private TextView mTextview_stealth;
    private TextView mText_name1;
    private TextView mText_name2;
    private TextView mText_name3;
    private TextView mText_name4;

    /**
     * Four preset colour buttons; initView casts their backgrounds to GradientDrawable so onResume
     * and onActivityResult can paint each one with its saved preset colour.
     */
    private Button mLight_button1;
    private Button mLight_button2;
    private Button mLight_button3;
    private Button mLight_button4;
    @BindView(R.id.light_edit)
    TextView light_edit;
    @BindView(R.id.light_music)
    TextView light_music;
    @BindView(R.id.fragment_light_music)
    RelativeLayout fragment_light_music;
    @BindView(R.id.fragment_light_seekbar)
    RelativeLayout fragment_light_seekbar;
    /**
     * Nine equaliser bars of the music panel; the music thread swaps their images every 500 ms
     * with frames from musicImg.
     */
    @BindView(R.id.music_dong_1)
    ImageView music_dong_1;
    @BindView(R.id.music_dong_2)
    ImageView music_dong_2;
    @BindView(R.id.music_dong_3)
    ImageView music_dong_3;
    @BindView(R.id.music_dong_4)
    ImageView music_dong_4;
    @BindView(R.id.music_dong_5)
    ImageView music_dong_5;
    @BindView(R.id.music_dong_6)
    ImageView music_dong_6;
    @BindView(R.id.music_dong_7)
    ImageView music_dong_7;
    @BindView(R.id.music_dong_8)
    ImageView music_dong_8;
    @BindView(R.id.music_dong_9)
    ImageView music_dong_9;
    /**
     * Icon spun by operatingAnim each time the music mode is opened through musicSet.
     */
    @BindView(R.id.music_3_fa_guan)
    ImageView music_3_fa_guan;
    //按钮状态改变的时候，图像变换
    @BindView(R.id.light_button1_image)
    ImageView light_button1_image;
    @BindView(R.id.light_button2_image)
    ImageView light_button2_image;
    @BindView(R.id.light_button3_image)
    ImageView light_button3_image;
    @BindView(R.id.light_button4_image)
    ImageView light_button4_image;
    /**
     * Row shown in place of the colour picker while a preset button is selected; select_gone hides
     * it again and brings the picker back.
     */
    @BindView(R.id.relate_route_color)
    RelativeLayout relate_route_color;
    //--------------方向灯---------------------
    @BindView(R.id.adventure_light_button)
    ImageView adventure_light_button;
    @BindView(R.id.jetway_headlight_button)
    ImageView jetway_headlight_button;
    @BindView(R.id.jetway_atmosphere_button)
    ImageView jetway_atmosphere_button;
    /**
     * Four preset buttons of the jetway panel; each moves the hue bar to a fixed position and
     * sends that colour through sendColorBeamStyle.
     */
    @BindView(R.id.jetway_light_button1)
    Button jetway_light_button1;
    @BindView(R.id.jetway_light_button2)
    Button jetway_light_button2;
    @BindView(R.id.jetway_light_button3)
    Button jetway_light_button3;
    @BindView(R.id.jetway_light_button4)
    Button jetway_light_button4;
    /**
     * Hue bar of the jetway panel: progress 0 to 765 runs from red through blue and green back
     * towards red, and onStopTrackingTouch turns it into RGB.
     */
    @BindView(R.id.jetway_light_seekbar)
    SeekBar jetway_light_seekbar;
    /**
     * Brightness bar of the jetway panel; its progress, never below 2, is saved as liangdu_beam
     * and scales every channel by progress / 255.
     */
    @BindView(R.id.jetway_light_liangdu_seekbar)
    SeekBar jetway_light_liangdu_seekbar;
    @BindView(R.id.jetway_light)
    LinearLayout jetway_light;
    @BindView(R.id.jetway_button_image1)
    ImageView jetway_button_image1;
    @BindView(R.id.jetway_button_image2)
    ImageView jetway_button_image2;
    @BindView(R.id.jetway_button_image3)
    ImageView jetway_button_image3;
    @BindView(R.id.jetway_button_image4)
    ImageView jetway_button_image4;
    /**
     * Panel for vehicle type "12"; its headlight and automatic buttons send text commands, and
     * their selected states are set only from the device's replies.
     */
    @BindView(R.id.dyu_light)
    LinearLayout dyu_light;
    @BindView(R.id.view_dyu)
    View view_dyu;
    @BindView(R.id.dyu_info_btn)
    ImageView dyu_info_btn;
    @BindView(R.id.dyu_switch_liner)
    LinearLayout dyu_switch_liner;
    @BindView(R.id.dyu_headlight_button)
    ImageView dyu_headlight_button;   //总开关
    @BindView(R.id.dyu_automatic_switch_button)
    ImageView dyu_automatic_switch_button;
    @BindView(R.id.dyu_light_text)
    TextView dyu_light_text;

    private ImageView mImage_open_close;  //熄灯，还原颜色状态 按钮
    /**
     * Tapping this layout opens or closes mLin_color_select, the list of solid, random and stealth
     * modes, with isColorSelect tracking which.
     */
    private LinearLayout mLin_color_choose;
    private LinearLayout mLin_color_select;  //按钮选择定义
    private static String TAG = "LightFragment";
    private LinearLayout mLin_light;  //布局，用于触摸屏
    private ImageView mImage_setting;
    //rgbxy
    private float x_x, x_y, ex, ey, yx, yy, yuan_x, yuan_y, v1, eventX, eventY;
    /**
     * ARGB colour read from the wheel bitmap at the last accepted release; it is logged next to
     * each frame built from a wheel touch.
     */
    private int pixel;
    //-------mode-----------
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 100;//time interval
    /**
     * The application-wide preferences from MyApplication. One editor is kept for the fragment's
     * life, so puts made by different handlers are written together by whichever handler commits
     * next.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Copy of MainFragment.isConnect taken in onResume. The scooter switches show the
     * not-connected dialog instead of sending when it is false, and the music mode sends nothing.
     */
    private boolean isLights;
    /**
     * Loaded in initEvent with a linear interpolator so the music icon spins at an even speed
     * instead of easing in and out.
     */
    private Animation operatingAnim;
    private GradientDrawable gradientDrawable1;
    private GradientDrawable gradientDrawable2;
    private GradientDrawable gradientDrawable3;
    private GradientDrawable gradientDrawable4;
    /**
     * Preset names and colours, reloaded from preferences in onResume and after the settings
     * screen returns; defaults are Green, Blue, Red and Yellow with matching colours.
     */
    private String name1, name2, name3, name4;
    private int rgb1, rgb2, rgb3, rgb4;
    /**
     * True while the mode list is open; setColorChoose and setColorUnchoose keep it in step with
     * the list's visibility.
     */
    private boolean isColorSelect = false;
    /**
     * Angle in degrees of the last wheel touch, from 0 up to 360 measured clockwise from straight
     * up; saved as color_jiaodu so onResume can put the pointer back.
     */
    private double atan;
    /**
     * color_r, color_g, color_b and color_liangdu each hold two hex digits, and color_rgb six;
     * result is the last frame built, which the delayed resends read when they run.
     */
    private String light_text_mode, color_r, color_g, color_b, color_liangdu, color_rgb, result, color_rgb_beam;
    private String zero_liangdu;
    /**
     * r, g and b come from the wheel pixel, red, green and blue from a preset, beamRed, beamGreen
     * and beamBlue from the hue bar; zero is the last checksum; the two sizes come from getBGXY.
     */
    private int r, g, b, mImage_bgwidth, mImage_bgheight, red, green, blue, zero,
            beamRed, beamGreen, beamBlue;
    /**
     * Created in initView on the main thread; it runs the 200 ms delayed resends and state
     * queries, so their work also happens on the main thread.
     */
    private Handler mTimerHandler;
    private Bitmap bitmap;
    private ValueAnimator indicatorAnimator;
    /**
     * Gates every colour frame: handlers still save the new colour while it is false, and
     * switching the light back on rebuilds the frame from what was saved. Only light_open_close
     * flips it.
     */
    boolean isLightOpen = true;   //用于亮灯还是熄灯
    /**
     * Scooter switch states, flipped by their buttons and overwritten by each 0xF7 status frame
     * the receiver decodes; the atmosphere flag also gates the scooter level sends.
     */
    boolean isHeadlightOpen = true;   //用于亮灯还是熄灯
    boolean isTaillightOpen = true;   //用于亮灯还是熄灯
    boolean isAtmospherelightOpen = true;   //用于亮灯还是熄灯
    /**
     * Brightness step from 0 to 5; multiplied by 51 it gives the bar progress 0, 51, 102, 153, 204
     * or 255.
     */
    private int liangduCount = 0;
    //ui
    private LinearLayout scooter_light;
    private LinearLayout hoverboard_light;
    private LinearLayout ebike_liner;
    private LinearLayout liner_new_blot_light;
    private ImageView new_bolt_switch_button;     //新螺栓
    private ImageView scooter_headlight_button;
    private ImageView scooter_taillight_button;
    private ImageView scooter_atmosphere_button;
    private ImageView scooter_light_small;
    private ImageView scooter_light_lager;
    private SeekBar scooter_light_seekbar;
    /**
     * Scooter atmosphere level from 0 to 15; the bar shows it as level * 20, e.g. level 7 sits at
     * progress 140.
     */
    private int scooterProgress = 0;
    /**
     * Jetway beam and headlight states, restored in set_ui from preferences; beamLightOn gates
     * every jetway colour send.
     */
    private boolean beamLightOn;
    private boolean headLightOn;

    /**
     * Ten bar images; the music thread draws indexes with nextInt(9) + 1, so the choice runs from
     * 1 to 9 and the first image is not picked.
     */
    private int[] musicImg = {R.mipmap.music_dong_1, R.mipmap.music_dong_2, R.mipmap.music_dong_3,
            R.mipmap.music_dong_4, R.mipmap.music_dong_5, R.mipmap.music_dong_6,
            R.mipmap.music_dong_7, R.mipmap.music_dong_8, R.mipmap.music_dong_9, R.mipmap.music_dong_10};
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, as onCreateView requires; the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_light, container, false);
        // Binding must come before any use of @BindView fields, which onViewCreated, initView and
        // onResume all need.
        ButterKnife.bind(this, rootView);
        // A click listener makes the root clickable, so stray taps on it stop there; onClick has
        // no case for its id and does nothing with them.
        rootView.setOnClickListener(this);
        scooter_light = (LinearLayout) rootView.findViewById(R.id.scooter_light);
        hoverboard_light = (LinearLayout) rootView.findViewById(R.id.hoverboard_light);
        ebike_liner = (LinearLayout) rootView.findViewById(R.id.ebike_liner);
        // Created before the music thread can be started, which only happens later through
        // musicSet, since the thread draws its bar heights from this field.
        random = new Random();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listens for bond changes and the service's connection, discovery and data broadcasts;
        // only the data broadcast is acted on in mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered on the host context here and unregistered in onDestroy, so the pair runs once
        // per fragment instance.
        getContext().registerReceiver(mReceiver, filter);

        // initView has to run before initEvent, which attaches listeners to views that initView
        // looks up and shows the mode label initView reads from preferences.
        initView();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; without it the context would keep
        // delivering broadcasts to a dead fragment.
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * Looks up the views ButterKnife does not bind, loads the saved mode label, applies the
     * bundled font to the labels, and routes the colour picker's changes into pickview_send.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        mTimerHandler = new Handler();
        mTextview_title = (TextView) rootView.findViewById(R.id.top_action_title);
        mImage_bg = (ImageView) rootView.findViewById(R.id.light_color_bg);
        mImage_zhizhen = (ImageView) rootView.findViewById(R.id.light_color_zhizhen);
        mSeekbar_color = (SeekBar) rootView.findViewById(R.id.color_seekbar);
        mLight_button1 = (Button) rootView.findViewById(R.id.light_button1);
        mLight_button2 = (Button) rootView.findViewById(R.id.light_button2);
        mLight_button3 = (Button) rootView.findViewById(R.id.light_button3);
        mLight_button4 = (Button) rootView.findViewById(R.id.light_button4);
        mText_name1 = (TextView) rootView.findViewById(R.id.textname1);
        mText_name2 = (TextView) rootView.findViewById(R.id.textname2);
        mText_name3 = (TextView) rootView.findViewById(R.id.textname3);
        mText_name4 = (TextView) rootView.findViewById(R.id.textname4);
        mImage_open_close = (ImageView) rootView.findViewById(R.id.light_open_close);
        mLin_color_select = (LinearLayout) rootView.findViewById(R.id.light_text_select);
        mLin_light = (LinearLayout) rootView.findViewById(R.id.hoverboard_light);
        mTextview_solid = (TextView) rootView.findViewById(R.id.light_solid);
        mTextview_random = (TextView) rootView.findViewById(R.id.light_random);
        mTextview_stealth = (TextView) rootView.findViewById(R.id.light_stealth);
        mLin_color_choose = (LinearLayout) rootView.findViewById(R.id.light_color_choose);
        mTextview_mode = (TextView) rootView.findViewById(R.id.light_text_mode);
        mImage_liangdu_lager = (ImageView) rootView.findViewById(R.id.guangzhao_lager);
        mImage_liangdu_small = (ImageView) rootView.findViewById(R.id.guangzhao_small);
        mImage_setting = (ImageView) rootView.findViewById(R.id.light_setting);
        scooter_headlight_button = (ImageView) rootView.findViewById(R.id.scooter_headlight_button);
        scooter_taillight_button = (ImageView) rootView.findViewById(R.id.scooter_taillight_button);
        scooter_atmosphere_button = (ImageView) rootView.findViewById(R.id.scooter_atmosphere_button);
        scooter_light_small = (ImageView) rootView.findViewById(R.id.scooter_light_small);
        scooter_light_lager = (ImageView) rootView.findViewById(R.id.scooter_light_lager);
        scooter_light_seekbar = (SeekBar) rootView.findViewById(R.id.scooter_light_seekbar);
        liner_new_blot_light = (LinearLayout) rootView.findViewById(R.id.liner_new_blot_light);
        new_bolt_switch_button = (ImageView) rootView.findViewById(R.id.new_bolt_switch_button);

        // The casts rely on each button's background being a shape drawable; onResume and
        // onActivityResult recolour these same objects.
        gradientDrawable1 = (GradientDrawable) mLight_button1.getBackground();
        gradientDrawable2 = (GradientDrawable) mLight_button2.getBackground();
        gradientDrawable3 = (GradientDrawable) mLight_button3.getBackground();
        gradientDrawable4 = (GradientDrawable) mLight_button4.getBackground();
        // When no mode was ever saved the label falls back to the solid-mode string.
        light_text_mode = preferences.getString("light_text_mode", getActivity()
                .getString(R.string.lightragment_solid));
        mTextview_title.setText(R.string.lightfragment_title);
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/MyriadPro.ttf");
        mTextview_title.setTypeface(fontFace);
        light_edit.setTypeface(fontFace);
        light_music.setTypeface(fontFace);
        mTextview_solid.setTypeface(fontFace);
        mTextview_random.setTypeface(fontFace);
        mTextview_stealth.setTypeface(fontFace);
        mText_name1.setTypeface(fontFace);
        mText_name2.setTypeface(fontFace);
        mText_name3.setTypeface(fontFace);
        mText_name4.setTypeface(fontFace);
        mTextview_mode.setTypeface(fontFace);

        view_pick.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color) {
                //获取颜色对应的十六机制
                String pwm = Integer.toHexString(color).toUpperCase();
                //分割每个颜色
                if (Utils.isHexChar(pwm)) {
                    byte[] PwmValue = Utils.hexStringToBytes(pwm);
                    int i = (int) PwmValue[0] & 0xff;
                    int mRed = ((int) PwmValue[1]) & 0xff;
                    int mGreen = ((int) PwmValue[2]) & 0xff;
                    int mBlue = ((int) PwmValue[3]) & 0xff;
                    // Hands the three channels on; the brightness byte is added from the bar
                    // inside pickview_send.
                    pickview_send(mRed, mGreen, mBlue);
                }
            }
        });
    }

    /**
     * Builds the solid-colour frame for three channels of 0 to 255 plus the brightness bar, saves
     * colour, brightness, wheel angle and solid mode, sends the frame if the light is on, and sets
     * the mode label; onTouch's release branch repeats the same steps for the wheel.
     */
    private void pickview_send(int r, int g, int b) {
        color_r = Integer.toHexString(r);
        // Integer.toHexString drops leading zeros, e.g. 5 becomes "5"; padding to "05" keeps every
        // field two digits wide so the frame positions stay fixed.
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        color_g = Integer.toHexString(g);
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        color_b = Integer.toHexString(b);
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // The bar progress is sent as the brightness byte, e.g. progress 128 becomes "80".
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        // Each term counts the zero bits of one field: "33" has 4, "FF" has 0, and for red FF0000
        // at brightness 255 the channels give 0, 8, 8 and the brightness 0.
        int zero1 = getZeroOfTime("33");
        int zero2 = getZeroOfTime("FF");
        int zero3 = getZeroOfTime(color_r);
        int zero4 = getZeroOfTime(color_g);
        int zero5 = getZeroOfTime(color_b);
        int zero6 = getZeroOfTime(color_liangdu);
        // "FF" has no zero bits, so the doubled term always adds 0 and the sum equals the zero
        // bits of "33FFFF" plus the colour and brightness; for the red example it is 4 + 16 = 20,
        // which becomes "14".
        zero = zero1 + zero2 * 2 + zero3 + zero4 + zero5 + zero6;
        // The sum lies between 4 and 36, so the padded result is always two digits, e.g. 36 gives
        // "24" and 9 gives "09".
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        // Default frame body: header "33FFFF", colour and brightness; the same header is saved as
        // color_data so switching the light back on can rebuild the frame.
        String data = "33FFFF" + color_r + color_g + color_b + color_liangdu;
        color_rgb = color_r + color_g + color_b;
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                || MainFragment.vehicle_type.equals("18")) {
            // For these five types the checksum s appears both before and after the colour, e.g.
            // red at full brightness gives "aa33a114ff0000ff14bb".
            result = "aa33a1" + s + color_r + color_g + color_b + color_liangdu + s + "bb";
            Log.d(TAG, "result==1" + result + "color_liangdu=" + color_liangdu + "s=" + s);
        } else if (MainFragment.vehicle_type.equals("33")) {
            // Type 33 adds the zero bits of every byte of "33A105" plus colour and brightness: for
            // ff0000 at ff that is 4 + 5 + 6 + 0 + 8 + 8 + 0 = 31, so the frame ends "1fBB".
            String check_str = "33A105" + color_rgb + color_liangdu;
            int check_zero = 0;
            // Walks the string two digits at a time, so each byte is counted on its own and the
            // result does not depend on how many digits a whole-string parse could hold.
            for (int i = 0; i < check_str.length() / 2; i++) {
                String str = check_str.substring(i * 2, (i * 2) + 2);
                int value = getZeroOfTime(str);
                check_zero = check_zero + value;
            }
            String check_hex = Integer.toHexString(check_zero);
            if (check_hex.length() < 2) {
                check_hex = "0" + check_hex;
            }
            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21")) {
            // Text-frame types ignore the brightness bar and scale the colour by the saved
            // liangdu_beam instead, 128 when none was saved; types 19 and 21 also put green before
            // red.
            int beamBright = preferences.getInt("liangdu_beam", 128);
            // The swapped order is what gets saved as color_rgb below, so later handlers that read
            // color_rgb back for these types already get it green first.
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            // getColor_Value scales each channel by beamBright / 255, e.g. "ff0000" at 128 becomes
            // "800000" before the "LGHT+A40A" prefix is added.
            result = "LGHT+A40A" + color_value;
        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "AT#M1" + color_value;
        } else if (MainFragment.vehicle_type.equals("28")) {
            // Type 28 keeps red, green, blue order but otherwise builds the same text frame as
            // types 19 and 21.
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else {
            // Any type not listed above gets the default frame, e.g. "AA33FFFFff0000ff14BB" for
            // red at full brightness.
            result = "AA" + data + s + "BB";
            editor.putString("color_data", "33FFFF");
        }
        Log.d(TAG, "result===" + result + " " + pixel);
        // Saved whatever the light state, so light_open_close, the mode labels and the brightness
        // controls all start from this colour; commit writes synchronously before the send.
        editor.putString("color_rgb", color_rgb);
        editor.putInt("color_liangdu", mSeekbar_color.getProgress());
        editor.putFloat("color_jiaodu", (float) atan);
        editor.putString("light_text_mode",
                getActivity().getString(R.string.lightragment_solid));
        editor.commit();
        // While the light is switched off the new colour is only saved, and turning the light on
        // later sends it.
        if (isLightOpen) {
            // Text-frame types get their frame as plain text through sendString; every other type
            // gets the hex frame through sendHexString.
            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                LFBluetootService.getInstent().sendString(result);
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
        mTextview_mode.setText(R.string.lightragment_solid);
    }

    /**
     * Registers this fragment as listener on every control initView looked up, shows the saved
     * mode label, and prepares the music icon animation.
     */
    private void initEvent() {
        light_edit.setOnClickListener(this);
        mSeekbar_color.setOnSeekBarChangeListener(this);
        mLight_button1.setOnClickListener(this);
        mLight_button2.setOnClickListener(this);
        mLight_button3.setOnClickListener(this);
        mLight_button4.setOnClickListener(this);
        mImage_open_close.setOnClickListener(this);
        mLin_color_choose.setOnClickListener(this);
        // mLin_light is the hoverboard panel, so touches anywhere in it reach onTouch, which picks
        // its case by the touched view's id.
        mLin_light.setOnTouchListener(this);
        mTextview_solid.setOnClickListener(this);
        mTextview_random.setOnClickListener(this);
        mTextview_stealth.setOnClickListener(this);
        mTextview_mode.setText(light_text_mode);
        mImage_setting.setOnClickListener(this);
        mImage_liangdu_small.setOnClickListener(this);
        mImage_liangdu_lager.setOnClickListener(this);
        scooter_headlight_button.setOnClickListener(this);
        scooter_taillight_button.setOnClickListener(this);
        scooter_atmosphere_button.setOnClickListener(this);
        scooter_light_small.setOnClickListener(this);
        scooter_light_lager.setOnClickListener(this);
        scooter_light_seekbar.setOnSeekBarChangeListener(this);
        jetway_light_seekbar.setOnSeekBarChangeListener(this);
        jetway_light_liangdu_seekbar.setOnSeekBarChangeListener(this);
        light_music.setOnClickListener(this);
        new_bolt_switch_button.setOnClickListener(this);
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    //未连蓝牙弹窗提示
    private void isConnectBlue() {
        // Reuses the generic confirmation layout: the speed label, cancel button and divider are
        // hidden, the message asks the user to connect, and only the OK button closes it since
        // outside taps are ignored.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        String unit = getResources().getString(R.string.main_speed_unit);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);
        TextView text = (TextView) dialog.findViewById(R.id.tv_speed_value);
        text.setText(R.string.homefragment_dialog_isConnect);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on each return to the screen, so preset names, colours, brightness, pointer angle and
     * the vehicle panel always reflect the latest saved values.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The connection flag is sampled only here; a connection change while the screen stays
        // resumed is not seen until the next resume.
        isLights = MainFragment.isConnect;
        if (isLights) {
            mImage_open_close.setImageResource(R.mipmap.lights_start);
        } else {
            mImage_open_close.setImageResource(R.mipmap.lights_colse);
        }
        // The wheel centre must be known before any touch is handled, since onTouch measures
        // angles from yuan_x and yuan_y.
        getBGXY();
        // Restores the pointer to the angle saved with the last colour, 0 if none was saved.
        float jiaodu = preferences.getFloat("color_jiaodu", 0);
        setSpeedValue(jiaodu);
        int liangdu = preferences.getInt("color_liangdu", 0);
        mSeekbar_color.setProgress(liangdu);
        // The modes and music build their frames from the current colour and brightness.
        color_rgb = preferences.getString("color_rgb", "FF0000");
        // %02x gives two lowercase digits, e.g. brightness 5 becomes "05" and 200 becomes "c8".
        color_liangdu = String.format("%02x", liangdu);
        name1 = preferences.getString("light_name1", "Green");
        name2 = preferences.getString("light_name2", "Blue");
        name3 = preferences.getString("light_name3", "Red");
        name4 = preferences.getString("light_name4", "Yellow");
        rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
        // The presets are painted from preferences here because the settings screen can change
        // them while this fragment is paused.
        gradientDrawable1.setColor(rgb1);
        gradientDrawable2.setColor(rgb2);
        gradientDrawable3.setColor(rgb3);
        gradientDrawable4.setColor(rgb4);
        mText_name1.setText(name1);
        mText_name2.setText(name2);
        mText_name3.setText(name3);
        mText_name4.setText(name4);
        mText_name1.setTextColor(rgb1);
        mText_name2.setTextColor(rgb2);
        mText_name3.setTextColor(rgb3);
        mText_name4.setTextColor(rgb4);
        //type
        set_ui();
    }

    //是否选择音乐模式ui修改
    private void isMusicUiDiffrence(int type) {
        // Type 4 switches to the music panel; every other value brings back the colour picker, and
        // both paths hide the preset row so no preset stays marked.
        if (type == 4) {
            mImage_open_close.setVisibility(View.GONE);
            relate_route_color.setVisibility(View.GONE);
            fragment_color_select_yuan.setVisibility(View.GONE);
            view_pick.setVisibility(View.GONE);
            fragment_light_music.setVisibility(View.VISIBLE);
        } else {
            view_pick.setVisibility(View.VISIBLE);
            fragment_light_music.setVisibility(View.GONE);
            relate_route_color.setVisibility(View.GONE);
            // Type 37 hides the on/off button with INVISIBLE, which keeps its space in the layout,
            // unlike GONE.
            if (MainFragment.vehicle_type.equals("37")) {
                mImage_open_close.setVisibility(View.INVISIBLE);
            } else {
                mImage_open_close.setVisibility(View.VISIBLE);
            }
            fragment_color_select_yuan.setVisibility(View.VISIBLE);
        }
    }

    //根据不同的车型修改UI
    private void set_ui() {
        // Shows exactly one of six panels for the current vehicle type: "4", "7", "12", "20" or
        // "30", and "11" each have their own, and every other type falls to the hoverboard panel.
        if (MainFragment.vehicle_type.equals("4")) {
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.VISIBLE);
            ebike_liner.setVisibility(View.GONE);
            jetway_light.setVisibility(View.GONE);
            dyu_light.setVisibility(View.GONE);
            liner_new_blot_light.setVisibility(View.GONE);
        } else if (MainFragment.vehicle_type.equals("7")) {
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.GONE);
            ebike_liner.setVisibility(View.VISIBLE);
            jetway_light.setVisibility(View.GONE);
            dyu_light.setVisibility(View.GONE);
            liner_new_blot_light.setVisibility(View.GONE);
        } else if (MainFragment.vehicle_type.equals("12")) {
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.GONE);
            ebike_liner.setVisibility(View.GONE);
            jetway_light.setVisibility(View.GONE);
            dyu_light.setVisibility(View.VISIBLE);
            liner_new_blot_light.setVisibility(View.GONE);
        } else if (MainFragment.vehicle_type.equals("20") || MainFragment.vehicle_type.equals("30")) { //螺栓
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.GONE);
            ebike_liner.setVisibility(View.GONE);
            jetway_light.setVisibility(View.GONE);
            dyu_light.setVisibility(View.GONE);
            liner_new_blot_light.setVisibility(View.VISIBLE);
        } else if (MainFragment.vehicle_type.equals("11")) {
            ebike_liner.setVisibility(View.GONE);
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.GONE);
            jetway_light.setVisibility(View.VISIBLE);
            dyu_light.setVisibility(View.GONE);
            liner_new_blot_light.setVisibility(View.GONE);
            // The jetway panel restores its last state, defaulting to headlight off, beam on, hue
            // 383 and brightness 128; hue 383 maps to RGB 00, 80, 7f by the bar formula.
            headLightOn = preferences.getBoolean("head_light", false);
            beamLightOn = preferences.getBoolean("beam_light", true);
            jetway_light_seekbar.setProgress(preferences.getInt("seekbar_beam", 383));
            jetway_light_liangdu_seekbar.setProgress(preferences.getInt("liangdu_beam", 128));
            jetway_headlight_button.setSelected(headLightOn);
            jetway_atmosphere_button.setSelected(beamLightOn);
        } else {
            ebike_liner.setVisibility(View.GONE);
            hoverboard_light.setVisibility(View.VISIBLE);
            scooter_light.setVisibility(View.GONE);
            jetway_light.setVisibility(View.GONE);
            dyu_light.setVisibility(View.GONE);
            liner_new_blot_light.setVisibility(View.GONE);
        }

        // These five types offer the music mode, and their brightness bar is hidden because their
        // frames take brightness from color_liangdu as saved.
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("18") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")) {
            fragment_light_seekbar.setVisibility(View.GONE);
            light_music.setVisibility(View.VISIBLE);
        } else {
            fragment_light_seekbar.setVisibility(View.VISIBLE);
            light_music.setVisibility(View.GONE);
        }
        if (MainFragment.vehicle_type.equals("37")) {
            mImage_open_close.setVisibility(View.INVISIBLE);
        } else {
            mImage_open_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Measuring with an UNSPECIFIED spec of size 0 lets the image report its own desired size
     * without waiting for layout, so this works even before the view is drawn.
     */
    public void getBGXY() {
        int view_width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int view_height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        Log.d(TAG, "view_width=" + view_width + "view_height=" + view_height);
        mImage_bg.measure(view_width, view_height);
        mImage_bgheight = mImage_bg.getMeasuredHeight();
        mImage_bgwidth = mImage_bg.getMeasuredWidth();
        // The halves are taken with integer division before becoming floats, e.g. a width of 301
        // gives a centre of 150, not 150.5.
        yuan_x = mImage_bgwidth / 2;
        yuan_y = mImage_bgheight / 2;
        Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);
    }

    /**
     * A new animator turns the pointer from its current rotation to the given angle each call;
     * negative angles such as -80 are valid rotations.
     */
    public void setSpeedValue(float value) {
        indicatorAnimator = ObjectAnimator.ofFloat(mImage_zhizhen, "rotation", value);
        indicatorAnimator.start();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches are sorted by view id; only the wheel sends colours, and a press on either view
        // first closes the mode list.
        switch (v.getId()) {
            case R.id.light_color_bg:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setColorUnchoose();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // A move only recomputes the angle; the pointer does not turn and nothing
                        // is sent until the finger lifts.
                        atan = 0;
                        v1 = 0;
                        eventX = event.getX();
                        eventY = event.getY();
                        ey = Math.abs(eventY);
                        ex = Math.abs(eventX);
                        yx = Math.abs(yuan_x);
                        yy = Math.abs(yuan_y);
                        x_x = Math.abs(ex - yx);
                        x_y = Math.abs(ey - yy);
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                        // Screen y grows downwards, so ey <= yy is the upper half; each branch
                        // adds the quarter it lies in, making the angle clockwise from straight
                        // up.
                        if (ey <= yy && ex >= yx) {
                            // With the centre at (100, 100), a touch at (150, 50) gives 45, (150,
                            // 150) gives 135, (50, 150) gives 225 and (50, 50) gives 315. Level
                            // with the centre x_y is 0, so float division gives Infinity and atan
                            // 90; at the centre itself 0/0 gives NaN.
                            v1 = x_x / x_y;
                            atan = Math.atan(v1) * 180 / Math.PI;
                        } else if (ey > yy && ex > yx) {
                            v1 = x_y / x_x;
                            atan = Math.atan(v1) * 180 / Math.PI + 90;
                        } else if (ey > yy && ex < yx) {
                            v1 = x_x / x_y;
                            atan = Math.atan(v1) * 180 / Math.PI + 180;
                        } else if (ey <= yy && ex <= yx) {
                            v1 = x_y / x_x;
                            atan = Math.atan(v1) * 180 / Math.PI + 270;
                        }
                        Log.d(TAG, "v1==" + v1);
                        Log.d(TAG, "ey==" + ey);
                        Log.d(TAG, "yy==" + yy);
                        Log.d(TAG, "ex==" + ex);
                        Log.d(TAG, "yx==" + yx);
                        Log.d(TAG, "atan111==" + atan);
                        Log.d(TAG,
                                "------------------------------------------------------------");
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        atan = 0;
                        v1 = 0;
                        eventX = event.getX();
                        eventY = event.getY();
                        ey = Math.abs(eventY);
                        ex = Math.abs(eventX);
                        yx = Math.abs(yuan_x);
                        yy = Math.abs(yuan_y);
                        x_x = Math.abs(ex - yx);
                        x_y = Math.abs(ey - yy);
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                        if (ey <= yy && ex >= yx) {
                            v1 = x_x / x_y;
                            atan = Math.atan(v1) * 180 / Math.PI;
                        } else if (ey > yy && ex > yx) {
                            v1 = x_y / x_x;
                            atan = Math.atan(v1) * 180 / Math.PI + 90;
                        } else if (ey > yy && ex < yx) {
                            v1 = x_x / x_y;
                            atan = Math.atan(v1) * 180 / Math.PI + 180;
                        } else if (ey <= yy && ex <= yx) {
                            v1 = x_y / x_x;
                            atan = Math.atan(v1) * 180 / Math.PI + 270;
                        }
                        Log.d(TAG, "v1==" + v1);
                        Log.d(TAG, "ey==" + ey);
                        Log.d(TAG, "yy==" + yy);
                        Log.d(TAG, "ex==" + ex);
                        Log.d(TAG, "yx==" + yx);
                        Log.d(TAG, "atan==" + atan);
                        Log.d(TAG,
                                "------------------------------------------------------------");
                        // The cast relies on the wheel image holding a bitmap drawable; a
                        // different drawable type would throw here.
                        bitmap = ((BitmapDrawable) mImage_bg.getDrawable())
                                .getBitmap();
                        // A release outside the measured size, or on its zero edge, leaves the
                        // wheel state untouched and sends nothing.
                        if (eventX >= mImage_bgwidth || eventX <= 0
                                || eventY >= mImage_bgheight || eventY <= 0) {
                            break;
                        }
                        // The touch coordinates are used directly as bitmap coordinates, so this
                        // assumes the bitmap is drawn at its own size.
                        pixel = bitmap.getPixel((int) eventX, (int) eventY);
                        r = Color.red(pixel);
                        g = Color.green(pixel);
                        b = Color.blue(pixel);
                        // Pure black pixels send nothing and leave the pointer where it was, so
                        // only coloured parts of the wheel pick a colour.
                        if (r == 0 && g == 0 && b == 0) {
                            break;
                        }
                        // The pointer turns only after a usable colour was found, so it always
                        // points at the colour that is about to be sent.
                        setSpeedValue((float) atan);
                        color_r = Integer.toHexString(r);
                        if (color_r.length() < 2) {
                            color_r = "0" + color_r;
                        }
                        color_g = Integer.toHexString(g);
                        if (color_g.length() < 2) {
                            color_g = "0" + color_g;
                        }
                        color_b = Integer.toHexString(b);
                        if (color_b.length() < 2) {
                            color_b = "0" + color_b;
                        }
                        color_liangdu = Integer
                                .toHexString(mSeekbar_color.getProgress());
                        if (color_liangdu.length() < 2) {
                            color_liangdu = "0" + color_liangdu;
                        }
                        // From here on the release builds, saves and sends the frame by the same
                        // checksum and vehicle-type rules as pickview_send.
                        int zero1 = getZeroOfTime("33");
                        int zero2 = getZeroOfTime("FF");
                        int zero3 = getZeroOfTime(color_r);
                        int zero4 = getZeroOfTime(color_g);
                        int zero5 = getZeroOfTime(color_b);
                        int zero6 = getZeroOfTime(color_liangdu);
                        zero = zero1 + zero2 * 2 + zero3 + zero4 + zero5 + zero6;
                        String s = Integer.toHexString(zero);
                        if (s.length() < 2) {
                            s = "0" + s;
                        }
                        String data = "33FFFF" + color_r + color_g + color_b
                                + color_liangdu;
                        color_rgb = color_r + color_g + color_b;
                        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                                || MainFragment.vehicle_type.equals("18")) {
                            result = "aa33a1" + s + color_r + color_g + color_b + color_liangdu + s + "bb";
                            Log.d(TAG, "result==1" + result + "color_liangdu=" + color_liangdu + "s=" + s);
                        } else if (MainFragment.vehicle_type.equals("33")) {
                            String check_str = "33A105" + color_rgb + color_liangdu;
                            int check_zero = 0;
                            for (int i = 0; i < check_str.length() / 2; i++) {
                                String str = check_str.substring(i * 2, (i * 2) + 2);
                                int value = getZeroOfTime(str);
                                check_zero = check_zero + value;
                            }
                            String check_hex = Integer.toHexString(check_zero);
                            if (check_hex.length() < 2) {
                                check_hex = "0" + check_hex;
                            }
                            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21")) {
                            int beamBright = preferences.getInt("liangdu_beam", 128);
                            color_rgb = color_g + color_r + color_b;
                            String color_value = getColor_Value(color_rgb, beamBright);
                            result = "LGHT+A40A" + color_value;
                        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                            int beamBright = preferences.getInt("liangdu_beam", 128);
                            color_rgb = color_g + color_r + color_b;
                            String color_value = getColor_Value(color_rgb, beamBright);
                            result = "AT#M1" + color_value;
                        } else if (MainFragment.vehicle_type.equals("28")) {
                            int beamBright = preferences.getInt("liangdu_beam", 128);
                            color_rgb = color_r + color_g + color_b;
                            String color_value = getColor_Value(color_rgb, beamBright);
                            result = "LGHT+A40A" + color_value;
                        } else {
                            result = "AA" + data + s + "BB";
                            editor.putString("color_data", "33FFFF");
                        }
                        Log.d(TAG, "result===" + result + " " + pixel);
                        editor.putString("color_rgb", color_rgb);
                        editor.putInt("color_liangdu",
                                mSeekbar_color.getProgress());
                        editor.putFloat("color_jiaodu", (float) atan);
                        editor.putString("light_text_mode",
                                getActivity().getString(R.string.lightragment_solid));
                        editor.commit();
                        if (isLightOpen) {
                            // The text-frame types use sendString and the rest sendHexString, the
                            // same split as in pickview_send.
                            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                                LFBluetootService.getInstent().sendString(result);
                            } else {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }
                        mTextview_mode.setText(R.string.lightragment_solid);

                    }
                    break;
                }
                break;
            // A press on this layout closes the mode list as well; no colour is picked here.
            case R.id.light_lin:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setColorUnchoose();
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returning true consumes the whole gesture, which keeps the move and release events
        // coming to this listener after the press.
        return true;
    }

    /**
     * Counts the zero bits of a hex string: each pass of n & (n - 1) clears the lowest set bit, c
     * counts the set bits, and length * 4 - c is the zero count. "33" gives 4, "A1" gives 5, "05"
     * gives 6, "2B" gives 4 and "FF" gives 0. Callers pass two to six digits; a non-hex string
     * makes parseInt throw NumberFormatException.
     */
    public static int getZeroOfTime(String s) {
        int n = Integer.parseInt(s, 16);
        int c = 0;
        while (n != 0) {
            n = n & (n - 1);
            c++;
        }
        return s.length() * 4 - c;
    }

    /**
     * Dragging sends nothing; all seek bar work happens in onStopTrackingTouch, once the finger
     * lifts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both flags serve two panels each: is_Switch the adventure light and the automatic switch,
     * is_head the new bolt switch and the headlight mode button; the receiver overwrites them from
     * the device's replies.
     */
    private boolean is_Switch = false;  //方向灯按键的开关
    private boolean is_head = false; //动圈 按键的开关
    private boolean is_show = false;  //点击图片换图片
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Acts when a bar is released: the brightness bar re-sends the saved colour at the new
        // brightness, the scooter bar sends a level, and the two jetway bars send a scaled beam
        // colour.
        switch (seekBar.getId()) {
            case R.id.color_seekbar:
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // Bands of 51 turn progress into a step for the plus and minus buttons, e.g. 120
                // falls in step 2 and 255 in step 5.
                if (mSeekbar_color.getProgress() <= 50) {
                    liangduCount = 0;
                } else if (mSeekbar_color.getProgress() <= 101) {
                    liangduCount = 1;
                } else if (mSeekbar_color.getProgress() <= 152) {
                    liangduCount = 2;
                } else if (mSeekbar_color.getProgress() <= 203) {
                    liangduCount = 3;
                } else if (mSeekbar_color.getProgress() <= 254) {
                    liangduCount = 4;
                } else if (mSeekbar_color.getProgress() >= 255) {
                    liangduCount = 5;
                }
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                // The added 4 covers the zero bits of "33" and "FFFF". For FF0000 at progress 128,
                // the colour has 16 zero bits and "80" has 7, so the sum is 27 and the frame
                // becomes "AA33FFFFFF0000801bBB".
                int s1 = getZeroOfTime(color_rgb);
                int s = getZeroOfTime(color_liangdu);
                zero = s1 + s + 4;
                String zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }

                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    // These five types always end with the fixed byte "05" instead of a computed
                    // checksum.
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A105" + color_rgb + color_liangdu;
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    editor.putInt("liangdu_beam", mSeekbar_color.getProgress());
                    String color_value = getColor_Value(color_rgb, mSeekbar_color.getProgress());
                    result = "LGHT+A40A" + color_value;
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    editor.putInt("liangdu_beam", mSeekbar_color.getProgress());
                    String color_value = getColor_Value(color_rgb, mSeekbar_color.getProgress());
                    result = "AT#M1" + color_value;
                } else {
                    result = "AA33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                    editor.putString("color_data", "33FFFF");
                }
                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                // Saving the step lets the minus and plus buttons continue from the bar's
                // position.
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
            case R.id.scooter_light_seekbar:
                // Each 20 steps of the scooter bar make one level, from 0 (under 10) to 15, and the
                // level is sent as one byte. Progress above 300 keeps the previous level.
                if (scooter_light_seekbar.getProgress() < 10) {
                    scooterProgress = 0;
                } else if (scooter_light_seekbar.getProgress() <= 20) {
                    scooterProgress = 1;
                } else if (scooter_light_seekbar.getProgress() <= 40) {
                    scooterProgress = 2;
                } else if (scooter_light_seekbar.getProgress() <= 60) {
                    scooterProgress = 3;
                } else if (scooter_light_seekbar.getProgress() <= 80) {
                    scooterProgress = 4;
                } else if (scooter_light_seekbar.getProgress() <= 100) {
                    scooterProgress = 5;
                } else if (scooter_light_seekbar.getProgress() <= 120) {
                    scooterProgress = 6;
                } else if (scooter_light_seekbar.getProgress() <= 140) {
                    scooterProgress = 7;
                } else if (scooter_light_seekbar.getProgress() <= 160) {
                    scooterProgress = 8;
                } else if (scooter_light_seekbar.getProgress() <= 180) {
                    scooterProgress = 9;
                } else if (scooter_light_seekbar.getProgress() <= 200) {
                    scooterProgress = 10;
                } else if (scooter_light_seekbar.getProgress() <= 220) {
                    scooterProgress = 11;
                } else if (scooter_light_seekbar.getProgress() <= 240) {
                    scooterProgress = 12;
                } else if (scooter_light_seekbar.getProgress() <= 260) {
                    scooterProgress = 13;
                } else if (scooter_light_seekbar.getProgress() <= 280) {
                    scooterProgress = 14;
                } else if (scooter_light_seekbar.getProgress() <= 300) {
                    scooterProgress = 15;
                }
                // The level is sent as one byte, e.g. level 10 becomes "0a".
                color_liangdu = Integer.toHexString(scooterProgress);
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                // "2B" has 4 zero bits, so level 5 ("05", 6 zero bits) gives a checksum of 10 and
                // the frame "AA2B050aBB".
                int s1_1 = getZeroOfTime("2B");
                int s_1 = getZeroOfTime(color_liangdu);
                zero = s1_1 + s_1;
                String liangdu_zero = Integer.toHexString(zero);
                if (liangdu_zero.length() < 2) {
                    liangdu_zero = "0" + liangdu_zero;
                }

                result = "AA2B" + color_liangdu + liangdu_zero + "BB";
                // 延时操作，要等上面的命令都执行完了再操作
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAtmospherelightOpen) {
                            LFBluetootService.getInstent().sendHexString(result);
                            editor.putInt("scooter_pro", scooter_light_seekbar.getProgress());
                            editor.putString("scooter_send", result);
                            editor.commit();
                        }
                    }
                }, 200);
                break;
            case R.id.jetway_light_seekbar:
                // Each third of the 0 to 765 bar fades between two channels: 0 is pure red, 255
                // pure blue, 510 pure green, and e.g. 383 gives red 0, green 128, blue 127.
                int beamProgress = jetway_light_seekbar.getProgress();

                if (beamProgress <= 255) {
                    beamRed = 255 - beamProgress;
                    beamGreen = 0;
                    beamBlue = beamProgress;
                } else if (beamProgress <= 510) {
                    beamRed = 0;
                    beamGreen = beamProgress - 255;
                    beamBlue = 510 - beamProgress;
                } else {
                    beamRed = beamProgress - 510;
                    beamGreen = 765 - beamProgress;
                    beamBlue = 0;
                }

                // Each channel lies in 0 to 255, so padding to two digits is all the formatting it
                // needs.
                String beamRedStr = Integer.toHexString(beamRed);
                if (beamRedStr.length() < 2)
                    beamRedStr = "0" + beamRedStr;
                String beamGreenStr = Integer.toHexString(beamGreen);
                if (beamGreenStr.length() < 2)
                    beamGreenStr = "0" + beamGreenStr;

                String beamBlueStr = Integer.toHexString(beamBlue);
                if (beamBlueStr.length() < 2)
                    beamBlueStr = "0" + beamBlueStr;

                String beamSeekRgb = beamRedStr + beamGreenStr + beamBlueStr;
                // The colour is scaled by the jetway brightness saved in liangdu_beam, 128 if none
                // was saved.
                int beamBright = preferences.getInt("liangdu_beam", 128);
                String rgbBeamSeek = getColorValue(beamSeekRgb, beamBright);
                editor.putInt("seekbar_beam", beamProgress);
                // The unscaled hue is stored as color_rgb, so the brightness bar can later rescale
                // it without losing colour.
                editor.putString("color_rgb", beamSeekRgb);
                editor.commit();
                Log.w(TAG, "beamProgress==" + beamProgress + "--beamSeekRgb--" + beamSeekRgb + "\nrgbBeamSeekSend--" + rgbBeamSeek);
                // While the beam is off the new hue is only saved; turning the beam on sends it.
                if (beamLightOn) {
                    LFBluetootService.getInstent().sendString(rgbBeamSeek);
                }
                break;
            case R.id.jetway_light_liangdu_seekbar:
                int beamProgressBright = jetway_light_liangdu_seekbar.getProgress();
                // The floor of 2 keeps the scale factor above zero, e.g. a full channel at
                // brightness 2 becomes 255 * 2 / 255 = 2.
                if (beamProgressBright < 2) {
                    beamProgressBright = 2;
                }

                // The saved hue is re-read so the brightness change applies to the colour last
                // chosen on the hue bar or a jetway preset.
                color_rgb_beam = preferences.getString("color_rgb", "FF0000");
                String rgbBeam = getColorValue(color_rgb_beam, beamProgressBright);
                editor.putInt("liangdu_beam", beamProgressBright).commit();
                Log.i(TAG, "beam_seekBar_bright==" + beamProgressBright + "--rgbBeam--" + rgbBeam);
                if (beamLightOn) {
                    LFBluetootService.getInstent().sendString(rgbBeam);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Each case handles one control registered in initEvent; frames are built by the same
        // vehicle-type rules as pickview_send.
        switch (v.getId()) {
            // Both open the preset editor with request code 1, which onActivityResult matches to
            // reload the presets.
            case R.id.light_setting:
            case R.id.light_edit:
                Intent intent = new Intent(getActivity(), LightSettingActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.light_color_choose:
                if (isColorSelect) {
                    setColorUnchoose();
                } else {
                    setColorChoose();
                }
                break;
            case R.id.light_open_close:
                // Switching off sends a frame that keeps the mode header but sets colour and
                // brightness to zero; this frame is sent whatever isLightOpen held, since it is
                // the switch itself.
                if (isLightOpen) {
                    isLightOpen = false;
                    mImage_open_close
                            .setImageResource(R.mipmap.lights_colse);
                    if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                            || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                            || MainFragment.vehicle_type.equals("18")) {
                        // These five types use a fixed all-zero frame with the fixed end byte
                        // "05".
                        result = "AA33A1050000000005BB";
                    } else if (MainFragment.vehicle_type.equals("33")) {
                        // Zero bits of "33A105" and four zero bytes: 4 + 5 + 6 + 32 = 47, so the
                        // frame ends "2fBB".
                        String check_str = "33A10500000000";
                        int check_zero = 0;
                        for (int i = 0; i < check_str.length() / 2; i++) {
                            String str = check_str.substring(i * 2, (i * 2) + 2);
                            int value = getZeroOfTime(str);
                            check_zero = check_zero + value;
                        }
                        String check_hex = Integer.toHexString(check_zero);
                        if (check_hex.length() < 2) {
                            check_hex = "0" + check_hex;
                        }
                        result = "AA" + "33A105" + "000000" + "00" + check_hex + "BB";
                    } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        // The text-frame types send the last saved mode byte, "A4" by default,
                        // with a zero colour.
                        String color_data = preferences.getString("color_data", "A4");
                        result = "LGHT+" + color_data + "0A000000";
                    } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                        result = "AT#V9";
                    } else {
                        // The fixed checksum follows the same rule as the default frames: "33"
                        // gives 4 and four zero bytes give 32, so 36 = 0x24.
                        result = "AA33FFFF" + "0000000024BB";
                    }
                    Log.d(TAG, "result------=====" + result);
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                } else {
                    // Switching on restores the saved state: for type 4 the scooter level and its
                    // last frame, then the colour frame for the current mode.
                    isLightOpen = true;
                    mImage_open_close.setImageResource(R.mipmap.lights_start);
                    if (MainFragment.vehicle_type.equals("4")) {
                        if (preferences.getInt("scooter_pro", 0) != 0) {
                            scooter_light_seekbar.setProgress(preferences.getInt("scooter_pro", 0));
                        }
                        if (!TextUtils.isEmpty(preferences.getString("scooter_send", ""))) {
                            LFBluetootService.getInstent().sendHexString(preferences.getString("scooter_send", ""));
                        }
                    }
                    //-------------------自发光-----------------
                    color_rgb = preferences.getString("color_rgb", "FF0000");
                    // color_data is the header saved by the last mode: "33FFFF" for wheel colours,
                    // "330005" for solid, "33A205" for random, "33A305" for stealth.
                    String color_data = preferences.getString("color_data", "33FFFF");
                    int liangdu = preferences.getInt("color_liangdu", 0);
                    color_liangdu = Integer.toHexString(liangdu);
                    if (color_liangdu.length() < 2) {
                        color_liangdu = "0" + color_liangdu;
                    }
                    // Counting the header's own zero bits keeps the checksum right for each mode:
                    // "33FFFF" adds 4, "330005" adds 18, "33A205" adds 15.
                    int s2 = getZeroOfTime(color_liangdu);
                    int s3 = getZeroOfTime(color_rgb);
                    int s_color_data = getZeroOfTime(color_data);
                    zero = s_color_data + s2 + s3;
                    zero_liangdu = Integer.toHexString(zero);
                    if (zero_liangdu.length() < 2) {
                        zero_liangdu = "0" + zero_liangdu;
                    }

                    if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                            || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                            || MainFragment.vehicle_type.equals("18")) {
                        result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                    } else if (MainFragment.vehicle_type.equals("33")) {
                        String check_str = "33A105" + color_rgb + color_liangdu;
                        int check_zero = 0;
                        for (int i = 0; i < check_str.length() / 2; i++) {
                            String str = check_str.substring(i * 2, (i * 2) + 2);
                            int value = getZeroOfTime(str);
                            check_zero = check_zero + value;
                        }
                        String check_hex = Integer.toHexString(check_zero);
                        if (check_hex.length() < 2) {
                            check_hex = "0" + check_hex;
                        }
                        result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                    } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        color_data = preferences.getString("color_data", "A4");
                        int beamBright = preferences.getInt("liangdu_beam", 128);
                        String color_value = getColor_Value(color_rgb, beamBright);
                        // The saved mode byte ("A4", "A0" or "A6") is put back in front of the
                        // scaled colour, so switching on returns to the last text-frame mode.
                        result = "LGHT+" + color_data + "0A" + color_value;
                    } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                        result = "AT#V8";
                    } else {
                        result = "AA" + color_data + color_rgb + color_liangdu
                                + zero_liangdu + "BB";
                    }
                    Log.d(TAG, "result------=====" + result);
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }

                break;
            // Solid mode re-sends the saved colour with the solid header, saves brightness 255 and
            // solid as the mode, and closes the mode list.
            case R.id.light_solid:
                hoverboard_text_select(1);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");
                int s2 = getZeroOfTime(color_rgb);
                // 18 is the zero-bit count of "33", "00", "05" and "FF": 4 + 8 + 6 + 0. The sum is
                // always 18 or more, so the hex string already has two digits without padding.
                zero = s2 + 18;
                zero_liangdu = Integer.toHexString(zero);
                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A105" + color_rgb + color_liangdu;
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "LGHT+A40A" + color_value;
                    // The mode byte is saved so switching the light off and on keeps solid mode
                    // for these types.
                    editor.putString("color_data", "A4");
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "AT#M1" + color_value;
                } else {
                    // The default frame carries a fixed "FF" brightness, matching the 255 saved
                    // below.
                    result = "AA330005" + color_rgb + "FF" + zero_liangdu + "BB";
                    editor.putString("color_data", "330005");
                }

                if (isLightOpen) {
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode",
                        getActivity().getString(R.string.lightragment_solid));
                editor.commit();
                mTextview_mode.setText(R.string.lightragment_solid);
                setColorUnchoose();
                break;
            // Random mode follows the same path as solid with header "33A205", or "33A305" for the
            // five music-capable types, and sends no brightness byte for those five.
            case R.id.light_random:
                hoverboard_text_select(2);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");
                s2 = getZeroOfTime(color_rgb);
                // 15 is the zero-bit count of "33", "A2", "05" and "FF": 4 + 5 + 6 + 0.
                zero = s2 + 15;
                zero_liangdu = String.format("%02x", zero);

                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    result = "AA33A305" + color_rgb + "0005BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A305" + color_rgb + "00";
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A305" + color_rgb + "00" + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "LGHT+A00A" + color_value;
                    editor.putString("color_data", "A0");
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "AT#M3" + color_value;
                } else {
                    result = "AA33A205" + color_rgb + "FF" + zero_liangdu + "BB";
                    editor.putString("color_data", "33A205");
                }

                if (isLightOpen) {
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode",
                        getActivity().getString(R.string.lightfragment_random));
                editor.commit();
                mTextview_mode.setText(R.string.lightfragment_random);
                setColorUnchoose();
                break;
            // Stealth mode follows the same path with header "33A305" for the default frame and
            // "33A405" for the music-capable types.
            case R.id.light_stealth:
                hoverboard_text_select(3);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");
                mTextview_mode.setText(R.string.lightfragment_stealth);
                s2 = getZeroOfTime(color_rgb);
                // 14 is the zero-bit count of "33", "A3", "05" and "FF": 4 + 4 + 6 + 0.
                zero = s2 + 14;
                String zero_liangdu3 = String.format("%02x", zero);

                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    result = "AA33A405" + color_rgb + "0005BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A405" + color_rgb + "00";
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A405" + color_rgb + "00" + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "LGHT+A60A" + color_value;
                    editor.putString("color_data", "A6");
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    int beamBright = preferences.getInt("liangdu_beam", 128);
                    String color_value = getColor_Value(color_rgb, beamBright);
                    result = "AT#M4" + color_value;
                } else {
                    result = "AA33A305" + color_rgb + "FF" + zero_liangdu3 + "BB";
                    editor.putString("color_data", "33A305");
                }

                if (isLightOpen) {
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode", getActivity()
                        .getString(R.string.lightfragment_stealth));
                editor.commit();
                setColorUnchoose();
                break;
            // Steps the brightness down one of six levels, clamped at 0, and re-sends the saved
            // colour at the new level.
            case R.id.guangzhao_small:
                liangduCount = preferences.getInt("liangdu_count", 0);
                liangduCount--;
                if (liangduCount <= 0) {
                    liangduCount = 0;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // The step times 51 sets the bar, e.g. step 2 gives progress 102, which becomes
                // "66".
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color
                        .getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                int s1 = getZeroOfTime(color_rgb);
                int s = getZeroOfTime(color_liangdu);
                // For FF0000 at "66" the colour has 16 zero bits and "66" has 4, plus 4 for
                // "33FFFF", giving 24 = 0x18.
                zero = s1 + s + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }

                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A105" + color_rgb + color_liangdu;
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    // The text-frame types use the step's progress as beam brightness and save it,
                    // so their later frames keep it.
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String color_value = getColor_Value(color_rgb, liangduCount * 51);
                    result = "LGHT+A40A" + color_value;
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String color_value = getColor_Value(color_rgb, liangduCount * 51);
                    result = "AT#M1" + color_value;
                } else {
                    result = "AA33FFFF" + color_rgb + color_liangdu + zero_liangdu
                            + "BB";
                    editor.putString("color_data", "33FFFF");
                }

                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
            // Steps the brightness up one level, clamped at step 5, which sets the bar to 255, and
            // re-sends the colour the same way as the minus button.
            case R.id.guangzhao_lager:
                liangduCount = preferences.getInt("liangdu_count", 0);
                liangduCount++;
                if (liangduCount >= 5) {
                    liangduCount = 5;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color
                        .getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                int s0 = getZeroOfTime(color_rgb);
                s = getZeroOfTime(color_liangdu);
                zero = s0 + s + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }

                if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                        || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                        || MainFragment.vehicle_type.equals("18")) {
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                } else if (MainFragment.vehicle_type.equals("33")) {
                    String check_str = "33A105" + color_rgb + color_liangdu;
                    int check_zero = 0;
                    for (int i = 0; i < check_str.length() / 2; i++) {
                        String str = check_str.substring(i * 2, (i * 2) + 2);
                        int value = getZeroOfTime(str);
                        check_zero = check_zero + value;
                    }
                    String check_hex = Integer.toHexString(check_zero);
                    if (check_hex.length() < 2) {
                        check_hex = "0" + check_hex;
                    }
                    result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
                } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String color_value = getColor_Value(color_rgb, liangduCount * 51);
                    result = "LGHT+A40A" + color_value;
                } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String color_value = getColor_Value(color_rgb, liangduCount * 51);
                    result = "AT#M1" + color_value;
                } else {
                    result = "AA33FFFF" + color_rgb + color_liangdu + zero_liangdu
                            + "BB";
                    editor.putString("color_data", "33FFFF");
                }

                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                            || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                        LFBluetootService.getInstent().sendString(result);
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
            // Each preset button first marks itself in the preset row, then builds, saves and
            // sends its colour in its setLightButton method.
            case R.id.light_button1:
                hoverboard_color_select(1); //点击变换样式
                setLightButton1();
                break;
            case R.id.light_button2:
                hoverboard_color_select(2);
                setLightButton2();
                break;
            case R.id.light_button3:
                hoverboard_color_select(3);
                setLightButton3();
                break;
            case R.id.light_button4:
                hoverboard_color_select(4);
                setLightButton4();
                break;
            // Each scooter switch sends its frame, sends it again 200 ms later through the
            // handler, and flips its state; the device's 0xF7 status frames can later overwrite
            // that state.
            case R.id.scooter_headlight_button:  //头灯开关
                if (isLights) {
                    if (isHeadlightOpen) {
                        scooter_headlight_button.setImageResource(R.mipmap.lights_colse);
                        // "1B" has 4 zero bits and "00" has 8, so the end byte is 12 = 0x0C; the
                        // on frame with "01" (7 zero bits) ends in 0x0B.
                        result = "AA1B000CBB";
                        LFBluetootService.getInstent().sendHexString(result);
                        // The resend reads the shared result field when it runs, so another frame
                        // built within those 200 ms is what gets resent.
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                        isHeadlightOpen = false;
                    } else {
                        isHeadlightOpen = true;
                        scooter_headlight_button.setImageResource(R.mipmap.lights_start);
                        result = "AA1B010BBB";
                        LFBluetootService.getInstent().sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                    }
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.scooter_taillight_button:  //尾灯开关
                if (isLights) {
                    if (isTaillightOpen) {
                        scooter_taillight_button.setImageResource(R.mipmap.lights_colse);
                        // "3B" has 3 zero bits, so off ends in 3 + 8 = 11 = 0x0B and on in 3 + 7 =
                        // 10 = 0x0A.
                        result = "AA3B000BBB";
                        LFBluetootService.getInstent().sendHexString(result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                        isTaillightOpen = false;
                    } else {
                        isTaillightOpen = true;
                        scooter_taillight_button.setImageResource(R.mipmap.lights_start);
                        result = "AA3B010ABB";
                        LFBluetootService.getInstent().sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                    }
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.scooter_atmosphere_button:    //氛围灯开关
                if (isLights) {
                    if (isAtmospherelightOpen) {
                        scooter_atmosphere_button.setImageResource(R.mipmap.lights_colse);
                        // "2B" has 4 zero bits, so off ends in 12 = 0x0C and on in 11 = 0x0B, the
                        // same rule as the level frames.
                        result = "AA2B000CBB";
                        LFBluetootService.getInstent().sendHexString(result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                        isAtmospherelightOpen = false;
                    } else {
                        isAtmospherelightOpen = true;
                        scooter_atmosphere_button.setImageResource(R.mipmap.lights_start);
                        result = "AA2B010BBB";
                        LFBluetootService.getInstent().sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(result);
                            }
                        }, 200);
                    }
                } else {
                    isConnectBlue();
                }
                Log.i("lightfragment=", "result=" + result);
                break;
            // The minus and plus buttons move the level by one within 0 to 15, move the bar to
            // level * 20 (which the bar's bands map back to the same level), and send only while
            // the atmosphere light is on.
            case R.id.scooter_light_small:   //黑色减
                scooterProgress--;
                if (scooterProgress < 0) {
                    scooterProgress = 0;
                }
                Log.i("==========", "zzzzzzzzz=" + scooterProgress);
                scooter_light_seekbar.setProgress(scooterProgress * 20);
                String small_hex = Integer.toHexString(scooterProgress);
                if (small_hex.length() < 2) {
                    small_hex = "0" + small_hex;
                }
                // Level 3 ("03", 6 zero bits) gives 4 + 6 = 10 and the frame "AA2B030aBB".
                zero = getZeroOfTime("2B") + getZeroOfTime(small_hex);
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA2B" + small_hex + zero_liangdu + "BB";
                if (isAtmospherelightOpen) {
                    LFBluetootService.getInstent().sendHexString(result);
                }
                Log.i("lightfragment=", "result=" + result);
                break;
            case R.id.scooter_light_lager: //绿色加
                scooterProgress++;
                if (scooterProgress > 15) {
                    scooterProgress = 15;
                }
                scooter_light_seekbar.setProgress(scooterProgress * 20);
                String lager_hex = Integer.toHexString(scooterProgress);
                if (lager_hex.length() < 2) {
                    lager_hex = "0" + lager_hex;
                }
                zero = getZeroOfTime("2B") + getZeroOfTime(lager_hex);
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA2B" + lager_hex + zero_liangdu + "BB";
                if (isAtmospherelightOpen) {
                    LFBluetootService.getInstent().sendHexString(result);
                }
                break;
            // Music mode switches the panel and sends the music header with the current colour and
            // brightness fields and the fixed end byte "05"; the equaliser starts only when
            // connected.
            case R.id.light_music:  //音乐
                hoverboard_text_select(4);
                isMusicUiDiffrence(4);
                mTextview_mode.setText(R.string.music_itunes);
                setColorUnchoose();
                result = "AA33A505" + color_rgb + color_liangdu + "05BB";
                if (isLights) {
                    if (isLightOpen) {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                    musicSet();
                }
                break;
            // The new bolt switch flips is_head and the button at once; type 30 gets text commands
            // followed by a state query 200 ms later, other types a fixed hex frame.
            case R.id.new_bolt_switch_button:   //新螺栓开关按钮
                if (is_head) {
                    is_head = false;
                    if (MainFragment.vehicle_type.equals("30")) {
                        LFBluetootService.getInstent().sendString("HLGT=0");
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendString("HLGT=?");
                            }
                        }, 200);
                    } else {
                        LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                    }
                } else {
                    is_head = true;
                    if (MainFragment.vehicle_type.equals("30")) {
                        LFBluetootService.getInstent().sendString("HLGT=1");
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendString("HLGT=?");
                            }
                        }, 200);
                    } else {
                        LFBluetootService.getInstent().sendHexString("AA070601AABB");
                    }
                }
                new_bolt_switch_button.setSelected(is_head);
                break;
        }

    }

    /**
     * Highlights one mode label in white and greys the rest: 1 solid, 2 random, 3 stealth, any
     * other value music.
     */
    private void hoverboard_text_select(int type) {
        if (type == 1) {
            mTextview_solid.setTextColor(getResources().getColor(R.color.white));
            mTextview_random.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_stealth.setTextColor(getResources().getColor(R.color.login_forgot_text));
            light_music.setTextColor(getResources().getColor(R.color.login_forgot_text));
        } else if (type == 2) {
            mTextview_solid.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_random.setTextColor(getResources().getColor(R.color.white));
            mTextview_stealth.setTextColor(getResources().getColor(R.color.login_forgot_text));
            light_music.setTextColor(getResources().getColor(R.color.login_forgot_text));
        } else if (type == 3) {
            mTextview_solid.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_random.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_stealth.setTextColor(getResources().getColor(R.color.white));
            light_music.setTextColor(getResources().getColor(R.color.login_forgot_text));
        } else {
            mTextview_solid.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_random.setTextColor(getResources().getColor(R.color.login_forgot_text));
            mTextview_stealth.setTextColor(getResources().getColor(R.color.login_forgot_text));
            light_music.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //4颜色变换逻辑
    private void hoverboard_color_select(int type) {
        // Picking a preset hides the colour picker and shows the preset row with a marker under
        // the chosen button; select_gone undoes this.
        view_pick.setVisibility(View.GONE);
        relate_route_color.setVisibility(View.VISIBLE);
        select_gone.setVisibility(View.VISIBLE);
        if (type == 1) {
            light_button1_image.setVisibility(View.VISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.VISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.VISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.VISIBLE);
        }
    }

    //ButterKnife绑定按钮的点击处理
    @OnClick({R.id.select_gone, R.id.adventure_light_button, R.id.jetway_headlight_button, R.id.jetway_atmosphere_button,
            R.id.jetway_light_button1, R.id.jetway_light_button2, R.id.jetway_light_button3, R.id.jetway_light_button4,
            R.id.dyu_info_btn, R.id.dyu_headlight_button, R.id.dyu_automatic_switch_button})
    public void on_Click(View view) {
        // Handles the ButterKnife-bound buttons; several send a command and then, 200 ms later, a
        // query whose reply the receiver uses to set the button state.
        switch (view.getId()) {
            case R.id.select_gone:
                view_pick.setVisibility(View.VISIBLE);
                relate_route_color.setVisibility(View.GONE);
                select_gone.setVisibility(View.GONE);
                break;
            case R.id.adventure_light_button:
                // The headlight state is not flipped here; it changes only when the device answers
                // the query with HLGT=0 or HLGT=1.
                if (is_Switch) {
                    LFBluetootService.getInstent().sendString("HLGT=0");
                } else {
                    LFBluetootService.getInstent().sendString("HLGT=1");
                }
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                break;
            case R.id.jetway_headlight_button:
                // Like the adventure light, the shown state follows the receiver, which for this
                // panel also saves head_light.
                if (headLightOn) {
                    LFBluetootService.getInstent().sendString("HLGT=0");
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("HLGT=?");
                        }
                    }, 200);
                } else {
                    LFBluetootService.getInstent().sendString("HLGT=1");
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("HLGT=?");
                        }
                    }, 200);
                }
                break;
            case R.id.jetway_atmosphere_button:
                // The beam state flips locally and is saved; switching on rebuilds the frame from
                // the saved colour, "008080" when none was saved, scaled by the saved beam
                // brightness.
                if (beamLightOn) {
                    beamLightOn = false;
                    LFBluetootService.getInstent().sendString("LGHT+FF00000000");
                } else {
                    color_rgb = preferences.getString("color_rgb", "008080");  //jetway默认颜色
                    int liangdu = preferences.getInt("liangdu_beam", 128);
                    String result = getColorValue(color_rgb, liangdu);
                    LFBluetootService.getInstent().sendString(result);
                    beamLightOn = true;
                }
                jetway_atmosphere_button.setSelected(beamLightOn);
                editor.putBoolean("beam_light", beamLightOn).commit();
                break;
            // Preset positions on the hue bar: 510 is pure green, 255 pure blue, 0 pure red, and
            // 637 gives red 127, green 128, blue 0. Setting the progress from code does not call
            // onStopTrackingTouch, so the send happens in sendColorBeamStyle.
            case R.id.jetway_light_button1:
                jetway_color_select(1);
                if (beamLightOn) {
                    jetway_light_seekbar.setProgress(510);
                    sendColorBeamStyle("green", "00FF00", 510);
                }
                break;
            case R.id.jetway_light_button2:
                jetway_color_select(2);
                if (beamLightOn) {
                    jetway_light_seekbar.setProgress(255);
                    sendColorBeamStyle("blue", "0000FF", 255);
                }
                break;
            case R.id.jetway_light_button3:
                jetway_color_select(3);

                if (beamLightOn) {
                    jetway_light_seekbar.setProgress(0);
                    sendColorBeamStyle("red", "FF0000", 0);
                }
                break;
            case R.id.jetway_light_button4:
                jetway_color_select(4);
                if (beamLightOn) {
                    jetway_light_seekbar.setProgress(637);
                    sendColorBeamStyle("yellow", "FFFF00", 637);
                }
                break;
            case R.id.dyu_info_btn:   //图片 变换
                // Flips the explanatory text between visible and invisible on each tap.
                if (is_show){
                    dyu_light_text.setVisibility(View.INVISIBLE);
                    is_show = false;
                }else {
                    dyu_light_text.setVisibility(View.VISIBLE);
                    is_show = true;
                }
                break;
            case R.id.dyu_headlight_button:  //动圈开关按键
                // Sends the opposite of the current mode; is_head and the panel change only when
                // the LGHH+MODE reply arrives.
                if (is_head) {
                    LFBluetootService.getInstent().sendString("LGHH+MODE0");
                } else {
                    LFBluetootService.getInstent().sendString("LGHH+MODE1");
                }
                break;
            case R.id.dyu_automatic_switch_button:  //自动开关
                // Same pattern for the automatic switch, driven by is_Switch and the LGHH+S
                // replies.
                if (is_Switch){
                    LFBluetootService.getInstent().sendString("LGHH+OFF");
                }else {
                    LFBluetootService.getInstent().sendString("LGHH+ON");
                }
                break;
        }
    }

    //------------------将js11   的灯样式选择逻辑抽出来---------------------
    private void jetway_color_select(int type) {
        // Marks one of the four jetway preset buttons: 1 to 3 mark that button, any other value
        // the fourth.
        if (type == 1) {
            jetway_button_image1.setVisibility(View.VISIBLE);
            jetway_button_image2.setVisibility(View.INVISIBLE);
            jetway_button_image3.setVisibility(View.INVISIBLE);
            jetway_button_image4.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            jetway_button_image1.setVisibility(View.INVISIBLE);
            jetway_button_image2.setVisibility(View.VISIBLE);
            jetway_button_image3.setVisibility(View.INVISIBLE);
            jetway_button_image4.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            jetway_button_image1.setVisibility(View.INVISIBLE);
            jetway_button_image2.setVisibility(View.INVISIBLE);
            jetway_button_image3.setVisibility(View.VISIBLE);
            jetway_button_image4.setVisibility(View.INVISIBLE);
        } else {
            jetway_button_image1.setVisibility(View.INVISIBLE);
            jetway_button_image2.setVisibility(View.INVISIBLE);
            jetway_button_image3.setVisibility(View.INVISIBLE);
            jetway_button_image4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a preset beam colour scaled by the saved brightness and, only when sent, saves it as
     * color_rgb with its hue bar position so the bars stay in step.
     */
    private void sendColorBeamStyle(String colorStyle, String colorValue, int seekLen) {
        int seekBarLen = preferences.getInt("liangdu_beam", 128);
        String colorRgb = getColorValue(colorValue, seekBarLen);

        Log.i(TAG, "seekBarLen==" + seekBarLen + "--colorRgb--" + colorRgb);
        if (beamLightOn) {
            LFBluetootService.getInstent().sendString(colorRgb);
            editor.putString("color_rgb", colorValue);
            editor.putInt("seekbar_beam", seekLen);
            editor.commit();
        }
    }


    //设置有效值的颜色
    private String getColorValue(String color_rgb_beam, int beamProgressBright) {
        // Scales each channel by beamProgressBright / 255, multiplying before dividing so small
        // factors survive integer math: 0x80 at brightness 128 gives 128 * 128 / 255 = 64, "40".
        // Brightness 255 leaves a channel unchanged; the input must hold at least six hex digits
        // or substring throws.
        String color_r = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(0, 2), 16) * beamProgressBright / 255);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        String color_g = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(2, 4), 16) * beamProgressBright / 255);
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        String color_b = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(4, 6), 16) * beamProgressBright / 255);
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }

        // The jetway beam frame is the "LGHT+FF05" prefix plus the scaled colour, e.g. "FF8000" at
        // 128 gives "LGHT+FF05804000".
        String colorRgb = "LGHT+FF05" + color_r + color_g + color_b;
        Log.w("colorRgb", "colorRgb=" + color_r + "  " + color_g + "  " + color_b + "  " + beamProgressBright);
        return colorRgb;
    }

    //设置有效值的颜色
    private String getColor_Value(String color_rgb_beam, int beamProgressBright) {
        // Same scaling as getColorValue but without a prefix, so each caller adds its own frame
        // header, e.g. "A40A" or "AT#M1".
        String color_r = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(0, 2), 16) * beamProgressBright / 255);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        String color_g = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(2, 4), 16) * beamProgressBright / 255);
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        String color_b = Integer.toHexString(Integer.parseInt(color_rgb_beam.substring(4, 6), 16) * beamProgressBright / 255);
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }

        String colorRgb = color_r + color_g + color_b;
        Log.w("colorRgb", "colorRgb=" + color_r + "  " + color_g + "  " + color_b + "  " + beamProgressBright);
        return colorRgb;
    }

    private Random random;
    /**
     * Fills the equaliser with fake motion: every 500 ms it draws nine heights and posts them to
     * the UI thread, skipping the update while no activity is attached, until isMusic turns false.
     */
    private Thread thread = new Thread(new Runnable() {   //音乐的模拟线程
        @Override
        public void run() {
            while (isMusic) {

                try {
                    Thread.sleep(500);
                    Log.i("lightfragment=", "num1==" + "Log");
                    // nextInt(9) returns 0 to 8, so adding 1 keeps every index inside the
                    // ten-entry musicImg array.
                    final int num1 = random.nextInt(9) + 1;
                    final int num2 = random.nextInt(9) + 1;
                    final int num3 = random.nextInt(9) + 1;
                    final int num4 = random.nextInt(9) + 1;
                    final int num5 = random.nextInt(9) + 1;
                    final int num6 = random.nextInt(9) + 1;
                    final int num7 = random.nextInt(9) + 1;
                    final int num8 = random.nextInt(9) + 1;
                    final int num9 = random.nextInt(9) + 1;
                    Log.i("lightfragment=", "num1==" + num1);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                music_dong_1.setImageResource(musicImg[num1]);
                                music_dong_2.setImageResource(musicImg[num2]);
                                music_dong_3.setImageResource(musicImg[num3]);
                                music_dong_4.setImageResource(musicImg[num4]);
                                music_dong_5.setImageResource(musicImg[num5]);
                                music_dong_6.setImageResource(musicImg[num6]);
                                music_dong_7.setImageResource(musicImg[num7]);
                                music_dong_8.setImageResource(musicImg[num8]);
                                music_dong_9.setImageResource(musicImg[num9]);
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    });

    /**
     * Read by the music thread before each pass; cleared in onDestroyView, after which the loop
     * ends within one 500 ms sleep and the thread stays TERMINATED.
     */
    private boolean isMusic = true;   //音乐模拟线程是否继续

    /**
     * Restarts the icon spin each time the music mode is opened.
     */
    private void musicSet() {
        music_3_fa_guan.startAnimation(operatingAnim);
        // The equaliser thread is started once, the first time the music panel shows.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the equaliser loop so it no longer touches views that are being destroyed.
        isMusic = false;
    }

    /**
     * Hides the mode list and clears the flag, so the next tap on the mode layout opens it again.
     */
    private void setColorUnchoose() {
        mLin_color_select.setVisibility(View.GONE);
        isColorSelect = false;
    }

    private void setColorChoose() {
        isColorSelect = true;
        mLin_color_select.setVisibility(View.VISIBLE);
    }

    /**
     * Preset 2, blue by default: it reads the saved preset colour, turns the pointer to a fixed 50
     * degrees, builds the frame by vehicle type, saves colour, angle and solid mode, and sends if
     * the light is on.
     */
    private void setLightButton2() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer
                .toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        red = Color.red(rgb2);
        green = Color.green(rgb2);
        blue = Color.blue(rgb2);
        float jiaodu2 = preferences.getFloat("jiaodu2", 30f);
        // The saved preset angle is replaced by the constant, so the pointer always goes to 50
        // degrees and 50 is what gets saved as color_jiaodu.
        jiaodu2 = 50;
        setSpeedValue(jiaodu2);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // n = 4 covers the zero bits of "33" and "FFFF". Blue 0000ff at brightness ff gives 8 + 4
        // + 8 + 0 + 0 = 20, so the frame is "AA33FFFF0000ffff14BB".
        int n = 4;
        zero = getZeroOfTime(color_r) + n + getZeroOfTime(color_g)
                + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                || MainFragment.vehicle_type.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";
        } else if (MainFragment.vehicle_type.equals("33")) {
            String check_str = "33A105" + color_rgb + color_liangdu;
            int check_zero = 0;
            for (int i = 0; i < check_str.length() / 2; i++) {
                String str = check_str.substring(i * 2, (i * 2) + 2);
                int value = getZeroOfTime(str);
                check_zero = check_zero + value;
            }
            String check_hex = Integer.toHexString(check_zero);
            if (check_hex.length() < 2) {
                check_hex = "0" + check_hex;
            }
            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            // Type 28 keeps red, green, blue order while 19 and 21 put green first, the same split
            // the other colour handlers make.
            color_rgb = MainFragment.vehicle_type.equals("28") ? color_r + color_g + color_b : color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "AT#M1" + color_value;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
            editor.putString("color_data", "33FFFF");
        }

        editor.putString("color_rgb", color_rgb);
        editor.putFloat("color_jiaodu", jiaodu2);
        editor.putString("light_text_mode",
                getActivity().getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                LFBluetootService.getInstent().sendString(result);
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Preset 3, red by default; same steps as preset 2 with the pointer at a fixed 170 degrees.
     */
    private void setLightButton3() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer
                .toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        red = Color.red(rgb3);
        green = Color.green(rgb3);
        blue = Color.blue(rgb3);
        float jiaodu3 = preferences.getFloat("jiaodu3", 270f);
        jiaodu3 = 170;
        setSpeedValue(jiaodu3);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        int n = 4;
        // Red ff0000 at brightness 80 gives 0 + 4 + 8 + 8 + 7 = 27, so the frame is
        // "AA33FFFFff0000801bBB".
        zero = getZeroOfTime(color_r) + n + getZeroOfTime(color_g)
                + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                || MainFragment.vehicle_type.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";
        } else if (MainFragment.vehicle_type.equals("33")) {
            String check_str = "33A105" + color_rgb + color_liangdu;
            int check_zero = 0;
            for (int i = 0; i < check_str.length() / 2; i++) {
                String str = check_str.substring(i * 2, (i * 2) + 2);
                int value = getZeroOfTime(str);
                check_zero = check_zero + value;
            }
            String check_hex = Integer.toHexString(check_zero);
            if (check_hex.length() < 2) {
                check_hex = "0" + check_hex;
            }
            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "AT#M1" + color_value;
        } else if (MainFragment.vehicle_type.equals("28")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
            editor.putString("color_data", "33FFFF");
        }

        editor.putString("color_rgb", color_rgb);
        editor.putFloat("color_jiaodu", jiaodu3);
        editor.putString("light_text_mode",
                getActivity().getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                LFBluetootService.getInstent().sendString(result);
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Preset 4, yellow by default; same steps as preset 2 with the pointer at a fixed 220 degrees.
     */
    private void setLightButton4() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer
                .toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
        red = Color.red(rgb4);
        green = Color.green(rgb4);
        blue = Color.blue(rgb4);
        float jiaodu4 = preferences.getFloat("jiaodu4", 210f);
        jiaodu4 = 220;
        setSpeedValue(jiaodu4);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        int n = 4;
        // Yellow ffff00 at brightness ff gives 0 + 4 + 0 + 8 + 0 = 12, so the checksum is "0c".
        zero = getZeroOfTime(color_r) + n + getZeroOfTime(color_g)
                + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                || MainFragment.vehicle_type.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";
        } else if (MainFragment.vehicle_type.equals("33")) {
            String check_str = "33A105" + color_rgb + color_liangdu;
            int check_zero = 0;
            for (int i = 0; i < check_str.length() / 2; i++) {
                String str = check_str.substring(i * 2, (i * 2) + 2);
                int value = getZeroOfTime(str);
                check_zero = check_zero + value;
            }
            String check_hex = Integer.toHexString(check_zero);
            if (check_hex.length() < 2) {
                check_hex = "0" + check_hex;
            }
            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = MainFragment.vehicle_type.equals("28") ? color_r + color_g + color_b : color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "AT#M1" + color_value;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
            editor.putString("color_data", "33FFFF");
        }
        editor.putString("color_rgb", color_rgb);
        editor.putFloat("color_jiaodu", jiaodu4);
        editor.putString("light_text_mode",
                getActivity().getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                LFBluetootService.getInstent().sendString(result);
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Preset 1, green by default; same steps as preset 2 with the pointer at a fixed -80 degrees.
     * The logs show the preset channels next to r, g and b from the last wheel pixel.
     */
    private void setLightButton1() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
        red = Color.red(rgb1);
        green = Color.green(rgb1);
        blue = Color.blue(rgb1);
        Log.d(TAG, "red=" + red);
        Log.d(TAG, "green=" + green);
        Log.d(TAG, "blue=" + blue);
        Log.d(TAG, "--------------------------------------");
        Log.d(TAG, "r=" + r);
        Log.d(TAG, "g=" + g);
        Log.d(TAG, "b=" + b);
        float jiaodu1 = preferences.getFloat("jiaodu1", 135f);
        jiaodu1 = -80;
        setSpeedValue(jiaodu1);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        int n = 4;
        int s = getZeroOfTime(color_liangdu);
        // Green 00ff00 at brightness 00 gives 8 + 4 + 0 + 8 + 8 = 28, so the checksum is "1c".
        zero = getZeroOfTime(color_r) + n + getZeroOfTime(color_g)
                + getZeroOfTime(color_b) + s;

        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainFragment.vehicle_type.equals("5") || MainFragment.vehicle_type.equals("6")
                || MainFragment.vehicle_type.equals("14") || MainFragment.vehicle_type.equals("16")
                || MainFragment.vehicle_type.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";
        } else if (MainFragment.vehicle_type.equals("33")) {
            String check_str = "33A105" + color_rgb + color_liangdu;
            int check_zero = 0;
            for (int i = 0; i < check_str.length() / 2; i++) {
                String str = check_str.substring(i * 2, (i * 2) + 2);
                int value = getZeroOfTime(str);
                check_zero = check_zero + value;
            }
            String check_hex = Integer.toHexString(check_zero);
            if (check_hex.length() < 2) {
                check_hex = "0" + check_hex;
            }
            result = "AA" + "33A105" + color_rgb + color_liangdu + check_hex + "BB";
        } else if (MainFragment.vehicle_type.equals("19") || MainFragment.vehicle_type.equals("21")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "AT#M1" + color_value;
        } else if (MainFragment.vehicle_type.equals("28")) {
            int beamBright = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String color_value = getColor_Value(color_rgb, beamBright);
            result = "LGHT+A40A" + color_value;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
            editor.putString("color_data", "33FFFF");
        }

        editor.putString("color_rgb", color_rgb);
        editor.putFloat("color_jiaodu", jiaodu1);
        editor.putString("light_text_mode",
                getActivity().getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainFragment.vehicle_type.equals("37") || MainFragment.vehicle_type.equals("38") || MainFragment.vehicle_type.equals("19")
                    || MainFragment.vehicle_type.equals("21") || MainFragment.vehicle_type.equals("28")) {
                LFBluetootService.getInstent().sendString(result);
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Request code 1 comes from the settings and edit buttons; on success the preset names and
     * colours are reloaded and repainted at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode=" + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            name1 = preferences.getString("light_name1", "Green");
            name2 = preferences.getString("light_name2", "Blue");
            name3 = preferences.getString("light_name3", "Red");
            name4 = preferences.getString("light_name4", "Yellow");
            rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
            rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
            rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
            rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
            gradientDrawable1.setColor(rgb1);
            gradientDrawable2.setColor(rgb2);
            gradientDrawable3.setColor(rgb3);
            gradientDrawable4.setColor(rgb4);
            mText_name1.setText(name1);
            mText_name2.setText(name2);
            mText_name3.setText(name3);
            mText_name4.setText(name4);
            mText_name1.setTextColor(rgb1);
            mText_name2.setTextColor(rgb2);
            mText_name3.setTextColor(rgb3);
            mText_name4.setTextColor(rgb4);
        }
    }

    /**
     * Brightness minus and plus buttons, looked up in initView; each moves the brightness one of
     * six steps.
     */
    private ImageView mImage_liangdu_lager;
    private ImageView mImage_liangdu_small;

    /**
     * 接收蓝牙数据的广播
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // The three negated checks never change the outcome, so only data broadcasts are handled;
        // each packet is tried as text first, then as a 6-byte and a 10-byte binary frame.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            //get data from device
            if (!LFBluetootService.ACTION_GATT_CONNECTED.equals(action)
                    && !LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)
                    && !LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)
                    && LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                try {
                    // The whole packet is decoded as GBK text and matched exactly, so only packets
                    // that carry nothing but a device name or a reply string fall into a case.
                    String readMessage = new String(data, "gbk");
                    // Device names map to the vehicle type string read by every frame builder;
                    // some names share one type, e.g. two names both give "38".
                    switch (readMessage) {   //判断车型
                        case "imoogoo-hx05":
                            MainFragment.vehicle_type = "4";
                            break;
                        case "imoogoo-hx03":
                            MainFragment.vehicle_type = "1";
                            break;
                        case "imoogoo-hx06":
                            MainFragment.vehicle_type = "5";
                            break;
                        case "imoogoo-js11":
                            MainFragment.vehicle_type = "18";
                            break;
                        case "imoogoo-js23":
                            MainFragment.vehicle_type = "19";
                            break;
                        case "imoogoo-js38":
                        case "imoogoo-js39":
                            MainFragment.vehicle_type = "38";
                            break;
                        case "imoogoo-js37":
                            MainFragment.vehicle_type = "37";
                            break;
                        case "imoogoo-js28":
                            MainFragment.vehicle_type = "28";
                            break;
                        case "imoogoo-js33":
                            MainFragment.vehicle_type = "33";
                            break;
                        case "imoogoo-js26":
                            MainFragment.vehicle_type = "21";
                            break;
                        case "HX2121":
                            MainFragment.vehicle_type = "2";
                            break;
                        case "imoogoo-js19":
                            MainFragment.vehicle_type = "15";
                            break;
                        case "imoogoo-js20":
                            MainFragment.vehicle_type = "16";
                            break;
                        case "HX2123":
                            MainFragment.vehicle_type = "3";
                            break;
                        case "imoogoo-hx07":
                            MainFragment.vehicle_type = "6";
                            break;
                        case "imoogoo-js12":
                            MainFragment.vehicle_type = "7";
                            break;
                        case "imoogoo-ex10":
                        case "imoogoo-js34":
                            MainFragment.vehicle_type = "10";
                            break;
                        case "imoogoo-js16":
                        case "imoogoo-js24":
                            MainFragment.vehicle_type = "11";
                            break;
                        case "imoogoo-js13":
                            MainFragment.vehicle_type = "17";
                            break;
                        case "imoogoo-js15":
                            MainFragment.vehicle_type = "12";
                            break;
                        case "imoogoo-js25":
                        case "imoogoo-jsst01":
                            MainFragment.vehicle_type = "20";
                            break;
                        case "imoogoo-js17":
                            MainFragment.vehicle_type = "13";
                            break;
                        case "imoogoo-js18":
                            MainFragment.vehicle_type = "14";
                            break;
                        case "imoogoo-js29":   //螺栓 js29
                            MainFragment.vehicle_type = "29";
                            break;
                        case "imoogoo-js30":   //螺栓 js30
                        case "imoogoo-js32":   //螺栓 js32
                            MainFragment.vehicle_type = "30";
                            break;
                        case "HLGT=0":   //关灯
                            // The same HLGT reply updates a different control per vehicle type:
                            // type 7 the adventure light, type 30 the new bolt switch, any other
                            // the jetway headlight, which also saves it.
                            if (MainFragment.vehicle_type.equals("7")) {
                                is_Switch = false;
                                adventure_light_button.setSelected(is_Switch);
                            } else if (MainFragment.vehicle_type.equals("30")) {   //js30
                                is_head = false;
                                new_bolt_switch_button.setSelected(is_head);
                            } else {
                                headLightOn = false;
                                jetway_headlight_button.setSelected(headLightOn);
                                editor.putBoolean("head_light", headLightOn).commit();
                            }
                            break;
                        case "HLGT=1":    //开灯
                            if (MainFragment.vehicle_type.equals("7")) {
                                is_Switch = true;
                                adventure_light_button.setSelected(is_Switch);
                            } else if (MainFragment.vehicle_type.equals("30")) {   //js30
                                is_head = true;
                                new_bolt_switch_button.setSelected(is_head);
                            } else {
                                headLightOn = true;
                                jetway_headlight_button.setSelected(headLightOn);
                                editor.putBoolean("head_light", headLightOn).commit();
                            }
                            break;
                        case "LGHH+MODE0":
                            dyu_headlight_button.setSelected(false);
                            dyu_switch_liner.setVisibility(View.INVISIBLE);
                            view_dyu.setVisibility(View.INVISIBLE);
                            is_head = false;
                            break;
                        case "LGHH+MODE1":
                            dyu_headlight_button.setSelected(true);
                            dyu_switch_liner.setVisibility(View.VISIBLE);
                            view_dyu.setVisibility(View.VISIBLE);
                            is_head = true;
                            // Once the headlight mode is on, the automatic switch state is queried
                            // so its button can be set from the LGHH+S reply.
                            LFBluetootService.getInstent().sendString("LGHH+S?");
                            break;
                        case "LGHH+S0":
                            dyu_automatic_switch_button.setSelected(false);
                            is_Switch = false;
                            break;
                        case "LGHH+S1":
                            is_Switch = true;
                            dyu_automatic_switch_button.setSelected(true);
                            break;
                    }
                    // Any packet containing "imo" or "HX", which covers every device name matched
                    // above, re-runs set_ui so the panel follows the newly set vehicle type.
                    if (readMessage.contains("imo") || readMessage.contains("HX")) {
                        set_ui();
                    }

                    Log.i("dataChanged", "dataChanged==" + readMessage);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A 6-byte frame framed by AA and BB carries a command byte and two value bytes;
                // only command 0xF7, the scooter light status, is decoded.
                if (data.length == 6
                        && ((data[0] & 0xff) == 0xAA)
                        && ((data[5] & 0xff) == 0xBB)) {
                    int command = data[1] & 0xff;
                    int valueH = data[2] & 0xff;
                    int valueL = data[3] & 0xff;
                    Log.v("data==", "data=" + data);
                    String valueHi = Integer.toHexString(valueH);
                    if (valueHi.length() < 2) {
                        valueHi = "0" + valueHi;
                    }
                    String valueLi = Integer.toHexString(valueL);
                    if (valueLi.length() < 2) {
                        valueLi = "0" + valueLi;
                    }
                    switch (command) {
                        case 0xF7:
                            // Values are split by hex digit: byte 2's high digit is the headlight,
                            // its low digit the atmosphere level, byte 3's high digit the tail
                            // light. E.g. bytes 1A and 10 give headlight 1, level 10, tail light
                            // 1.
                            String headlight_state = valueHi.substring(0, 1);
                            String atmosphere_state = valueHi.substring(1, 2);
                            String taillight_state = valueLi.substring(0, 1);
                            int headlight = Integer.parseInt(headlight_state, 16);
                            int atmosphere = Integer.parseInt(atmosphere_state, 16);
                            int taillight = Integer.parseInt(taillight_state, 16);
                            if (headlight == 0) {     //头灯开关
                                scooter_headlight_button.setImageResource(R.mipmap.lights_colse);
                                isHeadlightOpen = false;
                            } else if (headlight == 1) {
                                scooter_headlight_button.setImageResource(R.mipmap.lights_start);
                                isHeadlightOpen = true;
                            }
                            if (taillight == 0) {    //尾灯开灯
                                isTaillightOpen = false;
                                scooter_taillight_button.setImageResource(R.mipmap.lights_colse);
                            } else if (taillight == 1) {
                                isTaillightOpen = true;
                                scooter_taillight_button.setImageResource(R.mipmap.lights_start);
                            }
                            // Any level above zero counts as on, while the headlight and tail
                            // light change only for exactly 0 or 1.
                            if (atmosphere == 0) {    //氛围灯开灯
                                isAtmospherelightOpen = false;
                                scooter_atmosphere_button.setImageResource(R.mipmap.lights_colse);
                            } else {
                                isAtmospherelightOpen = true;
                                scooter_atmosphere_button.setImageResource(R.mipmap.lights_start);
                            }

                            // The level also moves the scooter bar and scooterProgress, e.g. level
                            // 10 puts the bar at 200 so the plus and minus buttons continue from
                            // there.
                            scooter_light_seekbar.setProgress(atmosphere * 20);
                            scooterProgress = atmosphere;
                            Log.v("atmosphere==", "atmosphere=" + atmosphere + " headlight=" + headlight + " taillight" + taillight);
                            break;
                    }
                }

                //螺栓灯
                if (data.length == 10
                        && ((data[0] & 0xff) == 0xAA)
                        && ((data[9] & 0xff) == 0xBB)) {
                    int command = data[1] & 0xff;
                    //获取第8字节
                    int value8 = data[8] & 0xff;
                    String value8_str = Integer.toHexString(value8);
                    if (value8_str.length() < 2) {
                        value8_str = "0" + value8_str;
                    }
                    switch (command) {
                        case 0xA4:
                            String value8_hi = value8_str.substring(0, 1);
                            // A high digit of 0 turns the switch off and 1 turns it on, e.g. byte
                            // 0x1F means on; any other digit keeps is_head as it was and only
                            // re-applies it to the button.
                            if (value8_hi.equals("0")) {   //开关暗
                                is_head = false;
                            } else if (value8_hi.equals("1")) {   //开关亮
                                is_head = true;
                            }
                            new_bolt_switch_button.setSelected(is_head);
                            break;
                    }
                }

            }

        }
    };
}
