/*
 * Drives the lights screen of a Bluetooth vehicle. It shows either a colour-wheel panel or a
 * scooter panel, chosen by MainFragment.vehicle_type, and turns touches, seekbar releases and
 * clicks into hex frames that go to the shared LFBluetootService through sendHexString. Each frame
 * it builds starts with AA and ends with BB, and the byte before BB is a check value: the zero-bit
 * count that getZeroOfTime returns over the payload digits. The chosen colour, brightness, pointer
 * angle and mode prefix are saved in MyApplication.preferences so that later clicks and onResume
 * can rebuild them. Incoming ACTION_DATA_AVAILABLE broadcasts update the scooter toggles and
 * level, and many sends run through mTimerHandler 200 ms later, reading the shared result field
 * when they fire.
 */
package com.android.newjetson.setting;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.utils.MyApplication;

/**
 * Activity that is its own touch, seekbar and click listener; every listener set in initEvent and
 * initView points back to this instance, and each callback switches on the view id to pick a case.
 */
public class LightsActivity extends AppCompatActivity implements OnTouchListener,
        OnSeekBarChangeListener, OnClickListener {

    private static String TAG = "LightFragment";
    /**
     * Base delay in milliseconds; every use multiplies it by 2, so delayed sends run 200 ms after
     * they are posted.
     */
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 100;
    private LinearLayout mLin_color_select, mLin_light;
    /**
     * Four preset buttons; their background shapes are painted with the preset colours in onResume
     * and onActivityResult.
     */
    private Button mLight_button1, mLight_button2, mLight_button3, mLight_button4;
    /**
     * mImage_bg is the wheel image whose pixels are sampled on release; mImage_zhizhen is the
     * image rotated by setSpeedValue to the touched or preset angle.
     */
    private ImageView mImage_bg, mImage_zhizhen;
    private ValueAnimator indicatorAnimator;
    private View rootView = null;
    private ImageView mImage_open_close, mImage_setting;
    private ImageView mImage_liangdu_lager, mImage_liangdu_small;
    /**
     * Measured size of the wheel image, set by getBGXY; onTouch samples pixels only for release
     * points strictly between 0 and these values.
     */
    private int mImage_bgwidth, mImage_bgheight;
    private TextView mTextview_solid, mTextview_random, mTextview_stealth, mTextview_title;
    private TextView mText_name1, mText_name2, mText_name3, mText_name4, mTextview_mode;
    private LinearLayout mLin_color_choose;
    /**
     * Background shapes of the four preset buttons, cast in initView and recoloured with the
     * preset colours.
     */
    private GradientDrawable gradientDrawable1, gradientDrawable2, gradientDrawable3, gradientDrawable4;
    /**
     * Hex digit strings for the frame being built. result holds the last frame built by any
     * handler and is read by the delayed runnables when they run, not when they are posted, so a
     * frame built inside those 200 ms takes its place.
     */
    private String color_rgb, color_r, color_g, color_b, color_liangdu, result;
    /**
     * r, g and b hold the channels of the last sampled wheel pixel; zero is scratch space for the
     * check value of whichever frame is being built.
     */
    private int r, g, b, zero;
    /**
     * Scratch values for the angle maths in onTouch: yuan_x and yuan_y are the wheel centre from
     * getBGXY, ex and ey the touch point, yx and yy the centre, x_x and x_y the absolute offsets,
     * and v1 the ratio fed to Math.atan.
     */
    private float x_x, x_y, eventX, eventY, yuan_x, yuan_y, ex, yx, ey, yy, v1;
    private double atan;
    /**
     * Wheel bitmap fetched on each release so the touched pixel can be read.
     */
    private Bitmap bitmap;
    /**
     * Whether the mode list mLin_color_select is visible; only setColorChoose and setColorUnchoose
     * change it.
     */
    private boolean isColorSelect = false;
    /**
     * Gates colour frames: wheel release, colour seekbar, brightness steps and preset buttons only
     * send while it is true, and light_open_close flips it. The three flags after it track the
     * scooter headlight, taillight and atmosphere toggles and are also set from incoming 0xF7
     * frames.
     */
    boolean isLightOpen = true;
    boolean isHeadlightOpen = true;
    boolean isTaillightOpen = true;
    boolean isAtmospherelightOpen = true;

    /**
     * preferences is the application-wide MyApplication.preferences; editor is created once in
     * initView and reused, so each handler's puts are written at that handler's commit.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String name1, name2, name3, name4;
    /**
     * rgb1 to rgb4 hold the four preset colours as packed ints; red, green and blue are the
     * channels of the preset being sent.
     */
    private int rgb1, rgb2, rgb3, rgb4, red, green, blue;
    /**
     * Created in initView, which runs during onCreate on the main thread, so the delayed runnables
     * also run on the main thread.
     */
    private Handler mTimerHandler;
    /**
     * pixel is the last sampled ARGB value; liangduCount is the brightness step from 0 to 5 saved
     * under liangdu_count, and the step buttons set the colour seekbar to step times 51.
     */
    private int pixel, liangduCount = 0;
    private String zero_liangdu;
    /**
     * Colour-wheel brightness seekbar; its progress is sent as the brightness digits of every
     * 33FFFF frame.
     */
    private SeekBar mSeekbar_color;
    private String light_text_mode;
    private LFBluetootService lfBluetootService;
    /**
     * Copied from MainFragment.isConnect in onResume; the light toggles check it and show the
     * warning dialog when it is false.
     */
    private boolean isConnect;
    /**
     * The two alternative panels; onResume makes exactly one visible.
     */
    private LinearLayout scooter_light, hoverboard_light;
    /**
     * Scooter toggles and level step buttons, all handled in onClick.
     */
    private ImageView scooter_headlight_button, scooter_taillight_button, scooter_atmosphere_button,
                scooter_light_small, scooter_light_lager;
    private SeekBar scooter_light_seekbar;
    /**
     * Scooter level from 0 to 15; the scooter seekbar shows it as level times 20.
     */
    private int scooterProgress = 0;


    /**
     * The layout is set before registerReceiver because that method also runs initView and
     * initEvent, which look up views in this layout; the two panels are found here so onResume can
     * switch between them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lights);
        scooter_light = (LinearLayout) findViewById(R.id.scooter_light);
        hoverboard_light = (LinearLayout) findViewById(R.id.hoverboard_light);

        registerReceiver();
    }

    /**
     * Subscribes mReceiver to bond changes and the four service actions, then wires the views. The
     * inner registerReceiver call is the Context overload taking a receiver and filter; this
     * no-argument method only shares its name. The receiver stays registered until onDestroy.
     */
    public void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
        initView();
        initEvent();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration made from onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))// 绑定状态变化
            {
                // getIntExtra returns -1 when the extra is missing, which falls to the default
                // branch and is ignored.
                int bondstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondstate) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING: {
                        Log.e(TAG, "BluetoothDevice bonding");
                    }
                    break;
                    case BluetoothDevice.BOND_BONDED: {
                        Log.e(TAG, "BluetoothDevice bonded");
                    }
                    break;
                    default:
                        break;
                }

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG,LFBluetootService.ACTION_GATT_CONNECTED);
            }else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG,LFBluetootService.ACTION_GATT_DISCONNECTED);
                MyApplication.preferences.edit().putBoolean("isConnect", false).commit();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] data = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);

                // Any data broadcast counts as connected, before its frame is checked.
                MyApplication.preferences.edit().putBoolean("isConnect", true).commit();
                // Only six-byte frames with 0xAA at byte 0 and 0xBB at byte 5 are parsed; byte 4
                // is not read here.
                if (data.length == 6){
                    if ((data[0] & 0xff) == 0xaa && (data[5] & 0xff) == 0xbb){
                        int command = data[1] & 0xff;
                        int valueH = data[2] & 0xff;
                        int valueL = data[3] & 0xff;
                        // Both value bytes are padded to two hex digits so each nibble can be
                        // taken by substring; for example 0x03 becomes 03, not 3, and its first
                        // nibble is 0.
                        String valueHi = Integer.toHexString(valueH);
                        if (valueHi.length() < 2){
                            valueHi = "0" + valueHi;
                        }
                        String valueLi = Integer.toHexString(valueL);
                        if (valueLi.length() < 2){
                            valueLi = "0" + valueLi;
                        }
                        switch (command) {
                            // Command 0xF7 carries scooter light state: the high nibble of byte 2
                            // is the headlight, the low nibble of byte 2 the atmosphere light, and
                            // the high nibble of byte 3 the taillight. For example byte 2 of 0x13
                            // and byte 3 of 0x10 give headlight 1, atmosphere 3 and taillight 1.
                            case 0xF7:
                                String headlight_state = valueHi.substring(0, 1);
                                String atmosphere_state = valueHi.substring(1, 2);
                                String taillight_state = valueLi.substring(0, 1);
                                int headlight = Integer.parseInt(headlight_state, 16);
                                int atmosphere = Integer.parseInt(atmosphere_state, 16);
                                int taillight = Integer.parseInt(taillight_state, 16);
                                // Headlight and taillight only react to 0 or 1; any other nibble
                                // leaves the icon and the flag as they were.
                                if (headlight == 0){
                                    scooter_headlight_button.setImageResource(R.mipmap.lights_colse);
                                    isHeadlightOpen = false;
                                }else if (headlight == 1){
                                    scooter_headlight_button.setImageResource(R.mipmap.lights_start);
                                    isHeadlightOpen = true;
                                }
                               if (taillight == 0){
                                   isTaillightOpen = false;
                                   scooter_taillight_button.setImageResource(R.mipmap.lights_colse);
                               }else if (taillight == 1){
                                   isTaillightOpen = true;
                                   scooter_taillight_button.setImageResource(R.mipmap.lights_start);
                               }
                                // Any nonzero atmosphere nibble counts as on, and the same nibble
                                // is taken as the level.
                                if (atmosphere == 0){
                                    isAtmospherelightOpen = false;
                                    scooter_atmosphere_button.setImageResource(R.mipmap.lights_colse);
                                }else {
                                    isAtmospherelightOpen = true;
                                    scooter_atmosphere_button.setImageResource(R.mipmap.lights_start);
                                }
                                // Keeps the seekbar and scooterProgress on the same scale the step
                                // buttons use: level 3 sets progress 60. A setProgress call from
                                // code does not reach onStopTrackingTouch, so no frame is sent
                                // back.
                                scooter_light_seekbar.setProgress(atmosphere * 20);
                                scooterProgress = atmosphere;
                                Log.v("atmosphere==", "atmosphere=" + atmosphere);
                                break;
                        }
                    }
                }
            }
        }
    };


    /**
     * Looks up every view and shared object. The casts need the four preset buttons to have
     * GradientDrawable backgrounds, otherwise a ClassCastException ends onCreate. light_text_mode
     * falls back to the solid string when nothing has been saved.
     */
    private void initView() {
        mTextview_title = (TextView) findViewById(R.id.top_action_title);
        mImage_bg = (ImageView) findViewById(R.id.light_color_bg);
        mImage_zhizhen = (ImageView) findViewById(R.id.light_color_zhizhen);
        mSeekbar_color = (SeekBar) findViewById(R.id.color_seekbar);
        mLight_button1 = (Button) findViewById(R.id.light_button1);
        mLight_button2 = (Button) findViewById(R.id.light_button2);
        mLight_button3 = (Button) findViewById(R.id.light_button3);
        mLight_button4 = (Button) findViewById(R.id.light_button4);
        mText_name1 = (TextView) findViewById(R.id.textname1);
        mText_name2 = (TextView) findViewById(R.id.textname2);
        mText_name3 = (TextView) findViewById(R.id.textname3);
        mText_name4 = (TextView) findViewById(R.id.textname4);
        mImage_open_close = (ImageView) findViewById(R.id.light_open_close);
        mLin_color_select = (LinearLayout) findViewById(R.id.light_text_select);
        mLin_light = (LinearLayout) findViewById(R.id.hoverboard_light);
        mTextview_solid = (TextView) findViewById(R.id.light_solid);
        mTextview_random = (TextView) findViewById(R.id.light_random);
        mTextview_stealth = (TextView) findViewById(R.id.light_stealth);
        mLin_color_choose = (LinearLayout) findViewById(R.id.light_color_choose);
        mTextview_mode = (TextView) findViewById(R.id.light_text_mode);
        mImage_liangdu_lager = (ImageView) findViewById(R.id.guangzhao_lager);
        mImage_liangdu_small = (ImageView) findViewById(R.id.guangzhao_small);
        mImage_setting = (ImageView) findViewById(R.id.light_setting);

        //本地数据
        gradientDrawable1 = (GradientDrawable) mLight_button1.getBackground();
        gradientDrawable2 = (GradientDrawable) mLight_button2.getBackground();
        gradientDrawable3 = (GradientDrawable) mLight_button3.getBackground();
        gradientDrawable4 = (GradientDrawable) mLight_button4.getBackground();
        // Created before any listener is wired, so every handler that posts a delayed send finds
        // it ready.
        mTimerHandler = new Handler();
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        light_text_mode = preferences.getString("light_text_mode", getString(R.string.lightragment_solid));

        // Gets the shared service object; every frame on this screen is sent through it.
        lfBluetootService = LFBluetootService.getInstent();

        mTextview_title.setText(R.string.lightfragment_title);
        scooter_headlight_button = (ImageView) findViewById(R.id.scooter_headlight_button);
        scooter_taillight_button = (ImageView) findViewById(R.id.scooter_taillight_button);
        scooter_atmosphere_button = (ImageView) findViewById(R.id.scooter_atmosphere_button);
        scooter_light_small = (ImageView) findViewById(R.id.scooter_light_small);
        scooter_light_lager = (ImageView) findViewById(R.id.scooter_light_lager);
        scooter_light_seekbar = (SeekBar) findViewById(R.id.scooter_light_seekbar);
        // The back arrow is handled in onClick, which finishes the activity.
        findViewById(R.id.top_action_back).setOnClickListener(this);
    }

    /**
     * Routes every listener to this activity and shows the saved mode text. It must run after
     * initView, because the fields it uses are null until then.
     */
    private void initEvent() {
        mImage_bg.setOnTouchListener(this);
        mSeekbar_color.setOnSeekBarChangeListener(this);
        mLight_button1.setOnClickListener(this);
        mLight_button2.setOnClickListener(this);
        mLight_button3.setOnClickListener(this);
        mLight_button4.setOnClickListener(this);
        mImage_open_close.setOnClickListener(this);
        mLin_color_choose.setOnClickListener(this);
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


    }


    //没有链接蓝牙的弹窗
    private void isConnectBlue() {

        // Builds a warning dialog from the shared confirm layout, hiding the extra text, the
        // cancel button and the divider so that only the message and the OK button remain.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        getResources().getString(R.string.main_speed_unit);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);
        TextView tv_speed_value = (TextView) dialog.findViewById(R.id.tv_speed_value);
        tv_speed_value.setText(R.string.homefragment_dialog_isConnect);
        // OK dismisses the dialog; with setCanceledOnTouchOutside(false) below, a touch outside it
        // does not close it.
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new OnClickListener() {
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
     * Refreshes the screen each time it becomes visible: panel choice, connection warning, pointer
     * angle, seekbar brightness and the four presets. It runs after onCreate, so the fields it
     * uses are already set.
     */
    @Override
    public void onResume() {
        super.onResume();
        //通过判断车型选择显示效果
        if (MainFragment.vehicle_type.equals("4")){
            hoverboard_light.setVisibility(View.GONE);
            scooter_light.setVisibility(View.VISIBLE);

        }else {
            hoverboard_light.setVisibility(View.VISIBLE);
            scooter_light.setVisibility(View.GONE);
        }
        Log.v("onResume==", "onResume=" + MyApplication.preferences.getString("JetsonCarType", ""));
        // The warning appears only when the person preference is false and no connection is known,
        // and the on/off icon is then shown as off.
        isConnect = MainFragment.isConnect;
        if(!MyApplication.preferences.getBoolean("person", false)) {
            if (!isConnect) {
                isConnectBlue();
                mImage_open_close.setImageResource(R.mipmap.lights_colse);
            }
        }
        // The centre has to be measured before any wheel touch, since onTouch reads yuan_x and
        // yuan_y for every angle.
        getBGXY();
        // Restores the last pointer angle and brightness saved by a wheel release or a preset
        // button; both default to 0 when nothing is saved.
        float jiaodu = preferences.getFloat("color_jiaodu", 0f);
        setSpeedValue(jiaodu);
        int liangdu = preferences.getInt("color_liangdu", 0);
        mSeekbar_color.setProgress(liangdu);

        // Preset names and colours come from preferences, with green, blue, red and yellow as
        // defaults, and are applied to both the button shapes and the name labels.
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

    //获取背景高度
    public void getBGXY() {
        // Measures the wheel with an unspecified spec so it reports its own desired size rather
        // than a laid-out size, which also works in onResume before layout. The centre uses
        // integer division before widening to float, so a width of 301 gives yuan_x 150.0.
        int view_width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int view_height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        Log.d(TAG, "view_width=" + view_width + "view_height=" + view_height);
        mImage_bg.measure(view_width, view_height);
        mImage_bgheight = mImage_bg.getMeasuredHeight();
        mImage_bgwidth = mImage_bg.getMeasuredWidth();
        yuan_x = mImage_bgwidth / 2;
        yuan_y = mImage_bgheight / 2;
        Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);
    }

    /*
     * 设置指针转速
     */
    public void setSpeedValue(float value) {
        // Animates the pointer rotation from its current value to value degrees with the default
        // ObjectAnimator timing; positive rotation turns clockwise, matching the clockwise angle
        // that onTouch computes. Each call creates a new animator and stores it in the field.
        indicatorAnimator = ObjectAnimator.ofFloat(mImage_zhizhen, "rotation", value);
        indicatorAnimator.start();
    }


    /**
     * On the wheel, a press hides the mode list, a move rotates the pointer, and a release also
     * samples the colour under the finger, saves it and sends a solid-colour frame while the light
     * is on. Returning true for every event keeps MOVE and UP coming to this listener after DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.light_color_bg) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://点下的时候
                    setColorUnchoose();
                    break;

                case MotionEvent.ACTION_UP://离开的时候
                    // The angle runs clockwise from straight up around the wheel centre. Each
                    // quadrant picks the offset ratio whose arctangent grows clockwise and adds 0,
                    // 90, 180 or 270. For a centre of (100,100), a release at (150,50) gives
                    // offsets 50 and 50, ratio 1 and 45 degrees; at (150,150) it gives 45 plus 90,
                    // which is 135.
                    atan = 0;
                    v1 = 0f;
                    eventX = event.getX();
                    eventY = event.getY();
                    ey = Math.abs(eventY);
                    ex = Math.abs(eventX);
                    yx = Math.abs(yuan_x);
                    yy = Math.abs(yuan_y);
                    x_x = Math.abs(ex - yx);
                    x_y = Math.abs(ey - yy);
                    Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                    // Float division by a zero offset gives Infinity instead of throwing, so a
                    // point level with the centre on the right gets atan of Infinity, which is 90
                    // degrees.
                    if ((ey <= yy) && ex >= yx) {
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
                    Log.d(TAG, "------------------------------------------------------------");
                    setSpeedValue((float) atan);
                    Drawable drawable = mImage_bg.getDrawable();
                    // The wheel drawable has to be a BitmapDrawable for this cast to succeed.
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bitmap = bd.getBitmap();

                    // A release outside the measured size still rotates the pointer and sets the
                    // mode text, but nothing is sampled, saved or sent.
                    if (eventX < mImage_bgwidth && eventX > 0 && eventY < mImage_bgheight && eventY > 0) {
                        pixel = bitmap.getPixel((int) eventX, (int) eventY);
                        r = Color.red(pixel);
                        g = Color.green(pixel);
                        b = Color.blue(pixel);
                        // Each channel becomes two lowercase hex digits; for example 10 becomes
                        // 0a, so the colour part is always six digits.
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
                        // Brightness is the current seekbar progress in hex, padded to at least
                        // two digits; 5 becomes 05.
                        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                        if (color_liangdu.length() < 2) {
                            color_liangdu = "0" + color_liangdu;
                        }
                        // The check counts zero bits over every payload digit between AA and the
                        // check byte: 33, FF twice, the three channels and the brightness.
                        // getZeroOfTime gives 4 for 33 and 0 for FF. For pure red ff0000 at
                        // progress 255 this is 4 + 0 + 0 + 8 + 8 + 0 = 20, hex 14.
                        int s11 = getZeroOfTime("33");
                        int s2 = getZeroOfTime("FF");
                        int s3 = getZeroOfTime(color_r);
                        int s4 = getZeroOfTime(color_g);
                        int s5 = getZeroOfTime(color_b);
                        int s6 = getZeroOfTime(color_liangdu);
                        zero = s11 + 2 * s2 + s3 + s4 + s5 + s6;
                        String s = Integer.toHexString(zero);
                        if (s.length() < 2) {
                            s = "0" + s;
                        }
                        Log.d(TAG, "pixel=" + pixel + "--" + r + "--" + g + "--" + b);
                        // Frame layout: AA, 33FFFF, the colour digits, the brightness, the check,
                        // BB; with the red example above it is AA33FFFFff0000ff1414BB minus one
                        // 14, that is AA33FFFFff0000ff14BB.
                        String data = "33FFFF" + color_r + color_g + color_b + color_liangdu;
                        result = "AA" + data + s + "BB";
                        Log.d(TAG, "result=" + result + "color_liangdu=" + color_liangdu + "s=" + s);
                        // Saves what later handlers rebuild from: the colour digits for the mode,
                        // brightness and on/off sends, the angle for onResume, and solid as the
                        // mode text.
                        editor.putString("color_rgb", color_r + color_g + color_b);
                        editor.putString("color_data", "33FFFF");
                        editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                        editor.putFloat("color_jiaodu", (float) atan);
                        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
                        editor.commit();
                        // Sent 200 ms later from the handler, only while the light is on; the
                        // runnable sends whatever result holds at that time.
                        if (isLightOpen) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lfBluetootService.sendHexString(result);
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        }
                    }
                    mTextview_mode.setText(R.string.lightragment_solid);
                    break;
                // Moving only rotates the pointer; the colour is not sampled or sent until
                // release.
                case MotionEvent.ACTION_MOVE://移动的时候
                    atan = 0;
                    v1 = 0f;
                    eventX = event.getX();
                    eventY = event.getY();
                    ey = Math.abs(eventY);
                    ex = Math.abs(eventX);
                    yx = Math.abs(yuan_x);
                    yy = Math.abs(yuan_y);
                    x_x = Math.abs(ex - yx);
                    x_y = Math.abs(ey - yy);
                    Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                    if ((ey <= yy) && ex >= yx) {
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
                    setSpeedValue((float) atan);
                    Log.d(TAG, "atan111==" + atan);
                    Log.d(TAG, "------------------------------------------------------------");
                    break;
            }
        } else if (v.getId() == R.id.light_lin) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://点下的时候
                    setColorUnchoose();
                    break;
            }
        }
        return true;
    }

    //计算二进制0的个数
    public static int getZeroOfTime(String c) {
        // Parses c as hex, counts its set bits by clearing the lowest one each pass with n & (n -
        // 1), and subtracts that from four bits per digit. For example 2B is 00101011 with four
        // ones, so the result is 8 - 4 = 4; 00 gives 8 and FF gives 0. Leading zero digits count
        // because the width comes from the string length. Non-hex text, or a value beyond int
        // range, makes parseInt throw NumberFormatException.
        int n = Integer.parseInt(c, 16);
        int result = 0;
        while (n != 0) {
            n &= (n - 1);
            result++;
        }
        return c.length() * 4 - result;
    }


    /**
     * Nothing is sent while dragging; both seekbars act only when the finger is lifted.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called when the user lifts a finger from either seekbar. Each case waits 200 ms and then
     * builds its frame from the seekbar's value at that moment.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.color_seekbar:
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The colour comes from the saved colour digits, defaulting to FF0000 when
                        // no colour has been chosen yet.
                        color_rgb = preferences.getString("color_rgb", "FF0000");
                        // Steps are 51 wide: 0 to 50 is step 0, 51 to 101 is step 1, and so on up
                        // to 255 and above as step 5. Progress 120 gives step 2. The step is saved
                        // so the brightness buttons continue from it.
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
                        int s11 = getZeroOfTime(color_rgb);
                        int s2 = getZeroOfTime(color_liangdu);
                        // The 4 is the zero-bit count of the fixed 33FFFF prefix, so this check
                        // covers the same digits as a wheel release. Saved FF0000 at progress 128
                        // (hex 80) gives 16 + 7 + 4 = 27, hex 1b.
                        zero = s11 + s2 + 4;
                        String zero_liangdu = Integer.toHexString(zero);
                        if (zero_liangdu.length() < 2) {
                            zero_liangdu = "0" + zero_liangdu;
                        }
                        result = "AA" + "33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                        // Brightness and step are saved even while the light is off; only the send
                        // waits on isLightOpen.
                        editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                        editor.putString("color_data", "33FFFF");
                        editor.putInt("liangdu_count", liangduCount);
                        editor.commit();
                        if (isLightOpen) {
                            Log.d(TAG, "result2=" + result);
                            lfBluetootService.sendHexString(result);
                        }
                    }
                }, SET_NOTIFICATION_TIME_INTERVAL * 2);

                break;
            case R.id.scooter_light_seekbar:
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Levels come in steps of 20: below 10 is 0, 10 to 20 is 1, 21 to 40 is 2,
                        // and so on up to 281 to 300 as 15. Progress above 300 matches no branch
                        // and keeps the previous level.
                        if(scooter_light_seekbar.getProgress() < 10){
                            scooterProgress = 0;
                        } else if(scooter_light_seekbar.getProgress() <= 20){
                            scooterProgress = 1;
                        }else if (scooter_light_seekbar.getProgress() <= 40) {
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

                        color_liangdu = Integer.toHexString(scooterProgress);
                        Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                        Log.d(TAG, "color_liangdu" + color_liangdu);
                        if (color_liangdu.length() < 2) {
                            color_liangdu = "0" + color_liangdu;
                        }
                        // The frame is AA, 2B, the level, the check, BB, where the check counts
                        // zeros over 2B and the level. Progress 95 gives level 5, digits 05, check
                        // 4 + 6 = 10, frame AA2B050aBB. This send does not check isConnect.
                        int s11 = getZeroOfTime("2B");
                        int s2 = getZeroOfTime(color_liangdu);
                        zero = s11 + s2;
                        String zero_liangdu = Integer.toHexString(zero);
                        if (zero_liangdu.length() < 2) {
                            zero_liangdu = "0" + zero_liangdu;
                        }
                        result = "AA" + "2B" + color_liangdu + zero_liangdu + "BB";
                        lfBluetootService.sendHexString(result);
                    }
                }, SET_NOTIFICATION_TIME_INTERVAL * 2);

                break;

        }
    }

    /**
     * One switch handles every click wired in initView and initEvent. Mode and toggle cases build
     * a frame into result, and most send it at once and again 200 ms later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.light_setting:
                // Request code 1 is what onActivityResult checks before reloading the presets.
                startActivityForResult(new Intent(LightsActivity.this, LightSettingActivity.class), 1);
                break;
            // Toggles the mode list; a wheel press or a chosen mode hides it again.
            case R.id.light_color_choose:
                if (isColorSelect) {
                    setColorUnchoose();
                } else {
                    setColorChoose();
                }
                break;
            case R.id.light_open_close:
                // The on/off toggle only acts while a connection is known; otherwise the warning
                // dialog is shown and nothing is sent.
                if (isConnect) {
                    if (isLightOpen) {
                        mImage_open_close.setImageResource(R.mipmap.lights_colse);
                        // The off frame is fixed: 33FFFF with all-zero colour and brightness. Its
                        // check 24 equals 4 + 0 + 32 = 36 zero bits.
                        result = "AA" + "33FFFF" + "00000000" + "24BB";
                        //延时发送
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        lfBluetootService.sendHexString(result);
                        isLightOpen = false;
                    } else {
                        // Turning on rebuilds the frame from the saved prefix, colour and
                        // brightness, so it restores whichever of solid, random or stealth was
                        // stored last. Defaults 33FFFF, FF0000 and 0 give 4 + 16 + 8 = 28, frame
                        // AA33FFFFFF0000001cBB.
                        isLightOpen = true;
                        mImage_open_close.setImageResource(R.mipmap.lights_start);
                        color_rgb = preferences.getString("color_rgb", "FF0000");
                        String color_data = preferences.getString("color_data", "33FFFF");
                        int liangdu = preferences.getInt("color_liangdu", 0);
                        color_liangdu = Integer.toHexString(liangdu);
                        if (color_liangdu.length() < 2) {
                            color_liangdu = "0" + color_liangdu;
                        }
                        int s = getZeroOfTime(color_liangdu);
                        zero = getZeroOfTime(color_rgb) + getZeroOfTime(color_data) + s;
                        zero_liangdu = Integer.toHexString(zero);
                        if (zero_liangdu.length() < 2) {
                            zero_liangdu = "0" + zero_liangdu;
                        }
                        result = "AA" + color_data + color_rgb + color_liangdu + zero_liangdu + "BB";
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        lfBluetootService.sendHexString(result);
                    }
                }else{
                    isConnectBlue();
                }

                break;
            // Solid sends prefix 330005 with full brightness FF. The 18 is the zero count of 33,
            // 00, 05 and FF (4 + 8 + 6 + 0), so the check lies from 18 to 42 and always has two
            // hex digits without padding. FF0000 gives 34, hex 22. This case checks neither
            // isConnect nor isLightOpen.
            case R.id.light_solid:
                color_rgb = preferences.getString("color_rgb", "FF0000");
                int s = getZeroOfTime(color_rgb);
                zero = s + 18;
                zero_liangdu = Integer.toHexString(zero);
                result = "AA" + "330005" + color_rgb + "FF" + zero_liangdu + "BB";

                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lfBluetootService.sendHexString(result);
                    }
                }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                lfBluetootService.sendHexString(result);
                // Brightness 255 and prefix 330005 are saved so that light_open_close rebuilds
                // this mode.
                editor.putInt("color_liangdu", 255);
                editor.putString("color_data", "330005");
                editor.putString("light_text_mode", getString(R.string.lightragment_solid));
                editor.commit();
                mTextview_mode.setText("Solid");
                setColorUnchoose();
                break;
            // Random uses prefix 33A205; 15 is the zero count of 33, A2, 05 and FF (4 + 5 + 6 +
            // 0). FF0000 gives 31, which %02x formats as 1f.
            case R.id.light_random:

                color_rgb = preferences.getString("color_rgb", "FF0000");
                editor.putInt("color_liangdu", 255);
                editor.putString("color_data", "33A205");
                editor.commit();
                int s2 = getZeroOfTime(color_rgb);
                zero = s2 + 15;
                zero_liangdu = String.format("%02x", zero);
                result = "AA" + "33A205" + color_rgb + "FF" + zero_liangdu + "BB";
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lfBluetootService.sendHexString(result);
                    }
                }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                lfBluetootService.sendHexString(result);
                editor.putString("light_text_mode", getString(R.string.lightfragment_random));
                editor.putInt("color_liangdu", 255).commit();
                mTextview_mode.setText("Random");
                setColorUnchoose();
                break;
            // Stealth uses prefix 33A305; 14 is the zero count of 33, A3, 05 and FF (4 + 4 + 6 +
            // 0). Here the preferences are saved before the frame is built.
            case R.id.light_stealth:
                color_rgb = preferences.getString("color_rgb", "FF0000");
                editor.putInt("color_liangdu", 255);
                editor.putString("color_data", "33A305");
                editor.putString("light_text_mode", getString(R.string.lightfragment_stealth));
                editor.commit();
                mTextview_mode.setText("Stealth");
                int s3 = getZeroOfTime(color_rgb);
                zero = s3 + 14;
                String zero_liangdu3 = String.format("%02x", zero);
                result = "AA" + "33A305" + color_rgb + "FF" + zero_liangdu3 + "BB";
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lfBluetootService.sendHexString(result);
                    }
                }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                lfBluetootService.sendHexString(result);
                setColorUnchoose();
                break;
            // Steps brightness down one of six steps, floored at 0, and sets the seekbar to step
            // times 51. A saved step 3 becomes 2, progress 102, digits 66, and with FF0000 the
            // check is 16 + 4 + 4 = 24, hex 18.
            case R.id.guangzhao_small: {
                liangduCount = preferences.getInt("liangdu_count", 0);
                --liangduCount;
                if (liangduCount <= 0) {
                    liangduCount = 0;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // A setProgress call from code does not reach onStopTrackingTouch, so only this
                // case sends the new brightness.
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                int s11 = getZeroOfTime(color_rgb);
                s = getZeroOfTime(color_liangdu);
                zero = s11 + s + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA" + "33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putString("color_data", "33FFFF");
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    lfBluetootService.sendHexString(result);
                }
                break;
            }
            // Mirror of guangzhao_small, capped at step 5, which gives progress 255 and digits ff.
            case R.id.guangzhao_lager:
                liangduCount = preferences.getInt("liangdu_count", 0);
                ++liangduCount;
                if (liangduCount >= 5) {
                    liangduCount = 5;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                zero = getZeroOfTime(color_rgb) + getZeroOfTime(color_liangdu) + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA" + "33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putString("color_data", "33FFFF");
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    lfBluetootService.sendHexString(result);
                }
                break;
            // Preset buttons send their stored colour through the setLightButton methods below.
            case R.id.light_button1:
                setLightButton1();
                break;
            case R.id.light_button2:
                setLightButton2();
                break;
            case R.id.light_button3:
                setLightButton3();
                break;
            case R.id.light_button4:
                setLightButton4();
                break;
            // Each scooter toggle sends a fixed frame of command, state 00 or 01, and a
            // precomputed check. 1B has four zero bits, so off with 00 gives 12 (0C) and on with
            // 01 gives 11 (0B). The frame goes out at once and again 200 ms later.
            case R.id.scooter_headlight_button:
                if (isConnect) {
                    if (isHeadlightOpen) {
                        scooter_headlight_button.setImageResource(R.mipmap.lights_colse);
                        result = "AA" + "1B" + "000C" + "BB";
                        //延时发送
                        lfBluetootService.sendHexString(result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        isHeadlightOpen = false;
                    } else {
                        isHeadlightOpen = true;
                        scooter_headlight_button.setImageResource(R.mipmap.lights_start);
                        result = "AA" + "1B" + "010B" + "BB";
                        lfBluetootService.sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                    }
                }else{
                    isConnectBlue();
                }

                break;
            // 3B has three zero bits, so off gives 11 (0B) and on gives 10 (0A).
            case R.id.scooter_taillight_button:
                if (isConnect) {
                    if (isTaillightOpen) {
                        scooter_taillight_button.setImageResource(R.mipmap.lights_colse);
                        result = "AA" + "3B" + "000B" + "BB";
                        //延时发送
                        lfBluetootService.sendHexString(result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        isTaillightOpen = false;
                    } else {
                        isTaillightOpen = true;
                        scooter_taillight_button.setImageResource(R.mipmap.lights_start);
                        result = "AA" + "3B" + "010A" + "BB";
                        lfBluetootService.sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                    }
                }else {
                    isConnectBlue();
                }
                break;
            // The atmosphere toggle uses command 2B, the same as the level frames: off sends level
            // 00 and on sends level 01, while scooterProgress and the seekbar keep their values.
            case R.id.scooter_atmosphere_button:
                if(isConnect) {
                    if (isAtmospherelightOpen) {
                        scooter_atmosphere_button.setImageResource(R.mipmap.lights_colse);
                        result = "AA" + "2B" + "000C" + "BB";
                        //延时发送
                        lfBluetootService.sendHexString(result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                        isAtmospherelightOpen = false;
                    } else {
                        isAtmospherelightOpen = true;
                        scooter_atmosphere_button.setImageResource(R.mipmap.lights_start);
                        result = "AA" + "2B" + "010B" + "BB";
                        lfBluetootService.sendHexString(result);
                        Log.d(TAG, "result------=====" + result);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lfBluetootService.sendHexString(result);
                            }
                        }, SET_NOTIFICATION_TIME_INTERVAL * 2);
                    }
                }else{
                    isConnectBlue();
                }
                Log.i("lightfragment=", "result=" + result);
                break;
            // Steps the scooter level down, floored at 0, moves the seekbar to level times 20 and
            // sends at once without checking isConnect. Level 1 becomes 0, digits 00, check 4 + 8
            // = 12, frame AA2B000cBB.
            case R.id.scooter_light_small:
                scooterProgress--;
                if(scooterProgress < 0){
                    scooterProgress = 0;
                }
                String small_hex;
                Log.i("==========","zzzzzzzzz="+scooterProgress);
                scooter_light_seekbar.setProgress(scooterProgress * 20);
                small_hex = Integer.toHexString(scooterProgress);
                if (small_hex.length() < 2){
                    small_hex = "0" + small_hex;
                }
                zero = getZeroOfTime("2B") + getZeroOfTime(small_hex);
                zero_liangdu = Integer.toHexString(zero);
                if(zero_liangdu.length() < 2){
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA" + "2B" + small_hex + zero_liangdu + "BB";
                lfBluetootService.sendHexString(result);
                Log.i("lightfragment=", "result=" + result);
                break;
            // Steps up, capped at 15 (digits 0f). At level 15 the zeros of 0f are 4, so the check
            // is 8 and the frame is AA2B0f08BB.
            case R.id.scooter_light_lager:
                String lager_hex;
                scooterProgress += 1;
                if (scooterProgress > 15){
                    scooterProgress = 15;
                }
                scooter_light_seekbar.setProgress(scooterProgress * 20);
                lager_hex = Integer.toHexString(scooterProgress);
                if (lager_hex.length() < 2) {
                    lager_hex = "0" + lager_hex;
                }
                zero = getZeroOfTime("2B") + getZeroOfTime(lager_hex);
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                result = "AA" + "2B" + lager_hex + zero_liangdu + "BB";
                lfBluetootService.sendHexString(result);
                Log.i("lightfragment=", "result=" + result);
                break;
        }
    }


    /**
     * Hides the mode list; called on wheel presses and after a mode is chosen.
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
     * Sends preset 2 as a solid 33FFFF frame at the current seekbar brightness. It reads the
     * colour and angle from preferences (angle default 30), rotates the pointer, saves colour,
     * angle and mode, then sends at once and again after 200 ms while the light is on.
     */
    private void setLightButton2() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);

        // The colour is read again from preferences rather than taken from the current rgb2 value.
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        red = Color.red(rgb2);
        green = Color.green(rgb2);
        blue = Color.blue(rgb2);
        float jiaodu2 = preferences.getFloat("jiaodu2", 30f);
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

        // The 4 counts the zero bits of the 33FFFF prefix, as in the wheel release check.
        zero = getZeroOfTime(color_r) + 4 + getZeroOfTime(color_g) + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        result = "AA" + "33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
        // Saving the colour digits makes later mode, brightness and on/off sends use this preset's
        // colour.
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putString("color_data", "33FFFF");
        editor.putFloat("color_jiaodu", jiaodu2);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            //延时发送
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString(result);
                }
            }, SET_NOTIFICATION_TIME_INTERVAL * 2);
            lfBluetootService.sendHexString(result);
        }
    }


    /**
     * Same steps as setLightButton2 for preset 3, with angle default 270 and red as the default
     * colour.
     */
    private void setLightButton3() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);

        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        red = Color.red(rgb3);
        green = Color.green(rgb3);
        blue = Color.blue(rgb3);
        float jiaodu3 = preferences.getFloat("jiaodu3", 270f);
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

        zero = getZeroOfTime(color_r) + 4 + getZeroOfTime(color_g) + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        result = "AA" + "33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putString("color_data", "33FFFF");
        editor.putFloat("color_jiaodu", jiaodu3);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            //延时发送
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString(result);
                }
            }, SET_NOTIFICATION_TIME_INTERVAL * 2);
            lfBluetootService.sendHexString(result);
        }
    }


    /**
     * Same steps for preset 4, angle default 210. Default yellow at progress 0 gives digits ff,
     * ff, 00 and 00, and a check of 0 + 4 + 0 + 8 + 8 = 20, hex 14.
     */
    private void setLightButton4() {
        mTextview_mode.setText(R.string.lightragment_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
        red = Color.red(rgb4);
        green = Color.green(rgb4);
        blue = Color.blue(rgb4);
        float jiaodu4 = preferences.getFloat("jiaodu4", 210f);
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

        zero = getZeroOfTime(color_r) + 4 + getZeroOfTime(color_g) + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        result = "AA" + "33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putString("color_data", "33FFFF");
        editor.putFloat("color_jiaodu", jiaodu4);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            //延时发送
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString(result);
                }
            }, SET_NOTIFICATION_TIME_INTERVAL * 2);
            lfBluetootService.sendHexString(result);
        }
    }


    /**
     * Preset 1, angle default 135. Default green at progress 255 gives digits 00, ff, 00 and ff, a
     * check of 8 + 4 + 0 + 8 + 0 = 20, and frame AA33FFFF00ff00ff14BB.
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
        // These r, g and b come from the last wheel sample, not from this preset.
        Log.d(TAG, "r=" + r);
        Log.d(TAG, "g=" + g);
        Log.d(TAG, "b=" + b);
        float jiaodu1 = preferences.getFloat("jiaodu1", 135f);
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
        int s = getZeroOfTime(color_liangdu);
        zero = getZeroOfTime(color_r) + 4 + getZeroOfTime(color_g) + getZeroOfTime(color_b) + s;
        String zero_liangdu = Integer.toHexString(zero);
        if (zero_liangdu.length() < 2) {
            zero_liangdu = "0" + zero_liangdu;
        }
        result = "AA" + "33FFFF" + color_r + color_g + color_b + color_liangdu + zero_liangdu + "BB";
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putString("color_data", "33FFFF");
        editor.putFloat("color_jiaodu", jiaodu1);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            //延时发送
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString(result);
                }
            }, SET_NOTIFICATION_TIME_INTERVAL * 2);
            lfBluetootService.sendHexString(result);
        }
    }


    /**
     * Only a RESULT_OK reply to request 1 from the light_setting click reloads the four preset
     * names and colours from preferences and repaints the button shapes and labels, as onResume
     * does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode=" + requestCode);
        Log.d(TAG, "resultCode=" + resultCode);
        if (resultCode == RESULT_OK && requestCode == 1) {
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
}
