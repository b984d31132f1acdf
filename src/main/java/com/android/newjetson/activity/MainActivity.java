/*
 * Hosts the app's five bottom-tab fragments and tracks ride data from a Bluetooth-connected
 * vehicle, reporting it to a backend. onCreate binds the views and registers mReceiver for
 * LFBluetootService broadcasts. initView then shows tab 2 and starts two loops: thread calls
 * save_score once a second, and mThread calls isBind every two seconds while connected and logged
 * in. mReceiver decodes incoming byte frames into the shared speed and topSpeed fields and maps a
 * device name to carNumber, which set_ui persists. save_score sums speed into sumDis and posts it
 * through upload_mileage_time, whose success responses reset the counters; onDestroy clears isWork
 * and isDialogs so both loops stop after their current sleep.
 */
package com.android.newjetson.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.DiscoverActivity;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.circle.CircleFragment;
import com.android.newjetson.fragment.FriendsFragment;
import com.android.newjetson.fragment.LightFragment;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.fragment.MeFragment;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.utils.CheckAppUpdataUtils;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.GetPhoneInfo;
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

public class MainActivity extends AppCompatActivity  {

    /**
     * The five bottom RadioButtons are bound by ButterKnife.bind in onCreate. The field names do
     * not always match the ids (main_bottom_me is mainBottomMore, main_bottom_sports is
     * mainBottomTrain), so follow the annotation, not the name, when changing them.
     */
    @BindView(R.id.main_bottom_me)
    RadioButton mainBottomMore;
    @BindView(R.id.main_bottom_main)
    RadioButton mainBottomMain;
    @BindView(R.id.main_bottom_challenges)
    RadioButton mainBottomChallenges;
    @BindView(R.id.main_bottom_sports)
    RadioButton mainBottomTrain;
    @BindView(R.id.main_bottom_friend)
    RadioButton mainBottomFriend;
    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first back
     * press is always more than 2000 ms after it and shows the toast.
     */
    private long exittime;
    /**
     * Assigned in initView from MyApplication.preferences. isLogin, set_ui and initEven all read
     * it, so none of them may run before initView.
     */
    private SharedPreferences preferences;
    /**
     * Vehicle type code held as a string. It starts from the saved preference (default "2"),
     * mReceiver overwrites it when a received device name matches, and it is sent as carNumber in
     * distance uploads.
     */
    private String carNumber;
    /**
     * Address for which the bind dialog was last shown. isBind compares the connected address
     * against it, so one address prompts only once until a different address connects.
     */
    private String pre_Mac;

    /**
     * isWork keeps thread running and isDialogs keeps mThread running; onDestroy sets both to
     * false.
     */
    private boolean isWork = true;
    private boolean isDialogs = true;
    /**
     * Polls every 2000 ms while isDialogs is true and only acts when MainFragment.isConnect and
     * the login flag are both set. It is started once from initView, and a Thread object cannot be
     * started twice, so initView must run only once per activity instance.
     */
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isDialogs) {
                // 如果手机已经连接上了蓝牙并且登录
                if (MainFragment.isConnect && isLogin()) {
                    // isBind only queues a Volley request; its response handler decides whether
                    // the dialog appears.
                    isBind(LFBluetootService.getInstent().getConnectedAddress(), "selectVehicleStatus");
                }
                try {
                    Thread.sleep(2000);// 每两秒访问一次后台。
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * When logged in, sends the phone version with type "vision". upload_mileage_time routes that
     * to user.php with the uid, vision and platform fields. It reads preferences, so onCreate
     * calls it after initView.
     */
    private void initEven() {

        //如果登录之后，上传手机版本信息。
        if (isLogin()) {
            String uid = preferences.getString("id", "");
            upload_mileage_time(uid, new GetPhoneInfo(MainActivity.this).PhoneVersion,
                    "Android", "connectVehiclePlatform", "vision");
        }
    }

    //车辆绑定提示框是否正在显示
    private boolean isDialog = false;

    /**
     * Posts mac and method as form parameters to user.php. If the JSON field "bindStatus" is "1"
     * and the connected address differs from pre_Mac, the bind dialog opens. Example: the first
     * "1" response for address A shows the dialog and sets pre_Mac to A, so later polls for A do
     * nothing. Network errors are ignored, and a response without bindStatus only prints the
     * JSONException.
     */
    private void isBind(final String mac, String method) {
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "isBind=" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("bindStatus").equals("1")) {
                        // The address is read again at response time because the connection may
                        // have changed since the request was queued.
                        if (LFBluetootService.getInstent().getConnectedAddress() != null
                                && !LFBluetootService.getInstent().getConnectedAddress().equals(pre_Mac)) {
                            showBindDialog();
                        }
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
                // Returns the map built above; Volley encodes it as the form body of the POST.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);

    }

    /**
     * pre_Mac is recorded before isDialog is checked, so an address counts as prompted even while
     * an earlier dialog is still open. isDialog stays true until one of the two buttons is tapped,
     * which keeps repeated poll responses from stacking dialogs. "Yes" opens DiscoverActivity with
     * the extra bindvehicle=true.
     */
    private void showBindDialog() {
        pre_Mac = LFBluetootService.getInstent().getConnectedAddress();
        if (!isDialog) {
            isDialog = true;
            final Dialog dialog = new Dialog(MainActivity.this, R.style.myStyle);
            dialog.setContentView(R.layout.bind_hint_dialog);
            dialog.show();
            // The window is sized after show(): full width, content height, placed at offset 0,0,
            // and a touch outside does not close it.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.setCanceledOnTouchOutside(false);
            dialog.onWindowAttributesChanged(wl);
            dialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDialog = false;
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, DiscoverActivity.class).putExtra("bindvehicle", true));
                    isDialog = false;
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * The one-second tick for save_score. Its 60 and 120 thresholds count these ticks, but only
     * the ticks that occur while a vehicle is connected.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isWork) {
                try {
                    Thread.sleep(1000);
                    save_score();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Ride state shared by mReceiver, which writes speed and topSpeed on the main thread, and
     * save_score, which reads and accumulates them on the ticking thread. sumDis is the sum of one
     * speed sample per tick.
     */
    private float sumDis = 0;
    /**
     * Latest decoded speed: a raw frame value divided by 36. save_score adds it to sumDis once per
     * second.
     */
    private double speed;
    private int connect_time;
    /**
     * Highest speed decoded so far. Every decoder only raises it and nothing shown here lowers it,
     * so each upload reports the maximum since the activity started.
     */
    private double topSpeed;
    /**
     * Ticks since the last distance report; save_score resets it to 0 after reaching 60.
     */
    private int current_time;
    /**
     * Indexes used by selectFragment: 0 Light, 1 Friends, 2 Main, 3 Circle and challenges, 4 Me.
     */
    private Fragment[] fragments = {new LightFragment(), new FriendsFragment(), new MainFragment(),
            new CircleFragment(), new MeFragment()};
    /**
     * -1 means no tab has been shown yet, so the first selectFragment call has nothing to hide.
     */
    private int mIndex = -1;

    /**
     * Views are bound before the restore loop so that initView can use them. On recreation, the
     * fragments re-added by the system carry the tags "0".."4" given by selectFragment. The loop
     * puts them into the array and hides them, so the later selectFragment(2) finds tab 2 already
     * added and shows it instead of adding a second copy. The receiver is registered before
     * initView starts the loops.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Reuse the fragments the system restored instead of adding new ones over them.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (restored != null) {
                    fragments[i] = restored;
                    ft.hide(restored);
                }
            }
            ft.commit();
        }
        registerCostReciver();
        initView();
        initEven();
        checkUpdateApp();
    }

    /**
     * Applies the asset font to all five tabs, then restores the saved car type. set_ui writes
     * that type back and uploads it, and also hides or shows the sports tab. Finally it shows tab
     * 2 and starts both background loops.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        //字体
        mainBottomTrain.setTypeface(mTypeFace);
        mainBottomFriend.setTypeface(mTypeFace);
        mainBottomMain.setTypeface(mTypeFace);
        mainBottomChallenges.setTypeface(mTypeFace);
        mainBottomMore.setTypeface(mTypeFace);

        carNumber = preferences.getString(Constants.PREFERENCES_CAR_TYPE, "2");
        set_ui(carNumber);
        selectFragment(2);

        thread.start();
        mThread.start();
    }

    /**
     * debug gates only the connection-state logs in mReceiver.
     */
    private boolean debug = true;
    private String TAG = "mReceiver";
    /**
     * Kept as a field, so it holds the high byte of the last 6-byte frame after onReceive returns.
     */
    private int valueH;
    /**
     * Connection-state actions are only logged. An ACTION_DATA_AVAILABLE payload goes through four
     * independent checks: whole-text device name, 10-byte 0xAA..0xBB frame, 0x3A 0x1A ... CR LF
     * packet, and 6-byte 0xAA..0xBB frame. None of the checks returns early, so one payload could
     * match more than one of them. The two 0xAA..0xBB formats cannot both match because their
     * lengths differ.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (debug) Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED
                    .equals(action)) {
                if (debug) Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                if (debug)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
            }
            // 接收读取的数据
            else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);

                BytesUtils.BytesToString(bytes);
                // 主动获取车型，返回值为车型名称
                try {
                    // The whole payload is decoded as GBK text and compared with the known device
                    // names. A text that matches no name leaves carNumber unchanged, because the
                    // switch has no default.
                    String readMessage = new String(bytes, "gbk");

                    // 根据设备名称得到车型编号
                    switch (readMessage) {
                        case "imoogoo-hx05":
                            carNumber = "4";
                            break;

                        case "imoogoo-hx03":
                            carNumber = "1";
                            break;

                        case "imoogoo-hx06":
                            carNumber = "5";
                            break;

                        case "imoogoo-ex10":
                        case "imoogoo-js34":
                            carNumber = "10";
                            break;

                        case "imoogoo-js11":
                            carNumber = "18";
                            break;

                        case "HX2121":
                            carNumber = "2";
                            break;

                        case "HX2123":
                            carNumber = "3";
                            break;

                        case "imoogoo-hx07":
                            carNumber = "6";
                            break;

                        case "imoogoo-js23":
                        case "imoogoo-js28":
                        case "imoogoo-js33":
                        case "imoogoo-js38":
                        case "imoogoo-js39":
                        case "imoogoo-js40":
                            carNumber = "19";
                            break;

                        case "imoogoo-js20":
                            carNumber = "16";
                            break;

                        case "imoogoo-js12":
                            carNumber = "7";
                            break;

                        case "imoogoo-js16":
                        case "imoogoo-js24":
                            carNumber = "11";
                            break;

                        case "imoogoo-js13":
                            carNumber = "17";
                            break;

                        case "imoogoo-js15":
                            carNumber = "12";

                            break;

                        case "imoogoo-js17":
                            carNumber = "13";

                            break;

                        case "imoogoo-js18":
                            carNumber = "14";

                            break;

                        case "imoogoo-js19":
                            carNumber = "15";
                            break;

                        case "imoogoo-js25":
                        case "imoogoo-jsst01":
                            carNumber = "20";

                            break;

                        case "imoogoo-js26":
                            carNumber = "21";

                            break;

                        case "imoogoo-js29":
                            carNumber = "29";
                            break;

                        case "imoogoo-js30":
                        case "imoogoo-js32":
                            carNumber = "30";
                            break;
                    }

                    // set_ui runs only when the text contains the shared name prefix. That prefix
                    // also triggers set_ui for an unmatched name, which re-sends the previous
                    // carNumber. The two names without the prefix change carNumber for later
                    // distance uploads but do not persist it here.
                    if (readMessage.contains("imoogoo")) {
                        /**** UI变化 *****/
                        set_ui(carNumber);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // JS数据解码
                if (bytes.length == 10 && (bytes[0] & 0xff) == 0xAA && (bytes[9]&0xff) == 0xbb) {
                    int command = bytes[1] & 0xff;
                    int time = bytes[3] & 0xff;
                    int mile = bytes[4]&0xff;
                    int mileL = bytes[5] & 0xff;
                    int mileR = bytes[6] & 0xff;
                    int mileSpare = bytes[7] &0xff;
                    byte[] mileByte = new byte[]{bytes[3], bytes[4]};
                    byte[] speedBytes = new byte[]{bytes[4], bytes[5]};
                    int temp0 = mileByte[0] & 0xff;
                    int temp1 = mileByte[1] & 0xff;
                    int value = temp0 << 8 | temp1;

                    int s0 = speedBytes[0] & 0xff;
                    int s1 = speedBytes[1] & 0xff;
                    int speed_value = s0 << 8 | s1;

                    String time_str = Integer.toHexString(time);

                    if (time_str.length() < 2) {
                        time_str = "0" + time_str;
                    }

                    String mileL_str = Integer.toHexString(mileL);

                    if (mileL_str.length() < 2) {
                        mileL_str = "0" + mileL_str;
                    }

                    String mileR_str = Integer.toHexString(mileR);

                    if (mileR_str.length() < 2) {
                        mileR_str = "0" + mileR_str;
                    }

                    String mileSpare_str = Integer.toHexString(mileSpare);
                    if (mileSpare_str.length() < 2) {
                        mileSpare_str = "0" + mileSpare_str;
                    }

                    // 总里程
                    String mileResult = mileL_str + mileR_str + mileSpare_str;
                    // Six hex digits are at most 0xFFFFFF, so parseInt cannot overflow here.
                    float mileNumber = Integer.parseInt(mileResult, 16);
                    switch (command) {
                        // 实时模式
                        case 0xa1:
                            // Command 0xa1 scales by MainFragment.receive_data, then divides by
                            // 36. With speed_value 300 and receive_data 1, speed is 8.33, and
                            // topSpeed rises to that if it was lower.
                            speed = speed_value * MainFragment.receive_data / 36.0;
                            if(topSpeed < speed_value * MainFragment.receive_data / 36.0){
                                topSpeed = speed_value * MainFragment.receive_data / 36.0;
                            }
                            break;

                        // 时间
                        case 0xa2:
                            break;
                    }
                }

                // e_bmw_750
                if (bytes.length >= 9 && (bytes[0] & 0xff) == 0x3A && (bytes[1] & 0xff) == 0x1A
                        && (bytes[bytes.length - 2] & 0xff) == 0x0D
                        && (bytes[bytes.length - 1] & 0xff) == 0x0A) {
                    Log.v("readMessage", "ebike_readMessage=" + BytesUtils.BytesToString(bytes));

                    int command = bytes[2] & 0xff;

                    int time1 = bytes[4] & 0xff;
                    int time2 = bytes[5] & 0xff;
                    byte[] time = new byte[]{bytes[5], bytes[6]};
                    int temp0 = time[0] & 0xff;
                    int temp1 = time[1] & 0xff;
                    int value = temp0 << 8 | temp1;

                    byte[] single_speed = new byte[]{bytes[7], bytes[8]};
                    int speed_t0 = single_speed[0] & 0xff;
                    int speed_t1 = single_speed[1] & 0xff;
                    int speed_value = speed_t0 << 8 | speed_t1;

                    switch (command) {
                        // 实时模式
                        case 0x20:
                            // Command 0x20 uses the big-endian value of bytes 5 and 6. For 0x00,
                            // 0x48 that is 72, giving a speed of 72 / 36 = 2.0.
                            speed = (float) (value / 36.0);
                            if(topSpeed < value/36d) {
                                topSpeed  = value/36d;
                            }
                            break;
                    }
                }

                // mapleLight
                if (bytes.length == 6 && (bytes[0] & 0xff) == 0xAA && (bytes[5] & 0xff) == 0xBB) {
                    int verify_head = bytes[0] & 0xff;
                    int command = bytes[1] & 0xff;

                    valueH = bytes[2] & 0xff;
                    int valueL = bytes[3] & 0xff;
                    int power = bytes[4] & 0xff;
                    int odometer = bytes[5] & 0xff;
                    byte[] speedBytes = new byte[]{bytes[2], bytes[3]};
                    int temp0 = speedBytes[0] & 0xff;
                    int temp1 = speedBytes[1] & 0xff;
                    int value = temp0 << 8 | temp1;
                    Log.d(TAG ,"command=" + command + "valueH=" + valueH + "valueL=" + valueL );

                    // The two hex strings are joined only for the log line below.
                    String valueHStr = Integer.toHexString(valueH);
                    if (valueHStr.length() < 2) {
                        valueHStr = "0" + valueHStr;
                    }

                    String valueLStr = Integer.toHexString(valueL);
                    if (valueLStr.length() < 2) {
                        valueLStr = "0" + valueLStr;
                    }
                    String s1 = "";
                    s1 = valueHStr + "" + valueLStr;
                    Log.d(TAG , "licheng------------" + s1);

                    switch (command) {

                        // 实时模式
                        case 0xf1:
                            // Because of the mask, valueH is never below 0; only the upper clamp
                            // to 100 can change it.
                            if(valueH < 0){
                                valueH = 0;
                            }else if(valueH > 100){
                                valueH = 100;
                            }

                            // speed comes from valueL before valueL is clamped to 200; only
                            // topSpeed uses the clamped value. With valueL 210 (0xD2), speed is
                            // 5.83, but the topSpeed candidate is 200 / 36 = 5.56.
                            speed = (float) (valueL / 36.0);

                            if(valueL < 0){
                                valueL = 0;
                            }else if(valueL > 200){
                                valueL = 200;
                            }

                            if(topSpeed < valueL/36d) {
                                topSpeed = valueL / 36d;
                            }
                            break;

                        // 能量
                        case 0xf5:
                            break;
                    }

                }
            }

        }
    };

    /**
     * Listens for the platform bond-state action plus the five service actions that mReceiver
     * tests. The registration is paired with unregisterReceiver in onDestroy.
     */
    private void registerCostReciver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
    }

    /**
     * 检测更新
     */
    private void checkUpdateApp() {
        // Passes this package's store details page URL to CheckAppUpdataUtils, which does the
        // checking.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        CheckAppUpdataUtils.checkUpdate(this, url);
    }

    // 根据不同车型设置界面
    private void set_ui(String carNumber) {

        // commit() writes the preference synchronously, so the next launch restores this type in
        // initView. The codes "13", "17" and "29" hide the sports tab; any other code shows it
        // again. The upload that follows sends empty area and age with the method "salesTrend".
        preferences.edit().putString(Constants.PREFERENCES_CAR_TYPE, carNumber).commit();
        // 部分车型隐藏 sports 按钮
        if (carNumber.equals("13") || carNumber.equals("17") || carNumber.equals("29")) {
            mainBottomTrain.setVisibility(View.GONE);
        } else {
            mainBottomTrain.setVisibility(View.VISIBLE);
        }


        //上传车型信息
        upload_mac(preferences.getString("id", ""),
                LFBluetootService.getInstent().getConnectedAddress(), "",
                "", carNumber, "salesTrend");
    }

    // 从其他页面跳转时可指定显示挑战页
    @Override
    protected void onResume() {
        super.onResume();

        // Reads the extra from the intent that started the activity, defaulting to 0; only 3 has
        // an effect. setChecked updates the radio button without going through onClick, so
        // selectFragment is called directly. Because this runs on every resume, each return to the
        // activity switches back to the challenges tab while that extra is set.
        int fragment = getIntent().getIntExtra("fragment", 0);
        if (fragment == 3) {
            mainBottomChallenges.setChecked(true);
            selectFragment(3);
        }
    }

    // 保存数据
    private void save_score() {
        // Runs on the ticking thread. While disconnected it returns before any counter moves, so
        // the counters pause rather than reset.
        if (!MainFragment.isConnect) return;
        current_time ++;
        sumDis += speed;
        Log.i("zw====zw", "current_time=" + current_time);

        // 每分钟上报一次
        if (current_time == 60) {

            JSONObject o_jsonObj = new JSONObject();
            JSONObject o_jsonObj1 = new JSONObject();
            try {
                o_jsonObj1.put("distance", String.format("%.1f", sumDis));
                o_jsonObj1.put("topSpeed", topSpeed);
                o_jsonObj.put(System.currentTimeMillis() / 1000 + "", o_jsonObj1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json_arr = "" + o_jsonObj;

            if (isLogin()) {
                String token = preferences.getString("token", "");
                // Sends nothing unless both sumDis and topSpeed are positive. sumDis is cleared
                // only when the server answers status "0", so a failed or skipped report carries
                // its distance into the next minute, while current_time restarts at 0 regardless.
                if (sumDis > 0 && topSpeed > 0) {
                    Log.i("zw====zw", "sumDis=" + String.format("%.3f", sumDis) + " speed=" + speed);
                    upload_mileage_time(token, json_arr, carNumber,
                            "updateActivityInfo", "distance");
                }
            }

            current_time = 0;
        }


        // 每隔两分钟上报一次
        connect_time++;

        // The report sends whole minutes: at 120 ticks it sends "2". connect_time resets only when
        // the server answers status "0". After a failed report the next one comes at 240 and sends
        // "4".
        if (connect_time % 120 == 0 && isLogin()) {
            String uid = preferences.getString("id", "");
            upload_mileage_time(uid, String.valueOf(connect_time / 60), "Android",
                    "getUserConnectVehicle", "time");
        }
    }

    // 上报骑行时间、里程和手机版本
    private void upload_mileage_time(final String token, String mileageArr,
                                     final String carNumber, String method, final String type) {

        // The parameter names fit the distance case. For the "time" and "vision" types, token
        // carries the uid, mileageArr the value and carNumber the platform. Those two types go to
        // user.php and every other type goes to challenge.php. On status "0", "time" resets
        // connect_time, "distance" resets sumDis, and "vision" changes no state; network errors
        // are ignored.
        final HashMap<String, String> map = new HashMap<>();

        String url;
        url = Constants.MY_BASE_URL;
        // 连接时间和手机版本上报到 user.php，里程上报到 challenge.php
        if (type.equals("time") || type.equals("vision")) {
            url += "user.php";
        } else {
            url += "challenge.php";
        }

        // Each type uses its own form field names; any type other than "time" or "distance" falls
        // into the "vision" field set.
        if (type.equals("time")) {
            map.put("uid", token);
            map.put("useTime", mileageArr);
            map.put("platform", carNumber);
        } else if (type.equals("distance")) {
            map.put("token", token);
            map.put("mileageArr", mileageArr);
            map.put("carNumber", carNumber);
        } else {
            map.put("uid", token);
            map.put("vision", mileageArr);
            map.put("platform", carNumber);
        }

        map.put("method", method);

        Log.d(TAG, "s==s==s" + mileageArr + "  " + carNumber + "  " + method);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s==s==s" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("status").equals("0")) {

                                if (type.equals("time")) {
                                    connect_time = 0;
                                } else if (type.equals("distance")) {
                                    sumDis = 0;
                                }
                                Log.i("zw====zw","上报成功");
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

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


    @Override
    protected void onDestroy() {
        // Both loops check their flag only after the current sleep, so each may run one more pass
        // after this. The receiver must be unregistered here because onCreate registered it.
        super.onDestroy();
        isWork = false;
        isDialogs = false;
        unregisterReceiver(mReceiver);

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit through MyApplication.exit. A press at 10000 ms shows
        // the toast; a second press at 11500 exits, while one at 12500 shows the toast again
        // instead.
        if (System.currentTimeMillis() - exittime > 2000) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            MyApplication.exit();
        }

    }

    @OnClick({R.id.main_bottom_me, R.id.main_bottom_friend, R.id.main_bottom_main, R.id.main_bottom_challenges, R.id.main_bottom_sports})
    public void onClick(View view) {
        // The me, friends and challenges tabs need login. Without it, the login screen opens, tab
        // 2 is shown and the main button is re-checked, so the radio group matches the visible
        // fragment. The sports button shows index 0, the LightFragment, then queries the device or
        // shows the not-connected dialog.
        switch (view.getId()) {
            case R.id.main_bottom_me:
                if (isLogin()) {
                    selectFragment(4);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegisterActivity.class));
                    selectFragment(2);
                    mainBottomMain.setChecked(true);
                }

                break;
            case R.id.main_bottom_friend:
                if (isLogin()) {
                    selectFragment(1);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegisterActivity.class));
                    selectFragment(2);
                    mainBottomMain.setChecked(true);
                }
                break;
            case R.id.main_bottom_main:
                selectFragment(2);
                break;
            case R.id.main_bottom_challenges:
                if (isLogin()) {
                    selectFragment(3);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginRegisterActivity.class));
                    selectFragment(2);
                    mainBottomMain.setChecked(true);
                }
                break;
            case R.id.main_bottom_sports:
                selectFragment(0);

                if (MainFragment.isConnect) {
                    send_light_code();
                } else {
                    isConnectBlue();
                }
                break;
        }
    }
    private void send_light_code() {
        // "GETDEVID" is always sent first. Vehicle types "7" and "30" follow it with "HLGT=?", and
        // type "12" with "LGHH+MODE?", in each case 200 ms later rather than right after; any
        // other type gets only the first command.
        LFBluetootService.getInstent().sendString("GETDEVID");
        // 根据不同灯控进行编写
        if (MainFragment.vehicle_type.equals("7")
                || MainFragment.vehicle_type
                .equals("30")) {

            // js灯控状态
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    LFBluetootService.getInstent()
                            .sendString("HLGT=?");

                }
            }, 200);


        } else if (MainFragment.vehicle_type.equals("12")
        ) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    LFBluetootService.getInstent()
                            .sendString("LGHH+MODE?");

                }
            }, 200);

        }
    }

    private void isConnectBlue() {
        // Reuses the confirm layout with the speed text, cancel button and divider hidden, leaving
        // only the message and OK. OK only dismisses the dialog, and touching outside does not
        // close it.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        String speed_unit_value = getResources().getString(
                R.string.main_speed_unit);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);
        TextView text = (TextView) dialog.findViewById(R.id.tv_speed_value);
        text.setText(R.string.homefragment_dialog_isConnect);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
        // 点击dialog不取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private boolean isLogin() {
        // Reads the stored login flag, which is false when absent. It needs preferences, which
        // initView assigns before either loop starts.
        return preferences.getBoolean("islogin", false);
    }

    // 切换底部页面，隐藏当前页面并显示（首次时添加）目标页面
    public void selectFragment(int index) {
        // Does nothing when index is already shown. Otherwise it hides the current tab, then
        // either adds the target with tag String.valueOf(index), the tag onCreate looks up after
        // recreation, or shows it if already added. The index must be 0..4, and the commit is
        // applied asynchronously.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mIndex != index) {
            if (mIndex >= 0) {
                ft.hide(fragments[mIndex]);
            }
            if (!fragments[index].isAdded()) {
                Fragment fragment = fragments[index];
                ft.add(R.id.fragment_container, fragment, String.valueOf(index));
            } else {
                ft.show(fragments[index]);
            }
            ft.commit();
            mIndex = index;
        }
    }

    //收集车辆类型
    private void upload_mac(String id, String mac, String area, String age, String device, String method) {
        // Posts to a different base URL from the other uploads, with the platform fixed to
        // "Android". The JSON response is only parsed and logged, and network errors are ignored.
        final HashMap<String, String> map = new HashMap<>();
        String url = Constants.PIC_URL + "JetSonLDAdmin/Model/user.php";

        map.put("id", id);
        map.put("mac", mac);
        map.put("platform", "Android");
        map.put("area", area);
        map.put("age", age);
        map.put("device", device);
        map.put("method", method);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s==s==s" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            object.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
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
