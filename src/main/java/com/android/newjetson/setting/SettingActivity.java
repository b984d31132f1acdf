/*
 * Runs a vehicle settings screen that adapts its rows to MainFragment.vehicle_type, sends setting
 * commands through the shared LFBluetootService, and stores ride settings on a web API with
 * Volley. On creation it binds views, registers mReceiver for bond, GATT and data broadcasts, lays
 * out rows per vehicle type in initView, and then in initEvent loads login data, the saved speed
 * unit and, when logged in, the stored mode from the server. Radio buttons, seek bars and toggles
 * turn user choices into hex or text commands, mostly behind a confirmation dialog, and setMode
 * then posts the resulting speed, force and sensitivity. Device replies arrive as
 * ACTION_DATA_AVAILABLE and are matched as text or as frames that start with 0xAA and end with
 * 0xBB, then written back into controls and preferences. mHandler checks the mode radio buttons by
 * message code and also schedules the delayed Bluetooth sends.
 */
package com.android.newjetson.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.BindDeviceActivity;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.ebike.AdvanceSettingActivity;
import com.android.newjetson.ebike.CyclocomputerActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.loginandregister.LoginActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own SeekBar.OnSeekBarChangeListener, so all six seek bars share one pair of
 * callbacks that dispatch on view id. onStartTrackingTouch records where a speed bar started, and
 * onStopTrackingTouch builds the command and opens a confirmation dialog. onProgressChanged is
 * empty, so dragging sends nothing until the thumb is released.
 */
public class SettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private static final int FUNC_SET_NAME = 1;
    private static String TAG = "SettingActivity";

    @BindView(R.id.top_action_title)
    TextView mText_title;
    @BindView(R.id.setting_modity_blue_name)
    TextView setting_modity_blue_name;
    @BindView(R.id.change_password_text)
    TextView change_password_text;
    @BindView(R.id.setting_lin_lock)
    LinearLayout setting_lin_lock;
    @BindView(R.id.setting_lin_shutdown_time)
    LinearLayout mLin_xiumian;
    @BindView(R.id.setting_lin_shutdown_time_view)
    View setting_lin_shutdown_time_view;
    @BindView(R.id.setting_lin_check)
    LinearLayout mLin_check_info;
    @BindView(R.id.setting_lin_rename)
    LinearLayout mLin_rename;
    @BindView(R.id.setting_lin_repwd)
    LinearLayout mLin_repwd;
    @BindView(R.id.setting_lin_system_info)
    LinearLayout mLin_xitong_info;
    @BindView(R.id.setting_lin_lost_mode)
    LinearLayout mLin_lost_mode;
    @BindView(R.id.setting_lin_faq)
    LinearLayout mLin_faq;
    @BindView(R.id.setting_lin_about)
    LinearLayout mLin_about;
    @BindView(R.id.top_action_back)
    ImageView mImage_back;
    @BindView(R.id.setting_customer_service)
    LinearLayout setting_customer_service;
    @BindView(R.id.image_speed)
    ImageView mImage_speed;
    @BindView(R.id.image_forece)
    ImageView mImage_force;
    @BindView(R.id.image_sensitivity)
    ImageView mImage_sensitivity;
    @BindView(R.id.setting_radiogroup)
    RadioGroup mRadio_group;
    @BindView(R.id.radio_beginner)
    RadioButton mRadio_beginner;
    @BindView(R.id.radio_inter)
    RadioButton mRadio_inter;
    @BindView(R.id.radio_advanced)
    RadioButton mRadio_advanced;
    @BindView(R.id.radio_mph)
    RadioButton radio_mph_btn;
    @BindView(R.id.radio_kmh)
    RadioButton radio_kmh_btn;

    @BindView(R.id.setting_seekbar_sudu)
    SeekBar mSeekbar_sudu;
    @BindView(R.id.scooter_setting_seekbar_sudu)
    SeekBar scooter_setting_seekbar_sudu;
    @BindView(R.id.dyu_setting_seekbar_sudu)
    SeekBar dyu_setting_seekbar_sudu;
    @BindView(R.id.scooter_speed_style)
    LinearLayout scooter_speed_style;
    @BindView(R.id.hoverboard_speed_style)
    LinearLayout hoverboard_speed_style;
    @BindView(R.id.hoverboard_speed_text1)
    TextView hoverboard_speed_text1;
    @BindView(R.id.hoverboard_speed_text2)
    TextView hoverboard_speed_text2;
    @BindView(R.id.hoverboard_speed_text3)
    TextView hoverboard_speed_text3;
    @BindView(R.id.hoverboard_speed_text4)
    TextView hoverboard_speed_text4;
    @BindView(R.id.hoverboard_speed_text5)
    TextView hoverboard_speed_text5;
    @BindView(R.id.scooter_speed_text1)
    TextView scooter_speed_text1;
    @BindView(R.id.scooter_speed_text2)
    TextView scooter_speed_text2;
    @BindView(R.id.scooter_speed_text3)
    TextView scooter_speed_text3;
    @BindView(R.id.scooter_speed_text4)
    TextView scooter_speed_text4;
    @BindView(R.id.scooter_speed_text5)
    TextView scooter_speed_text5;
    @BindView(R.id.scooter_speed_text6)
    TextView scooter_speed_text6;
    @BindView(R.id.setting_set_speed_text)
    TextView setting_set_speed_text;

    @BindView(R.id.dyu_speed_text1)
    TextView dyu_speed_text1;
    @BindView(R.id.dyu_speed_text2)
    TextView dyu_speed_text2;
    @BindView(R.id.dyu_speed_text3)
    TextView dyu_speed_text3;
    @BindView(R.id.dyu_speed_text4)
    TextView dyu_speed_text4;
    @BindView(R.id.dyu_speed_text5)
    TextView dyu_speed_text5;
    @BindView(R.id.dyu_speed_text6)
    TextView dyu_speed_text6;
    @BindView(R.id.setting_image)
    LinearLayout setting_image;

    @BindView(R.id.setting_seekbar_force)
    SeekBar mSeekbar_force;
    @BindView(R.id.setting_seekbar_sensivity)
    SeekBar mSeekbar_sensivity;
    @BindView(R.id.setting_seekbar_volume)
    SeekBar setting_seekbar_volume;
    /**
     * Vehicle type code copied from MainFragment.vehicle_type in initEvent, and only when logged
     * in. getVehicleSet and setMode send it as carNum.
     */
    private String carNum;
    private boolean isLogin;
    /**
     * Max speed, driving force and steering sensitivity as returned by getVehicleSet, in server
     * units. The seek bars show them offset: speed minus 6 or 8, and sensitivity minus 1.
     */
    private int sudu;
    private int dongli;
    private int linmindu;
    private String url;
    /**
     * Parameters of the most recently built request. Each anonymous StringRequest returns this
     * field from getParams when Volley asks for it, so every request method replaces it before
     * queuing.
     */
    private Map<String, String> map;
    private SharedPreferences preferences;
    private String uid;
    private String email;
    private String token;
    private AlertDialog.Builder builder;
    private Dialog setting_dialog;
    private LFBluetootService bleService;
    /**
     * Index into types and orders for the shutdown timer. mReceiver derives it from a head-250
     * frame and clamps it to 0–4, and it stays 0 until such a frame arrives. showTimerDialog uses
     * it as the preselected item.
     */
    private int min;
    /**
     * Snapshot of MainFragment.isConnect taken once in initEvent. The GATT connect and disconnect
     * broadcasts in mReceiver only log and do not change it. The rename, password, mode and
     * hoverboard speed actions check it and call isConnectBlue when it is false.
     */
    private boolean isConnect;

    @BindView(R.id.setting_xiao_zhun_btn)
    ImageView setting_xiao_zhun_btn;
    @BindView(R.id.setting_lin_xiao_zhun)
    LinearLayout setting_lin_xiao_zhun;
    @BindView(R.id.headlight_btn)
    ImageView headlight_btn;
    @BindView(R.id.view_cruise)
    View view_cruise;
    @BindView(R.id.liner_cruise)
    LinearLayout liner_cruise;
    @BindView(R.id.liner_headlight)
    LinearLayout liner_headlight;
    @BindView(R.id.cruise_btn)
    ImageView cruise_btn;
    @BindView(R.id.hoverboard_setting_mode)
    LinearLayout hoverboardSettingMode;
    @BindView(R.id.hoverboard_speed)
    LinearLayout hoverboardSpeed;
    @BindView(R.id.view_quick_setting)
    View view_quick_setting;
    @BindView(R.id.view_speed_buttom)
    View view_speed_buttom;
    @BindView(R.id.view_device_top)
    View view_device_top;
    @BindView(R.id.view_ebike_cyclo_buttom)
    View view_ebike_cyclo_buttom;
    @BindView(R.id.setting_ebike_cyclo)
    LinearLayout setting_ebike_cyclo;
    @BindView(R.id.setting_ebike_advance)
    LinearLayout setting_ebike_advance;
    @BindView(R.id.view_lock)
    View view_lock;
    @BindView(R.id.setting_lin_start_up)
    LinearLayout setting_lin_start_up;
    @BindView(R.id.view_start_up)
    View view_start_up;
    @BindView(R.id.setting_car_image)
    ImageView settingCarImage;
    @BindView(R.id.image_volume)
    ImageView imageVolume;
    @BindView(R.id.scooter_lock_device)
    LinearLayout scooterLockDevice;
    @BindView(R.id.scooter_lock_button)
    ImageView scooterLockButton;
    @BindView(R.id.dyu_speed_liner)
    LinearLayout dyu_speed_liner;
    @BindView(R.id.setting_radiogroup_startup)
    RadioGroup setting_radiogroup_startup;
    @BindView(R.id.radio_zero_no_start)
    RadioButton radio_zero_no_start;
    @BindView(R.id.radio_zero_start)
    RadioButton radio_zero_start;
    @BindView(R.id.hoverboard_force)
    LinearLayout hoverboardForce;
    @BindView(R.id.hoverboard_sensistivity)
    LinearLayout hoverboardSensistivity;
    @BindView(R.id.view_hoverboard_force)
    View viewHoverboardForce;
    @BindView(R.id.view_hoverboard_sensistivity)
    View viewHoverboardSensistivity;
    @BindView(R.id.setting_lin_system_text)
    TextView setting_lin_system_text;
    @BindView(R.id.start_up_image)
    ImageView start_up_image;
    @BindView(R.id.setting_radiogroup_per)
    RadioGroup setting_radiogroup_per;

    /**
     * Local toggle states for the lock button, cruise and headlight. The device's +CRZE and HLGT
     * replies in mReceiver overwrite cruise and headlight. isLock changes only when the lock
     * button is tapped.
     */
    private boolean isLock = false;
    private boolean is_cruise = false;
    private boolean is_headlight = false;
    /**
     * Speed bar position captured in onStartTrackingTouch. It lets a cancelled scooter or dyu
     * speed dialog, or a release while disconnected, put the bar back where it was.
     */
    private int start_suDu;
    private int start_scooter_setting_seekbar_sudu;
    /**
     * Labels for the shutdown timer dialog, index-aligned with orders, which initView fills with
     * the matching commands.
     */
    private String[] types;
    /**
     * Last chosen seek bar positions, written by the mode radio buttons and by
     * onStopTrackingTouch. setMode converts them to server values, and the confirmation dialogs
     * display them.
     */
    private int progress_sudu, progress_force, progress_sensivity, progress_volume;
    private String value_psw;
    /**
     * Code that the ebike_name dialog compares against. It is read from preferences each time the
     * advanced ebike row is tapped.
     */
    private String topPassword;
    /**
     * True while a speed, force, sensitivity or volume confirmation dialog is open. For types
     * other than "4", a head-246 frame then still updates the mode radio but leaves the seek bars
     * alone, so the pending value stays where the user put it.
     */
    private boolean showDialog;
    /**
     * Text-entry dialog built by showReName, held in a field so its OK and cancel listeners can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while the page is open and registers the activity with
        // MyApplication. ButterKnife.bind must run before initView, which reads and changes the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // Shared Bluetooth service instance; every command on this screen is sent through it.
        bleService = LFBluetootService.getInstent();

        // 注册接收器
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // 注册Gatt 事件
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered here and unregistered in onDestroy, so replies reach mReceiver for the
        // activity's whole lifetime, including while it is paused.
        registerReceiver(mReceiver, filter);

        //初始化界面
        initView();
        //初始化事件
        initEvent();
    }

    /**
     * Attaches the seek bar listener, loads login data and the stored vehicle mode, applies the
     * saved speed unit, and shows the not-connected notice at once when no device is connected.
     */
    private void initEvent() {
        mSeekbar_sudu.setOnSeekBarChangeListener(this);
        scooter_setting_seekbar_sudu.setOnSeekBarChangeListener(this);
        dyu_setting_seekbar_sudu.setOnSeekBarChangeListener(this);
        mSeekbar_force.setOnSeekBarChangeListener(this);
        mSeekbar_sensivity.setOnSeekBarChangeListener(this);
        setting_seekbar_volume.setOnSeekBarChangeListener(this);
        isLogin = preferences.getBoolean("islogin", false);
        if (isLogin) {
            email = preferences.getString("name", "");
            uid = preferences.getString("id", "");
            token = preferences.getString("token", "");
            carNum = MainFragment.vehicle_type;
            // Asynchronous: the radio buttons and seek bars are filled later in the Volley
            // response, not by the time initEvent returns.
            getVehicleSet();
        }
        // The "per" preference defaults to true, so a fresh install starts in mph. The code treats
        // child 0 of the unit group as mph and child 1 as km/h, matching set_speed_ui(true) and
        // set_speed_ui(false).
        boolean is_mph = preferences.getBoolean("per", true);
        if (is_mph) {
            ((RadioButton) setting_radiogroup_per.getChildAt(0)).setChecked(true);
            set_speed_ui(true);
        } else {
            ((RadioButton) setting_radiogroup_per.getChildAt(1)).setChecked(true);
            set_speed_ui(false);
        }
        isConnect = MainFragment.isConnect;
        if (!isConnect) {
            isConnectBlue();
        }
    }

    /**
     * Checks the radio button for the saved mode in mMode_select. When first_in is true it also
     * sends commands for that mode: one at once and two more from mHandler 250 ms and 500 ms
     * later. It then stores first_in as false so the sends happen only once. It depends on
     * initView having set mMode_select and first_in; a mode string that matches no constant
     * changes nothing.
     */
    private void setDefaultMode() {
        if (mMode_select.equals(Constants.PREFERENCE_MODE_BEGINNER)) {
            mRadio_beginner.setChecked(true);
            mRadio_inter.setChecked(false);
            mRadio_advanced.setChecked(false);
            if (first_in) {
                bleService.sendHexString("AA6F0809BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA5F0109BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA7F0307BB");
                    }
                }, 500);
                // commit writes synchronously, so first_in is already false in preferences before
                // the delayed sends run.
                preferences.edit().putBoolean("first_in", false).commit();
            }
        } else if (mMode_select.equals(Constants.PREFERENCE_MODE_INTERMEDIATE)) {
            mRadio_beginner.setChecked(false);
            mRadio_inter.setChecked(true);
            mRadio_advanced.setChecked(false);
            if (first_in) {
                bleService.sendHexString("AA6F0A08BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA5F0409BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA7F0607BB");
                    }
                }, 500);
                preferences.edit().putBoolean("first_in", false).commit();
            }
        } else if (mMode_select.equals(Constants.PREFERENCE_MODE_ADVANCED)) {
            mRadio_beginner.setChecked(false);
            mRadio_inter.setChecked(false);
            mRadio_advanced.setChecked(true);
            if (first_in) {
                bleService.sendHexString("AA6F0E07BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA6F0E07BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendHexString("AA6F0E07BB");
                    }
                }, 500);
                preferences.edit().putBoolean("first_in", false).commit();
            }
        }
    }

    private String mMode_select;
    private boolean first_in;

    /**
     * Sets fonts and preference-backed state, then shows or hides rows and picks the header image
     * by MainFragment.vehicle_type. The branches are "4"; "7", "29" and "30"; "11" and "17"; "12"
     * and "20"; and every other value, which gets the shutdown timer and the four-label hoverboard
     * speed scale.
     */
    private void initView() {
        // Shared preferences owned by MyApplication; every preference read and write on this
        // screen goes through this reference.
        preferences = MyApplication.preferences;
        mText_title.setText(R.string.setting_title);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        setting_modity_blue_name.setTypeface(fontFace);
        change_password_text.setTypeface(fontFace);
        mText_title.setTypeface(fontFace);
        // types and orders are parallel: choosing option i in the timer dialog sends orders[i].
        // The two arrays must keep the same length and order.
        types = new String[]{"10\t\t\t\tMinutes", "30\t\t\t\tMinutes", "60\t\t\t\tMinutes", "90\t\t\t\tMinutes", "120\t\t\t\tMinutes"};
        orders = new String[]{"AABF0A07BB", "AABF1E05BB", "AABF3C05BB", "AABF5A05BB", "AABF7805BB"};
        // The saved mode defaults to beginner. first_in defaults to false, so setDefaultMode sends
        // nothing unless something has stored true under that key.
        mMode_select = preferences.getString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_BEGINNER);
        first_in = preferences.getBoolean("first_in", false);
        // Type "4" uses the six-label scooter speed bar and the calibration row, and hides the
        // force, sensitivity and shutdown rows.
        if (MainFragment.vehicle_type.equals("4")) {
            scooter_speed_style.setVisibility(View.VISIBLE);
            scooterLockDevice.setVisibility(View.GONE);
            setting_lin_xiao_zhun.setVisibility(View.VISIBLE);
            hoverboard_speed_style.setVisibility(View.GONE);
            viewHoverboardForce.setVisibility(View.GONE);
            hoverboardForce.setVisibility(View.GONE);
            viewHoverboardSensistivity.setVisibility(View.GONE);
            hoverboardSensistivity.setVisibility(View.GONE);
            setting_lin_shutdown_time_view.setVisibility(View.GONE);
            mLin_xiumian.setVisibility(View.GONE);
            setting_modity_blue_name.setText(R.string.setting_rename_L8);
            settingCarImage.setImageResource(R.mipmap.setting_car_image);
        } else if (MainFragment.vehicle_type.equals("7") || MainFragment.vehicle_type.equals("29") || MainFragment.vehicle_type.equals("30")) {
            hoverboardSettingMode.setVisibility(View.GONE);
            hoverboardSpeed.setVisibility(View.GONE);
            setting_lin_shutdown_time_view.setVisibility(View.GONE);
            mLin_xiumian.setVisibility(View.GONE);
            setting_lin_xiao_zhun.setVisibility(View.GONE);
            view_quick_setting.setVisibility(View.GONE);
            view_speed_buttom.setVisibility(View.GONE);
            view_device_top.setVisibility(View.GONE);
            view_ebike_cyclo_buttom.setVisibility(View.GONE);
            setting_ebike_advance.setVisibility(View.GONE);
            LFBluetootService.getInstent().sendString("+UNIT=?");
            if (MainFragment.vehicle_type.equals("7")) {
                mLin_xitong_info.setVisibility(View.GONE);
                setting_ebike_cyclo.setVisibility(View.VISIBLE);
                settingCarImage.setImageResource(R.mipmap.setting_adventrue);
            } else {
                mLin_xitong_info.setVisibility(View.GONE);
                view_lock.setVisibility(View.VISIBLE);
                setting_lin_lock.setVisibility(View.VISIBLE);
                settingCarImage.setImageResource(R.mipmap.setting_m5_image);
                viewHoverboardForce.setVisibility(View.VISIBLE);
                view_device_top.setVisibility(View.VISIBLE);
                start_up_image.setVisibility(View.INVISIBLE);
                liner_cruise.setVisibility(View.VISIBLE);
                view_cruise.setVisibility(View.VISIBLE);
                liner_headlight.setVisibility(View.VISIBLE);
                // Type "30" hides the startup and headlight rows that "29" keeps. Both types still
                // send all three queries below.
                if (MainFragment.vehicle_type.equals("30")) {
                    setting_lin_start_up.setVisibility(View.GONE);
                    setting_radiogroup_startup.setVisibility(View.GONE);
                    liner_headlight.setVisibility(View.GONE);
                } else {
                    liner_headlight.setVisibility(View.VISIBLE);
                    setting_lin_start_up.setVisibility(View.VISIBLE);
                    setting_radiogroup_startup.setVisibility(View.VISIBLE);
                }
                // mHandler sends the zero-start, cruise and headlight queries 200, 400 and 600 ms
                // after layout instead of all at once. mReceiver sets the matching control from
                // each reply.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+ZSST=?");
                    }
                }, 200);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+CRZE=?");
                    }
                }, 400);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("HLGT=?");
                    }
                }, 600);
            }
        } else if (MainFragment.vehicle_type.equals("11") || MainFragment.vehicle_type.equals("17")) {
            setting_modity_blue_name.setText(R.string.setting_rename_scooter);
            hoverboardSettingMode.setVisibility(View.GONE);
            hoverboardSpeed.setVisibility(View.GONE);
            setting_lin_shutdown_time_view.setVisibility(View.GONE);
            mLin_xiumian.setVisibility(View.GONE);
            setting_lin_xiao_zhun.setVisibility(View.GONE);
            view_quick_setting.setVisibility(View.GONE);
            view_speed_buttom.setVisibility(View.GONE);
            view_device_top.setVisibility(View.GONE);
            view_ebike_cyclo_buttom.setVisibility(View.GONE);
            setting_ebike_cyclo.setVisibility(View.GONE);
            setting_ebike_advance.setVisibility(View.GONE);
            if (MainFragment.vehicle_type.equals("11")) {
                settingCarImage.setImageResource(R.mipmap.setting_jetway_image);
            } else {
                view_lock.setVisibility(View.VISIBLE);
                setting_lin_lock.setVisibility(View.VISIBLE);
                settingCarImage.setImageResource(R.mipmap.setting_jetson_ion_image);
            }
        } else if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
            setting_modity_blue_name.setText(R.string.setting_rename_bike);
            scooter_speed_style.setVisibility(View.GONE);
            hoverboardSettingMode.setVisibility(View.GONE);
            setting_lin_shutdown_time_view.setVisibility(View.GONE);
            mLin_xiumian.setVisibility(View.GONE);
            setting_lin_xiao_zhun.setVisibility(View.GONE);
            view_quick_setting.setVisibility(View.GONE);
            view_speed_buttom.setVisibility(View.GONE);
            view_ebike_cyclo_buttom.setVisibility(View.GONE);
            setting_ebike_cyclo.setVisibility(View.GONE);
            setting_ebike_advance.setVisibility(View.GONE);
            view_lock.setVisibility(View.VISIBLE);
            setting_lin_lock.setVisibility(View.VISIBLE);
            view_start_up.setVisibility(View.VISIBLE);
            setting_lin_start_up.setVisibility(View.VISIBLE);
            dyu_speed_liner.setVisibility(View.VISIBLE);
            settingCarImage.setImageResource(R.mipmap.setting_dyu_image);
            mLin_xitong_info.setVisibility(View.GONE);
        } else {
            setting_modity_blue_name.setText(R.string.setting_rename);
            scooter_speed_style.setVisibility(View.GONE);
            scooterLockDevice.setVisibility(View.GONE);
            setting_lin_xiao_zhun.setVisibility(View.GONE);
            hoverboard_speed_style.setVisibility(View.VISIBLE);
            setting_lin_shutdown_time_view.setVisibility(View.VISIBLE);
            mLin_xiumian.setVisibility(View.VISIBLE);
            if (MainFragment.vehicle_type.equals("13")) {//phantom
                settingCarImage.setImageResource(R.mipmap.setting_phantom_image);
            } else {
                viewHoverboardForce.setVisibility(View.VISIBLE);
                hoverboardForce.setVisibility(View.VISIBLE);
                viewHoverboardSensistivity.setVisibility(View.VISIBLE);
                hoverboardSensistivity.setVisibility(View.VISIBLE);
                if (MainFragment.vehicle_type.equals("14")) {//nitro
                    settingCarImage.setImageResource(R.mipmap.setting_nitro_image);
                } else if (MainFragment.vehicle_type.equals("16")) {//capsule
                    settingCarImage.setImageResource(R.mipmap.capsule_setting_icon);
                } else if (MainFragment.vehicle_type.equals("18")) {//z12
                    settingCarImage.setImageResource(R.mipmap.z12_setting_icon);
                } else if (MainFragment.vehicle_type.equals("19")) {//rave
                    settingCarImage.setImageResource(R.mipmap.setting_rave_image);
                } else if (MainFragment.vehicle_type.equals("28")) {//astro
                    settingCarImage.setImageResource(R.mipmap.setting_astro_image);
                } else if (MainFragment.vehicle_type.equals("38")) {//CAR 40
                    settingCarImage.setImageResource(R.mipmap.setting_car40_image);
                } else {
                    settingCarImage.setImageResource(R.mipmap.setting_car_image_balance);
                }

            }
        }

    }

    /**
     * Posts getVehicleMode with carNum and uid to vehicle.php. On status "0" it maps the stored
     * maxSpeed, drivingForce and steeringSensitivity onto the seek bars, and sets the mode radio
     * through mHandler. Any other status, a malformed body or a non-numeric field leaves the
     * controls untouched, because all three values are parsed before any bar is set. Network
     * errors are only logged.
     */
    private void getVehicleSet() {
        url = Constants.MY_BASE_URL + "vehicle.php";
        map = new HashMap<String, String>();
        map.put("carNum", carNum);
        map.put("uid", uid);
        map.put("method", "getVehicleMode");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // Only status "0" is applied. The mode radio is set through mHandler messages
                    // 1–3 queued on the main looper, so it updates after this callback returns.
                    if (status.equals("0")) {
                        sudu = Integer.parseInt(object.getString("maxSpeed"));
                        dongli = Integer.parseInt(object.getString("drivingForce"));
                        linmindu = Integer.parseInt(object.getString("steeringSensitivity"));
                        if (MainFragment.vehicle_type.equals("4")) {
                            // Type "4" shows maxSpeed - 8 on its bar. Below 13 it selects
                            // beginner, below 18 intermediate, otherwise advanced. Example: 15
                            // gives progress 7 and intermediate.
                            scooter_setting_seekbar_sudu.setProgress(sudu - 8);
                            if (sudu < 13) {
                                mHandler.sendEmptyMessage(1);
                            } else if (sudu < 18) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(3);
                            }
                        } else {
                            // Other types show maxSpeed - 6 on this bar, as setMode saves it.
                            mSeekbar_sudu.setProgress(sudu - 6);
                            // Up to beginner's 1/8/3 (force, speed, sensitivity) selects message 1,
                            // up to intermediate's 4/10/6 message 2, and anything above message 3.
                            if (dongli <= 4 && sudu <= 10 && linmindu <= 6) {
                                if (dongli <= 1 && sudu <= 8 && linmindu <= 3) {
                                    mHandler.sendEmptyMessage(1);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                mHandler.sendEmptyMessage(3);
                            }
                        }
                        // Force goes onto the bar unchanged, while sensitivity is shifted down by
                        // one to mirror the +1 in setMode. Example: a server sensitivity of 6
                        // becomes bar position 5.
                        mSeekbar_force.setProgress(dongli);
                        mSeekbar_sensivity.setProgress(linmindu - 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Single click dispatcher for the screen's rows, buttons and radio buttons. The switch picks
     * the action by view id, and an id with no case falls to default and does nothing.
     */
    @OnClick({2131689749, 2131690138, 2131690140, 2131690150, 2131690151, 2131690152, 2131690148, 2131690153,
            2131690157, 2131690158, 2131690156, 2131690179, 2131690181, 2131690187, 2131690189, 2131690194, 2131690195,
            2131690197, 2131690198, 2131690199, 2131690147, 2131689712, 2131689730, 2131689734, 2131690201, 2131690196,
            2131690186, 2131690193, 2131690191, 2131690168, 2131690143, 2131690145, 2131690146, 2131690171, 2131690172,
            2131690175, 2131690178})
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.image_speed:
                String speed_info = getString(R.string.setting_speed_info);
                showSettingDialog(speed_info);
                break;
            case R.id.image_forece:
                String force_info = getString(R.string.setting_force_info);
                showSettingDialog(force_info);
                break;
            case R.id.image_sensitivity:
                String sensivity_info = getString(R.string.setting_sensivity_info);
                showSettingDialog(sensivity_info);
                break;
            case R.id.top_action_back:
                finish();
                break;
            case R.id.setting_lin_rename:
                // Renaming and changing the Bluetooth password need a live connection; otherwise
                // the not-connected notice is shown instead.
                if (isConnect) {
                    showReName("blue_name");
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.setting_lin_repwd:
                if (isConnect) {
                    // The same ModityBluePwdActivity opens with pwd_type 1 from this row and with
                    // pwd_type 3 from the lock row.
                    startActivity(new Intent(SettingActivity.this, ModityBluePwdActivity.class).putExtra("pwd_type", 1));
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.setting_lin_lock:
                startActivity(new Intent(SettingActivity.this, ModityBluePwdActivity.class).putExtra("pwd_type", 3));
                break;
            case R.id.radio_mph:
                // For types "7", "29" and "30", the unit is set on the device and read back 200 ms
                // later, and mReceiver re-checks the radio from the reply. Other types only
                // relabel the speed scale locally. In both cases "per" is saved as true.
                if (MainFragment.vehicle_type.equals("7") || MainFragment.vehicle_type.equals("29") || MainFragment.vehicle_type.equals("30")) {
                    LFBluetootService.getInstent().sendString("+UNIT=1");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+UNIT=?");
                        }
                    }, 200);
                } else {
                    set_speed_ui(true);
                }
                preferences.edit().putBoolean("per", true).commit();
                break;
            case R.id.radio_kmh:
                if (MainFragment.vehicle_type.equals("7") || MainFragment.vehicle_type.equals("29") || MainFragment.vehicle_type.equals("30")) {
                    LFBluetootService.getInstent().sendString("+UNIT=0");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+UNIT=?");
                        }
                    }, 200);
                } else {
                    set_speed_ui(false);
                }
                preferences.edit().putBoolean("per", false).commit();
                break;
            case R.id.setting_light:
                mIntent = new Intent(this, LightsActivity.class);
                startActivity(mIntent);
                break;
            // Beginner preset: speed progress is 0 for type "4" and 2 for other types, which both
            // post maxSpeed 8. Force is 1 and sensitivity progress is 2, posted as 3. For types
            // other than "4", the force and sensitivity commands follow 250 ms and 500 ms after
            // the speed command.
            case R.id.radio_beginner:
                if (isConnect) {
                    preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_BEGINNER).commit();
                    if (MainFragment.vehicle_type.equals("4")) {
                        bleService.sendHexString("AA6F0809BB");
                        progress_sudu = 0;
                    } else {
                        bleService.sendHexString("AA6F0809BB");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA5F0109BB");
                            }
                        }, 250);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA7F0307BB");
                            }
                        }, 500);
                        progress_sudu = 2;
                    }
                } else {
                    mRadio_beginner.setChecked(false);
                    isConnectBlue();
                }
                progress_force = 1;
                progress_sensivity = 2;
                setMode();
                break;
            // Intermediate preset: type "4" uses progress 5 (maxSpeed 13), and other types use
            // progress 4 (maxSpeed 10). Force is 4 and sensitivity progress is 5, posted as 6.
            // These are the upper bounds that getVehicleSet and mReceiver use to classify a stored
            // setting as intermediate.
            case R.id.radio_inter:
                if (isConnect) {
                    preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_INTERMEDIATE).commit();
                    if (MainFragment.vehicle_type.equals("4")) {
                        bleService.sendHexString("AA6F0d07BB");
                        progress_sudu = 5;
                    } else {
                        bleService.sendHexString("AA6F0A08BB");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA5F0409BB");
                            }
                        }, 250);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA7F0607BB");
                            }
                        }, 500);
                        progress_sudu = 4;
                    }
                } else {
                    mRadio_inter.setChecked(false);
                    isConnectBlue();
                }
                progress_force = 4;
                progress_sensivity = 5;
                setMode();
                break;
            // Advanced preset: type "4" uses progress 10 (maxSpeed 18). Type "14" keeps progress
            // 14, which setMode does not clamp, so it posts maxSpeed 20. Other types end at
            // progress 8 (maxSpeed 14). Force is 6 and sensitivity progress is 9, posted as 10.
            case R.id.radio_advanced:
                if (isConnect) {
                    preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_ADVANCED).commit();
                    if (MainFragment.vehicle_type.equals("4")) {
                        bleService.sendHexString("AA6F1208BB");
                        progress_sudu = 10;
                    } else {
                        bleService.sendHexString("AA6F1408BB");
                        if (MainFragment.vehicle_type.equals("14")) {//nitro
                            progress_sudu = 14;
                        } else {
                            progress_sudu = 9;
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA5F0608BB");
                            }
                        }, 250);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.sendHexString("AA7F0A07BB");
                            }
                        }, 500);
                        if (!MainFragment.vehicle_type.equals("14")) {//nitro
                            progress_sudu = 8;
                        }
                    }
                } else {
                    mRadio_advanced.setChecked(false);
                    isConnectBlue();
                }
                progress_force = 6;
                progress_sensivity = 9;
                setMode();
                break;
            case R.id.setting_lin_start_up:
                // The condition is true only for type "29", where this row does nothing; every
                // other type opens StartupActivity.
                if (MainFragment.vehicle_type.equals("29") && !MainFragment.vehicle_type.equals("30")) {

                } else {
                    startActivity(new Intent(SettingActivity.this, StartupActivity.class));
                }
                break;
            // Each zero-start radio sends its setting and queries it again 200 ms later.
            // mReceiver's +ZSST reply then sets both radios, so the displayed state follows the
            // device.
            case R.id.radio_zero_start:
                bleService.sendString("+ZSST=0");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+ZSST=?");
                    }
                }, 200);
                break;
            case R.id.radio_zero_no_start:
                bleService.sendString("+ZSST=1");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+ZSST=?");
                    }
                }, 200);
                break;
            case R.id.cruise_btn:
                // Flips is_cruise, sends the new value and queries it again after 200 ms. The
                // button shows the local guess at once, and mReceiver corrects it from the +CRZE
                // reply.
                if (is_cruise) {
                    bleService.sendString("+CRZE=0");
                    is_cruise = false;
                } else {
                    bleService.sendString("+CRZE=1");
                    is_cruise = true;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+CRZE=?");
                    }
                }, 200);
                cruise_btn.setSelected(is_cruise);
                break;
            case R.id.headlight_btn:
                // Same pattern as cruise, using the HLGT commands and is_headlight.
                if (is_headlight) {
                    bleService.sendString("HLGT=0");
                    is_headlight = false;
                } else {
                    bleService.sendString("HLGT=1");
                    is_headlight = true;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("HLGT=?");
                    }
                }, 200);
                headlight_btn.setSelected(is_headlight);
                break;
            case R.id.setting_lin_bind_device:
                // Binding a device needs a login; otherwise the login screen opens instead.
                if (isLogin) {
                    startActivity(new Intent(this, BindDeviceActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.setting_lin_shutdown_time:
                showTimerDialog();
                break;
            case R.id.setting_lin_system_info:
                startActivity(new Intent(SettingActivity.this, SystemInfoActivity.class));
                break;
            case R.id.setting_ebike_cyclo:
                mIntent = new Intent(this, CyclocomputerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_ebike_advance:
                // The advanced ebike page needs two checks: a login first, then the four-character
                // code that showReName compares with topPassword. topPassword is re-read here on
                // every tap, so a changed preference takes effect on the next tap.
                if (isLogin) {
                    topPassword = preferences.getString("topPassword", "1663");
                    showReName("ebike_name");
                } else {
                    Toast.makeText(this, R.string.ebike_unLogin_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_lin_check:
                mIntent = new Intent(this, CheckInfoActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_lin_pro_regist:
                Uri uri = Uri.parse("https://vendor.example/pages/product-registration");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.setting_lin_about:
                mIntent = new Intent(this, AboutActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_lin_faq:
                mIntent = new Intent(this, FaqActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_customer_service:
                mIntent = new Intent(this, CustomerServiceActivity.class);
                startActivity(mIntent);
                break;
            // Sends the calibration command. The result comes back as a head-245 frame in
            // mReceiver, which selects the button and shows a toast for type "4".
            case R.id.setting_xiao_zhun_btn:
                bleService.sendHexString("AADF1107BB");
                break;
            default:
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Info popup for the speed, force and sensitivity help icons. Each call builds a new builder
     * and dialog and keeps them in fields; OK only dismisses the popup.
     */
    public void showSettingDialog(String info) {
        builder = new AlertDialog.Builder(this);
        builder.setMessage(info);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setting_dialog = builder.create();
        setting_dialog.setCanceledOnTouchOutside(false);
        setting_dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created with the activity on the main thread, so its messages and posted runnables run on
     * the UI thread. Messages 1, 2 and 3 each check exactly one of beginner, intermediate and
     * advanced, and message 4 toggles the soft keyboard. The same handler schedules the delayed
     * Bluetooth sends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRadio_beginner.setChecked(true);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(false);
                    break;
                case 2:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(true);
                    mRadio_advanced.setChecked(false);
                    break;
                case 3:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(true);
                    break;
                case 4:
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        super.onDestroy();
        // 取消注册
        unregisterReceiver(mReceiver);
    }

    private String[] orders;
    private int indexWhich;

    /**
     * Shows a single-choice list of the five timer labels with min preselected. min is only ever 0
     * or a value clamped to 0–4, so the preselected index is always within types. The dialog is
     * kept in dialog_xiumian, and tapping outside closes it without sending anything.
     */
    private void showTimerDialog() {
        View view = View.inflate(this, R.layout.dialog_set_time, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(view);
        indexWhich = min;
        builder.setSingleChoiceItems(types, min, dialogChoiseListener);
        builder.setPositiveButton(R.string.label_common_ok, new CitySetListener());
        builder.setNegativeButton(R.string.label_common_cancel, new NegativeListener());
        dialog_xiumian = builder.create();
        dialog_xiumian.setCanceledOnTouchOutside(true);
        dialog_xiumian.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Records the starting position of whichever speed bar is touched, so onStopTrackingTouch or a
     * cancelled dialog can restore it. The force, sensitivity and volume bars record nothing here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_seekbar_sudu:
                start_suDu = mSeekbar_sudu.getProgress();
                break;
            case R.id.scooter_setting_seekbar_sudu:
                start_suDu = scooter_setting_seekbar_sudu.getProgress();
                break;
            case R.id.dyu_setting_seekbar_sudu:
                start_suDu = dyu_setting_seekbar_sudu.getProgress();
                break;
        }
    }

    /**
     * Turns the released bar position into a device command and opens the matching confirmation
     * dialog; only the dialog's OK button sends it. The fixed tables are indexed by position, so
     * each bar's maximum must fit its table: 14 for speed, 6 for force, and 9 for sensitivity and
     * volume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_seekbar_sudu:
                // When disconnected, the hoverboard speed bar jumps back to start_suDu, the notice
                // is shown and nothing is sent. When connected, position i picks entry i of the
                // 15-entry table.
                if (isConnect) {
                    progress_sudu = mSeekbar_sudu.getProgress();
                    String[] progressm_sudu = new String[]{"AA6F0608BB", "AA6F0707BB", "AA6F0809BB", "AA6F0908BB", "AA6F0A08BB", "AA6F0B07BB", "AA6F0C08BB", "AA6F0D07BB", "AA6F0E07BB", "AA6F0F06BB", "AA6F1009BB", "AA6F1108BB", "AA6F1208BB", "AA6F1307BB", "AA6F1408BB"};
                    showSuduDialog(progressm_sudu[progress_sudu]);
                } else {
                    isConnectBlue();
                    mSeekbar_sudu.setProgress(start_suDu);
                }
                break;
            case R.id.setting_seekbar_force:
                progress_force = mSeekbar_force.getProgress();
                // Force position 0–6 picks one of seven commands, and the dialog shows the raw
                // position.
                String[] progressp_force = new String[]{"AA5F000ABB", "AA5F0109BB", "AA5F0209BB", "AA5F0308BB", "AA5F0409BB", "AA5F0508BB", "AA5F0608BB"};
                showForceDialog(progressp_force[progress_force]);
                break;
            case R.id.setting_seekbar_sensivity:
                progress_sensivity = mSeekbar_sensivity.getProgress();
                // Sensitivity position 0–9 picks one of ten commands; the dialog and the server
                // both see position + 1.
                String[] progresso_sensivity = new String[]{"AA7F0108BB", "AA7F0208BB", "AA7F0307BB", "AA7F0408BB", "AA7F0507BB", "AA7F0607BB", "AA7F0706BB", "AA7F0808BB", "AA7F0907BB", "AA7F0A07BB"};
                showSensivityDialog(progresso_sensivity[progress_sensivity]);
                break;
            case R.id.scooter_setting_seekbar_sudu:
                progress_sudu = scooter_setting_seekbar_sudu.getProgress();
                Log.i("speed_stringHex===", "speed_stringHex=" + progress_sudu);
                // Builds the scooter speed command from the value 8 + progress written as two hex
                // digits, followed by a byte equal to the zero bits of that value plus those of
                // 6F. Example: progress 7 gives 15 = 0f, which has 4 zero bits; 6F has 2, and 4 +
                // 2 = 6, so the command is AA6F0F06BB. That is the same entry the hoverboard table
                // holds for that value.
                String speed_pro = Integer.toHexString(8 + progress_sudu);
                // Pads a single hex digit, for example 8 to "08", so the command keeps its fixed
                // width.
                if (speed_pro.length() < 2) {
                    speed_pro = "0" + speed_pro;
                }
                int speed_zeor = getZeroOfTime(speed_pro) + getZeroOfTime("6F");

                String speed_hex = Integer.toHexString(speed_zeor);
                if (speed_hex.length() < 2) {
                    speed_hex = "0" + speed_hex;
                }
                String speed_stringHex = "AA" + "6F" + speed_pro + speed_hex + "BB";
                Log.i("speed_stringHex===", "speed_stringHex=" + speed_stringHex);
                showScooterSuduDialog(speed_stringHex);
                break;
            case R.id.dyu_setting_seekbar_sudu:
                progress_sudu = dyu_setting_seekbar_sudu.getProgress();
                // The dyu speed value is progress + 5 in hex, and BytesUtils.xor over AA, 06, 06
                // and that value supplies the byte before BB. Example: progress 10 gives 15 = "f",
                // which is padded to "0f" inside the command.
                String su_du = Integer.toHexString(progress_sudu + 5);
                String[] strHex = new String[]{"AA", "06", "06", su_du};
                String xor = BytesUtils.xor(strHex);
                if (su_du.length() < 2) {
                    su_du = "0" + su_du;
                }
                String speed_dyuHex = "AA" + "0606" + su_du + xor + "BB";
                showScooterSuduDialog(speed_dyuHex);
                break;
            case R.id.setting_seekbar_volume:
                progress_volume = setting_seekbar_volume.getProgress();
                // Volume position i picks entry i of its ten-entry table, and the dialog shows i +
                // 1.
                String[] progresso_volume = new String[]{"AA7F0108BB", "AA7F0208BB", "AA7F0307BB", "AA7F0408BB", "AA7F0507BB", "AA7F0607BB", "AA7F0706BB", "AA7F0808BB", "AA7F0907BB", "AA7F0A07BB"};
                showVolumeDialog(progresso_volume[progress_volume]);
                break;
        }
    }

    /**
     * Counts the zero bits in the 4 × length bits a hex string spans. It parses the string, counts
     * the set bits by repeatedly clearing the lowest one (n &= n - 1), and subtracts that count
     * from the width. Example: "6F" = 0110 1111 has 6 set bits, so 8 − 6 = 2. Leading zeros count
     * as zero bits because the width comes from the string length. Non-hex text, or a value above
     * Integer.MAX_VALUE, throws NumberFormatException.
     */
    public static int getZeroOfTime(String s) {
        int n = Integer.parseInt(s, 16);
        int count = 0;
        while (n != 0) {
            n &= (n - 1);
            count++;
        }
        return (s.length() * 4) - count;

    }

    /**
     * Confirmation for the hoverboard speed bar. OK sends the chosen command and then posts the
     * new values with setMode. Cancel closes the dialog without sending and without moving the bar
     * back.
     */
    private void showSuduDialog(final String hexString) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        // The displayed speed is (progress + 6) × num, rounded by %.0f. Example: progress 4 shows
        // 10 km/h, or 10 × 0.62 = 6.2 → "6" in mph. num equals 1 only after set_speed_ui(false).
        String speed_unit;
        if (num == 1) {
            speed_unit = getResources().getString(R.string.main_speed_unit_km);
        } else {
            speed_unit = getResources().getString(R.string.main_speed_unit);
        }
        ((TextView) dialog.findViewById(R.id.tv_speed_text))
                .setText(R.string.seekbar_highest_speed);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(
                String.format("%.0f", ((progress_sudu + 6) * num)) + "\t"
                        + speed_unit);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The device gets the value before setMode posts it. setMode reads
                        // progress_sudu, which onStopTrackingTouch set before opening this dialog.
                        bleService.sendHexString(hexString);
                        setMode();
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared confirmation for the type "4" scooter bar and the "12"/"20" dyu bar. The offset added
     * for display (+5 for dyu, +8 for scooter) is the same one setMode posts to the server.
     */
    private void showScooterSuduDialog(final String hexString) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        String speed_unit;
        if (num == 1) {
            speed_unit = getResources().getString(R.string.main_speed_unit_km);
        } else {
            speed_unit = getResources().getString(R.string.main_speed_unit);
        }
        ((TextView) dialog.findViewById(R.id.tv_speed_text))
                .setText(R.string.seekbar_highest_speed);
        // Example: dyu progress 10 shows 15 km/h, or 15 × 0.62 = 9.3 → "9" mph. Scooter progress 7
        // also gives 15 km/h, or "9" mph.
        if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
            ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(
                    String.format("%.0f", ((progress_sudu + 5) * num)) + "\t"
                            + speed_unit);
        } else {
            ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(
                    String.format("%.0f", ((progress_sudu + 8) * num)) + "\t"
                            + speed_unit);
        }
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        bleService.sendHexString(hexString);
                        Log.i("speed_stringHex===", "speed_stringHex=" + hexString);
                        setMode();
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        // Cancel restores the bar that opened this dialog: the dyu bar for
                        // "12"/"20" and the scooter bar otherwise, using the position saved in
                        // onStartTrackingTouch.
                        if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
                            dyu_setting_seekbar_sudu.setProgress(start_suDu);
                        } else {
                            scooter_setting_seekbar_sudu.setProgress(start_suDu);
                        }
                        showDialog = false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Volume confirmation that shows position + 1 and sends the command on OK. It does not call
     * setMode, and setMode has no volume parameter, so volume is never posted to the server.
     */
    private void showVolumeDialog(final String hexString) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        ((TextView) dialog.findViewById(R.id.tv_speed_text))
                .setText(R.string.seekbar_highest_volume);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(
                progress_volume + 1 + "\t");
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        bleService.sendHexString(hexString);
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Not-connected notice built from dialog_confirm with the label, cancel button and divider
     * hidden. That leaves the message and one OK button, which only dismisses the dialog; nothing
     * here starts a connection.
     */
    private void isConnectBlue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(R.string.homefragment_dialog_isConnect);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posts setVehicleMode with token, carNum and the current progress values converted to server
     * units. The reply status is not acted on, and errors are only logged. It runs after each
     * confirmed speed, force or sensitivity change and after each mode radio tap.
     */
    private void setMode() {
        url = Constants.MY_BASE_URL + "vehicle.php";
        map = new HashMap<>();
        map.put("token", token);
        // The speed offset depends on the bar in use: type "4" adds 8, "12"/"20" add 5, and other
        // types add 6. These are the same offsets the speed dialogs display.
        if (MainFragment.vehicle_type.equals("4")) {
            map.put("maxSpeed", "" + (progress_sudu + 8));
        } else if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
            map.put("maxSpeed", "" + (progress_sudu + 5));
        } else {
            if (MainFragment.vehicle_type.equals("14")) {//nitro
            } else {
                // Outside type "14", progress above 9 is clamped to 9 and written back into
                // progress_sudu, so maxSpeed tops out at 15. Example: progress 12 posts 15. Type
                // "14" posts progress + 6 without a clamp.
                if (progress_sudu >= 9) {
                    progress_sudu = 9;
                }
            }
            map.put("maxSpeed", "" + (progress_sudu + 6));
            Log.d(TAG, "progress_sudu=" + progress_sudu);
        }
        // drivingForce is posted as the bar value and steeringSensitivity as bar + 1, the inverse
        // of the linmindu - 1 in getVehicleSet.
        map.put("drivingForce", "" + progress_force);
        map.put("steeringSensitivity", "" + (progress_sensivity + 1));
        map.put("carNum", carNum);
        map.put("method", "setVehicleMode");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "volleyError=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Force confirmation that shows the raw bar value. OK sends the command, closes the dialog and
     * calls setMode, which also posts the current speed and sensitivity again.
     */
    private void showForceDialog(final String hexString) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        ((TextView) dialog.findViewById(R.id.tv_speed_text))
                .setText(R.string.seekbar_force);
        ((TextView) dialog.findViewById(R.id.tv_speed_value))
                .setText("" + progress_force);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        bleService.sendHexString(hexString);
                        dialog.dismiss();
                        setMode();
                        showDialog = false;
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sensitivity confirmation that displays progress + 1, the same value setMode posts. Example:
     * bar position 4 shows and posts 5.
     */
    private void showSensivityDialog(final String hexString) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        ((TextView) dialog.findViewById(R.id.tv_speed_text))
                .setText(R.string.seekbar_sensivity);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(""
                + (progress_sensivity + 1));
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        bleService.sendHexString(hexString);
                        dialog.dismiss();
                        setMode();
                        showDialog = false;
                    }
                });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        showDialog = false;
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Speed display factor: 0.62 for mph and 1 for km/h. set_speed_ui sets it in initEvent and on
     * unit taps for types other than "7", "29" and "30", and the speed dialogs multiply the km/h
     * figure by it.
     */
    private float num = (float) 0.62;
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // onReceive runs on the main thread for each broadcast. Bond and GATT state changes are
        // only logged. Data payloads are first compared as text replies (rename, unit, cruise,
        // zero-start, headlight), then parsed as 6-byte or 10-byte frames that start with 0xAA and
        // end with 0xBB.
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // 绑定状态
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    default:
                        break;
                }

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {

                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] data = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // The payload is decoded as GBK text for the reply comparisons. If that charset
                // throws UnsupportedEncodingException, the BytesToString result is kept instead.
                String code_ok = BytesUtils.BytesToString(data);
                try {
                    code_ok = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if ("SETNAMEOK".equals(code_ok)) {
                    Toast.makeText(SettingActivity.this, R.string.setting_rename_success, Toast.LENGTH_SHORT).show();
                }
                // Keeps the preference and the radio in step with the device: +UNIT=0 checks km/h
                // and saves "per" as false, and +UNIT=1 checks mph and saves true.
                if ("+UNIT=0".equals(code_ok)) {
                    preferences.edit().putBoolean("per", false).commit();
                    radio_kmh_btn.setChecked(true);
                } else if ("+UNIT=1".equals(code_ok)) {
                    preferences.edit().putBoolean("per", true).commit();
                    radio_mph_btn.setChecked(true);
                } else if ("+CRZE=0".equals(code_ok)) {
                    is_cruise = false;
                    cruise_btn.setSelected(is_cruise);
                } else if ("+CRZE=1".equals(code_ok)) {
                    is_cruise = true;
                    cruise_btn.setSelected(is_cruise);
                } else if ("+ZSST=0".equals(code_ok)) {
                    radio_zero_start.setChecked(true);
                    radio_zero_no_start.setChecked(false);
                } else if ("+ZSST=1".equals(code_ok)) {
                    radio_zero_start.setChecked(false);
                    radio_zero_no_start.setChecked(true);
                } else if ("HLGT=0".equals(code_ok)) {
                    is_headlight = false;
                    headlight_btn.setSelected(is_headlight);
                    Log.i("code_ok", "code_ok=" + code_ok);
                } else if ("HLGT=1".equals(code_ok)) {
                    is_headlight = true;
                    headlight_btn.setSelected(is_headlight);
                    Log.i("code_ok", "code_ok=" + code_ok);
                }

                Log.i("code_ok", "code_ok=" + code_ok);

                // In a 6-byte frame, byte 1 selects the handler (246, 250 or 245) and bytes 2 and
                // 3 carry values. Each value byte is re-rendered as two hex digits so its single
                // nibbles can be read out. Frames with other heads are ignored.
                if (data.length == 6 && (data[0] & 0xff) == 0xaa
                        && (data[5] & 0xff) == 0xbb) {

                    final int start = data[0] & 0xff;
                    final int head = data[1] & 0xff;
                    final int valueH = data[2] & 0xff;
                    final int valueL = data[3] & 0xff;
                    final int valueT = data[4] & 0xff;
                    final int end = data[5] & 0xff;
                    String valueHi = Integer.toHexString(valueH);
                    if (valueHi.length() < 2) {
                        valueHi = "0" + valueHi;
                    }
                    String valueLi = Integer.toHexString(valueL);
                    if (valueLi.length() < 2) {
                        valueLi = "0" + valueLi;
                    }

                    switch (head) {
                        // Head 246 packs four nibbles: the high and low halves of byte 2 (ia, ib)
                        // and of byte 3 (ic, id). For types other than "4", ib is force, id is
                        // speed and ic is sensitivity. Example: bytes 14 and 32 give ib 4, ic 3
                        // and id 2. That fits the intermediate bounds but ib > 1, so intermediate
                        // is chosen and the bars become force 4, speed 1, sensitivity 2.
                        case 246:
                            Log.i("valueH", valueHi + "");
                            Log.i("valueL", valueLi + "");
                            String aa = valueHi.substring(0, 1);
                            String bb = valueHi.substring(1, 2);
                            String cc = valueLi.substring(0, 1);
                            String dd = valueLi.substring(1, 2);
                            int ia = Integer.parseInt(aa, 16);
                            Log.i("ia", ia + "");
                            int ib = Integer.parseInt(bb, 16);
                            Log.i("ib", ib + "");
                            int ic = Integer.parseInt(cc, 16);
                            Log.i("ic", ic + "");
                            // ic is limited to 1–10 because the sensitivity bar is set to ic − 1,
                            // which keeps it inside the 0–9 positions the ten-entry table indexes.
                            if (ic > 10) {
                                ic = 10;
                            } else if (ic < 1) {
                                ic = 1;
                            }
                            int id = Integer.parseInt(dd, 16);
                            Log.i("id", "progress_sudu--------------" + id);
                            // Type "4" reads all of byte 3 as the speed. Only 8–25 is accepted; it
                            // maps to bar progress speed − 8, is classified with the same 13/18
                            // thresholds as getVehicleSet, and saves the mode preference. Example:
                            // 0x14 = 20 gives progress 12 and advanced. Values outside 8–25 are
                            // ignored.
                            if (MainFragment.vehicle_type.equals("4")) {
                                int scooter_speed = Integer.parseInt(valueLi, 16);
                                if (scooter_speed >= 8 && scooter_speed <= 25) {
                                    scooter_setting_seekbar_sudu.setProgress(scooter_speed - 8);
                                    if (scooter_speed < 13) {
                                        preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_BEGINNER).commit();
                                        mHandler.sendEmptyMessage(1);
                                    } else if (scooter_speed < 18) {
                                        preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_INTERMEDIATE).commit();
                                        mHandler.sendEmptyMessage(2);
                                    } else {
                                        preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_ADVANCED).commit();
                                        mHandler.sendEmptyMessage(3);
                                    }
                                }
                            } else {
                                if (id <= 5 && ib <= 4 && ic <= 6) {
                                    if (ib <= 1 && id <= 3 && ic <= 3) {
                                        preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_BEGINNER).commit();
                                        mHandler.sendEmptyMessage(1);
                                    } else {
                                        preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_INTERMEDIATE).commit();
                                        mHandler.sendEmptyMessage(2);
                                    }
                                } else {
                                    preferences.edit().putString(Constants.PREFERENCE_MODE_SELECT, Constants.PREFERENCE_MODE_ADVANCED).commit();
                                    mHandler.sendEmptyMessage(3);
                                }
                                // Skipped while a confirmation dialog is open, so a device update
                                // cannot move the bar the user is about to confirm. The mode radio
                                // and preference above still update.
                                if (!showDialog) {
                                    mSeekbar_force.setProgress(ib);
                                    mSeekbar_sudu.setProgress(id - 1);
                                    mSeekbar_sensivity.setProgress(ic - 1);
                                }
                            }
                            break;
                        case 250:
                            // Head 250 divides byte 2 by 30 to pick the timer option, clamped to
                            // 4. Example: 60 → 2, the 60-minute label, while 200 → 6 → 4. This
                            // only updates min, which the timer dialog reads the next time it
                            // opens.
                            min = valueH / 30;
                            if (min < 0) {
                                min = 0;
                            } else if (min > 4) {
                                min = 4;
                            }
                            Log.v("min", "min=" + min);
                            break;
                        case 245:
                            Log.i("speed_stringHex===", "setting_xiao_zhun_btn=" + valueHi);
                            // Head 245 reports calibration. For type "4", byte 2 equal to 0x11
                            // selects the button and shows the success toast; any other value
                            // deselects it and shows the failure toast. Other types ignore the
                            // frame.
                            if (MainFragment.vehicle_type.equals("4")) {
                                if (valueHi.equals("11")) {
                                    setting_xiao_zhun_btn.setSelected(true);
                                    Toast.makeText(SettingActivity.this, R.string.hoverboard_calibration_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    setting_xiao_zhun_btn.setSelected(false);
                                    Toast.makeText(SettingActivity.this, R.string.hoverboard_calibration_fail, Toast.LENGTH_SHORT).show();
                                }
                            }

                            break;
                    }

                }
                // In a 10-byte frame, only head 163 is handled. It reads byte 3 as the dyu speed
                // and sets the bar to speed − 5, for example 15 → progress 10.
                if (data.length == 10 && (data[0] & 0xff) == 0xaa
                        && (data[9] & 0xff) == 0xbb) {

                    final int head = data[1] &
                            0xff;
                    final int deng_guang = data[3] & 0xff;
                    final int che_sl = data[5] & 0xff;
                    final int main6 = data[6] & 0xff;
                    final int wen_d = data[7] & 0xff;

                    String che_sul = Integer.toHexString(che_sl);
                    if (che_sul.length() < 2) {
                        che_sul = "0" + che_sul;
                    }

                    String main_6 = Integer.toHexString(main6);
                    if (main_6.length() < 2) {
                        main_6 = "0" + main_6;
                    }

                    String wen_du = Integer.toHexString(wen_d);
                    if (wen_du.length() < 2) {
                        wen_du = "0" + wen_du;
                    }


                    String deng_g = Integer.toHexString(deng_guang);
                    if (deng_g.length() < 2) {
                        deng_g = "0" + deng_g;
                    }
                    switch (head) {
                        case 163://dyu
                            int speed = Integer.parseInt(deng_g, 16);
                            Log.i("speed==", "speed=" + speed);
                            dyu_setting_seekbar_sudu.setProgress(speed - 5);
                            break;

                    }
                }
            }
        }
    };

    /**
     * Cancel button of the timer dialog: it closes the dialog without sending.
     */
    class NegativeListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * OK sends the command at the checked index in the list.
     */
    class CitySetListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            // Sends the order at the checked index. indexWhich starts at min when the dialog opens
            // and changes when an item is tapped.
            bleService.sendHexString(orders[indexWhich]);
        }
    }

    /**
     * Selecting an item in the timer list sends nothing by itself.
     */
    private DialogInterface.OnClickListener dialogChoiseListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            indexWhich = which;
            Log.e("orderwhich", "" + indexWhich);
        }

    };
    /**
     * Timer dialog from showTimerDialog, replaced each time the dialog opens.
     */
    private AlertDialog dialog_xiumian;


    @OnClick(R.id.scooter_lock_button)
    public void onClick() {
        if (isLock) {
            bleService.sendHexString("AA0F010BBB");
            scooterLockButton.setImageResource(R.mipmap.lights_colse);
            isLock = false;

        } else {
            scooterLockButton.setImageResource(R.mipmap.lights_start);
            isLock = true;
            bleService.sendHexString("AA0F000CBB");
        }
    }

    /**
     * Sets num and rewrites the speed-scale labels for the chosen unit. Only the scale for the
     * current MainFragment.vehicle_type is relabelled, for example the dyu scale reads 3–18 in mph
     * and 5–30 in km/h.
     */
    private void set_speed_ui(boolean is_mph) {
        if (is_mph) {
            num = (float) 0.62;
            setting_set_speed_text.setText(R.string.setting_set_speed);
            if (MainFragment.vehicle_type.equals("4")) {
                scooter_speed_text1.setText("5");
                scooter_speed_text2.setText("7");
                scooter_speed_text3.setText("9");
                scooter_speed_text4.setText("11");
                scooter_speed_text5.setText("13");
                scooter_speed_text6.setText("15+");
            } else if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
                dyu_speed_text1.setText("3");
                dyu_speed_text2.setText("6");
                dyu_speed_text3.setText("9");
                dyu_speed_text4.setText("12");
                dyu_speed_text5.setText("15");
                dyu_speed_text6.setText("18");
            } else {
                hoverboard_speed_text1.setText("4");
                hoverboard_speed_text2.setText("7");
                hoverboard_speed_text3.setText("9");
                hoverboard_speed_text4.setText("12");
            }
        } else {
            num = 1;
            setting_set_speed_text.setText(R.string.setting_set_speed_kmh);
            if (MainFragment.vehicle_type.equals("4")) {
                scooter_speed_text1.setText("8");
                scooter_speed_text2.setText("11");
                scooter_speed_text3.setText("15");
                scooter_speed_text4.setText("18");
                scooter_speed_text5.setText("21");
                scooter_speed_text6.setText("25+");
            } else if (MainFragment.vehicle_type.equals("12") || MainFragment.vehicle_type.equals("20")) {
                dyu_speed_text1.setText("5");
                dyu_speed_text2.setText("10");
                dyu_speed_text3.setText("15");
                dyu_speed_text4.setText("20");
                dyu_speed_text5.setText("25");
                dyu_speed_text6.setText("30");
            } else {
                hoverboard_speed_text1.setText("6");
                hoverboard_speed_text2.setText("10");
                hoverboard_speed_text3.setText("15");
                hoverboard_speed_text4.setText("20");
            }
        }
    }

    private AlertDialog mCurrentDlg;

    /**
     * Text-entry dialog with two uses. For "ebike_name", a four-character code opens
     * AdvanceSettingActivity when it equals topPassword. Any other type renames the connected
     * device. The dialog is shown first and then stretched to the full screen width through its
     * window attributes.
     */
    private void showReName(final String modity_type) {
        dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.modity_blue_name_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        //以下这两句是为了保证按钮可以水平满屏
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        //设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);
        TextView dialog_modity_name = (TextView) dialog.findViewById(R.id.dialog_modity_name);
        final EditText editText = (EditText) dialog
                .findViewById(R.id.setting_modity_blue_name);
        if (modity_type.equals("ebike_name")) {
            // The four-character limit and URI keyboard apply only to code entry; the rename field
            // keeps the layout's defaults.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            dialog_modity_name.setText(R.string.ebike_dialog_title);
        } else {
            dialog_modity_name.setText(R.string.setting_modity_blue_name);
        }

        dialog.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        String blue_name = editText.getText().toString().trim();
                        // Empty input after trimming keeps the dialog open with a toast. A wrong
                        // code also keeps it open, so the user can try again.
                        if (TextUtils.isEmpty(blue_name)) {
                            if (modity_type.equals("ebike_name")) {
                                Toast.makeText(SettingActivity.this, R.string.un_bind_mac_error_toast, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SettingActivity.this, R.string.empty_name, Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            if (modity_type.equals("ebike_name")) {
                                if (blue_name.equals(topPassword)) {
                                    startActivity(new Intent(SettingActivity.this, AdvanceSettingActivity.class));
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(SettingActivity.this, R.string.un_bind_mac_error_toast, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Renaming sends "SN+" plus the name over Bluetooth and also posts
                                // the name with bleService's connected address to the server. The
                                // dialog closes without waiting for either, and the device's
                                // SETNAMEOK reply triggers the success toast in mReceiver.
                                bleService.sendString("SN+" + blue_name);
                                resetBlueName(bleService.getConnectedAddress(), blue_name, "updateBleName");
                                dialog.dismiss();
                            }
                        }

                    }


                });

    }

    /**
     * Posts mac, bleName and method to user.php. The reply is logged and parsed, but nothing acts
     * on its status, and the error listener does nothing.
     */
    private void resetBlueName(String mac, String bleName, String method) {
        String url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<String, String>();
        map.put("mac", mac);
        map.put("bleName", bleName);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "resetBlueName=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
}
