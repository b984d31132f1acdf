/*
 * Lets the user find nearby Bluetooth LE devices, connect to one, unlock it with a six-character
 * code and optionally bind the connected vehicle to the logged-in account on the server. Scanning,
 * connecting and the device list all live in the shared LFBluetootService singleton. This screen
 * starts and stops scans, shows the service's list adapter and reacts to the service's broadcasts
 * through mReceiver. After a connection the user is asked for a code, which is sent as "CODE="
 * plus the digits; the text or framed bytes that come back decide whether the screen closes, shows
 * a Bluetooth settings prompt or completes a binding. Server calls are form POSTs to user.php
 * through the Volley queue, and each one checks only a "status" field of "0".
 */
package com.android.newjetson.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.fragment.MainFragment;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{


    private static final String TAG = "DiscoverActivity";
    /**
     * Set from LFBluetootService.getInstent() in initView; the rest of the activity treats it as
     * available once onCreate has run.
     */
    private LFBluetootService bleService = null;//自定义的蓝牙服务
    /**
     * Compile-time debug switch; the Log calls guarded by it run only while it is true.
     */
    private static final boolean D = true;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Request code sent with the enable-Bluetooth intent; onActivityResult only forwards to the
     * superclass, so the user's answer is not acted on here.
     */
    private static final int REQUEST_ENABLE_BT = 1;


    /*右上角刷新*/
    private Animation operatingAnim;

    /**
     * Owned by the Bluetooth service and only borrowed here, so the list shows the devices the
     * service collects while scanning.
     */
    private BleDevicesAdapter adapter;

    private SharedPreferences preferences;
    /**
     * Read once in initView and used to gate the usage reports in getLoginMsg, so a login made
     * while this screen exists is not seen until the screen is created again.
     */
    private boolean is_login;

    //年龄
    private int age;
    /**
     * uid, address, name and lock_pwd are filled when the bind dialog's OK is pressed and read
     * again by the receiver when the lock password feedback frame arrives, so they carry state
     * between those two steps.
     */
    private String uid;
    private String address;//mac
    private String name;//ble name
    private String lock_pwd;//锁车线密码
    private String id,mac, area,device;

    /**
     * Holds the last "first_connect_time" value read; "000000" is the default and means no date is
     * stored yet for that address.
     */
    private String firstConnect;
    public  static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    private String zcmVersion;
    private String phoneVersion;
    private String phoneModel;
    /**
     * Body of the bindVehicle request, handed to Volley by that request's getParams.
     */
    private HashMap<String, String> map;

    private boolean isSave;
    private boolean isConnectSelf = true;


    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.top_action_back)
    ImageView topActionBack;

    @BindView(R.id.top_action_tv)
    TextView topActionTv;

    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;

    @BindView(R.id.top_action_title)
    TextView topActionTitle;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.discover_connecting)
    LinearLayout discoverConnecting;

    /**
     * Bind dialog from resetPwdDialog; the receiver checks that it is still showing before it
     * completes a binding.
     */
    private Dialog dialog1;
    /**
     * Code entry dialog, created anew by each requestPassword call.
     */
    private AlertDialog dialog;
    private EditText pwd_num;

    /**
     * Main-thread handler, used to hide the connecting overlay after a delay.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true when a code is requested and false when the user cancels that prompt.
     */
    private boolean is_connect = false;
    private int num_connect = 0;
    private boolean isFinish = true;



    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        MyApplication.addActivity(this);
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    /**
     * Puts the top bar into its scanning look, wires list taps, prepares the refresh animation and
     * attaches the service's adapter. If the launching intent carries "bindvehicle" set to true,
     * the binding dialog opens at once.
     */
    private void initEvent() {
        topActionTitle.setText(R.string.blue_search_title);
        topActionTv.setText(R.string.label_common_scanning);
        topActionJiazai.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(this);

        setXuanZhuan();
        init();

        getPhoneInfo();


        Intent intent = getIntent();
        if(intent!=null){
            boolean bindvehicle = intent.getBooleanExtra("bindvehicle", false);
            if(bindvehicle){
                resetPwdDialog();
            }
        }

        // Set after init() so that adapter is already assigned; the callback opens the info dialog
        // for the tapped row index.
        adapter.Click_info(new BleDevicesAdapter.Click_info() {
            @Override
            public void click_show(int i) {

                showBlueInfo(i);

            }
        });
    }

    /**
     * Shows a dialog for the device at index i of bleService.BleDevices, with the date it was
     * first recorded, plus connect and disconnect buttons.
     */
    private void showBlueInfo(final int i){
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");

        View blueView= LayoutInflater.from(this).inflate(R.layout.bluetooth_dialog,null);

        TextView mText_blueDate= (TextView) blueView.findViewById(R.id.bluetooth_date);
        mText_blueDate.setTypeface(fontFace);

        Button mButton_connect= (Button) blueView.findViewById(R.id.bluetooth_connect);
        Button mButton_disConnect= (Button) blueView.findViewById(R.id.bluetooth_disconnect);

        Date now=new Date();

        SimpleDateFormat data=new SimpleDateFormat("MM/dd/yyyy");
        String nowTime = data.format(now);
        // The date is stored per device under "first_connect_time" plus the address. When only the
        // "000000" default comes back, today's date in month/day/year form is shown and saved, so
        // every later opening shows that same first date.
        firstConnect= MyApplication.preferences.getString("first_connect_time"
                +bleService.BleDevices.get(i).getAddress(), "000000");
        if (firstConnect.equals("000000")){

            mText_blueDate.setText(nowTime);

            MyApplication.preferences.edit().putString("first_connect_time"
                    +bleService.BleDevices.get(i).getAddress(), nowTime).commit();
        }else {
            mText_blueDate.setText(firstConnect);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(blueView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The disconnect button appears only for the row whose address equals the service's
        // connected address.
        if (bleService.BleDevices.get(i).getAddress().equals(bleService.getConnectedAddress())){
            mButton_disConnect.setVisibility(View.VISIBLE);
        }else {
            mButton_disConnect.setVisibility(View.GONE);
        }
        mButton_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only opens the system Bluetooth settings screen; no connection is
                // started from here.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        mButton_disConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is checked again at press time because the connection may have
                // changed while the dialog was open.
                if (bleService.BleDevices.get(i).getAddress().equals(bleService.getConnectedAddress())) {

                    final BluetoothDevice device = bleService.BleDevices.get(i);
                    bleService.disconnect(device.getAddress());
                    alertDialog.dismiss();

                }


            }
        });


    }





    /**
     * 绑定车辆的时候输入锁车密码的弹窗
     */
    private void resetPwdDialog() {
        // Full-width, wrap-content dialog that cannot be dismissed by tapping outside; cancelling
        // it also closes the activity.
        dialog1 = new Dialog(this, R.style.myStyle);
        dialog1.setContentView(R.layout.bind_input_pwd_dialog);
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.onWindowAttributesChanged(wl);
        final EditText bind_lock_edit = (EditText)dialog1.findViewById(R.id.bind_lock_edit);
        // Vehicle type "12" also needs a lock password, so the extra field is shown and
        // is_bind_dyu switches the OK handler to the two-step path.
        if (MainFragment.vehicle_type.equals("12")){
            bind_lock_edit.setVisibility(View.VISIBLE);
            is_bind_dyu=true;
        }
        dialog1.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog1.dismiss();
            }
        });
        dialog1.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reads the connected address and device name from the service at press time,
                // so a device must be connected by then; uid comes from the saved "id" preference.
                uid = preferences.getString("id", "");
                address = LFBluetootService.getInstent().getConnectedAddress();
                name = LFBluetootService.getInstent().getCurrentDevice().getName();
                lock_pwd= bind_lock_edit.getText().toString().trim();
                EditText bind_car_edit = (EditText)dialog1.findViewById(R.id.bind_car_edit);
                String pwd = bind_car_edit.getText().toString().trim();
                // Two-step path. The typed code must equal the code last sent to the device, and
                // the lock password must be exactly six characters; only then is the lock frame
                // sent. The binding itself waits for the device's feedback frame in mReceiver, and
                // the dialog stays open meanwhile because the receiver checks dialog1.isShowing().
                if (is_bind_dyu){
                    if (TextUtils.isEmpty(pwd)||!pwd.equals(LFBluetootService.getInstent().password)){
                        Toast.makeText(DiscoverActivity.this, R.string.bind_pwd_error_toast, Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(lock_pwd)||lock_pwd.length()!=6){
                        Toast.makeText(DiscoverActivity.this, R.string.bind_pwd_error_toast, Toast.LENGTH_SHORT).show();
                    }else {
                        String str = BytesUtils.parseAscii(lock_pwd);
                        cheSuoPwd(str);
                    }
                }else {
                    if (!TextUtils.isEmpty(pwd)&&pwd.equals(LFBluetootService.getInstent().password)){
                        bindVehicle(uid, address, name, lock_pwd, "bindVehicle");
                        dialog1.dismiss();
                    }else {
                        Toast.makeText(DiscoverActivity.this, R.string.bind_pwd_error_toast, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * 锁车线的密码
     * @param pws
     */
    public void cheSuoPwd(String pws){
        // Builds and sends a frame only when the converted password is exactly 12 characters long;
        // any other length sends nothing. The string is cut into six two-character pieces, for
        // example "A1B2C3D4E5F6" gives "A1", "B2", "C3", "D4", "E5", "F6". These pieces, together
        // with the header pieces "AA", "16" and "0B", go to BytesUtils.xor to produce a check
        // value.
        if (pws.length()==12){
            String h = pws.substring(0, 2);
            String n = pws.substring(2, 4);
            String l = pws.substring(4, 6);
            String x = pws.substring(6, 8);
            String y = pws.substring(8, 10);
            String z = pws.substring(10, 12);
            String xor = BytesUtils.xor(new String[]{"AA", "16", "0B", h, n, l, x, y, z});
            Log.i("vvvvvvvv======", "AA160B" + pws + xor + "BB");
            // The frame written is "AA160B", then the twelve characters, then the check value,
            // then "BB", the same 0xAA and 0xBB markers the receiver looks for on incoming frames.
            LFBluetootService.getInstent().sendHexString("AA160B" + pws + xor + "BB");
        }
    }

    /**
     * 绑定车辆
     * @param uid
     * @param mac
     * @param bleName
     * @param lockCarPassword
     * @param method
     */
    private void bindVehicle(final String uid, final String mac, final String bleName, final String lockCarPassword, final String method) {

        // Posts the binding with uid, mac, bleName and method. The lock password is not part of
        // this body; it is uploaded by a separate lockCarPassword request, only after status "0"
        // and only when it is not empty.
        String url = Constants.MY_BASE_URL + "user.php";

        map = new HashMap<>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("bleName", bleName);
        map.put("method", method);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (D) Log.d("DiscoverActivity", "bindVehicle=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // The activity finishes whatever the status, after a success or failure toast.
                    // A JSON parse error or a network error leaves it open with no message.
                    if (status.equals("0")) {
                        Toast.makeText(DiscoverActivity.this, R.string.bind_success_toast, Toast.LENGTH_SHORT).show();
                        if (!TextUtils.isEmpty(lockCarPassword)) {
                            lockCarPassword(mac, lockCarPassword, "recordCarPassword");
                        }

                        finish();
                    } else {
                        finish();
                        Toast.makeText(DiscoverActivity.this, R.string.bind_fail_toast, Toast.LENGTH_SHORT).show();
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


    /*右上角的刷新*/
    private void setXuanZhuan() {

        // Loads the top bar icon's animation and gives it a linear interpolator so it runs at
        // constant speed. The animation is only prepared here; onResume and the scan button start
        // it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    }


    /*初始化基本资源*/
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initView() {

        // The preferences come from the app-wide MyApplication instance, the same store that
        // showBlueInfo and the receiver write first-connection dates into.
        preferences = MyApplication.preferences;
        is_login = preferences.getBoolean("islogin", false);


        /* 手机上用于蓝牙基本设置的管理*/
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        /*蓝牙适配器即本机蓝牙*/
        bluetoothAdapter = bluetoothManager.getAdapter();
        //判断蓝牙是否打开
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // The receiver listens for the service's connection, code request, data and code-accepted
        // broadcasts, plus the system bond change action. It stays registered until onDestroy, so
        // broadcasts are still handled while the screen is paused.
        bleService  = LFBluetootService.getInstent();
        IntentFilter filter = new IntentFilter();
        //绑定状态改变的监听
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_START_SCAN);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(mReceiver, filter);

    }
    @Override
    protected void onResume() {
        super.onResume();


        // On each return to the screen, scanning restarts if Bluetooth is on (no second scan is
        // started while one is running) and the animated icon and "scanning" label are shown;
        // otherwise scanning stops and the idle label is shown.
        if(bleService== null || !bluetoothAdapter.isEnabled()){
            bleService.stopScan();
            topActionJiazai.clearAnimation();

            topActionJiazai.setVisibility(View.GONE);
            topActionTv.setText(R.string.label_common_scan);
        }else {
            if(!bleService.isScanning()){
                bleService.startScan();
            }
            topActionJiazai.startAnimation(operatingAnim);
            topActionJiazai.setVisibility(View.VISIBLE);
            topActionTv.setText(R.string.label_common_scanning);
        }


    }


    /*可能是蓝牙请求是否蓝牙打开后的返回值*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onPause() {
        super.onPause();



    }

    /*从蓝牙服务获取ListView适配器*/
    @SuppressLint("NewApi")
    private void init() {

        // Runs its body only once, while adapter is still null. The adapter comes from the
        // service, and before it is displayed the service's clearButDevices receives the GATT
        // devices that BluetoothManager reports as connected.
        if (adapter == null && bleService != null) {
            adapter = bleService.getBleDevicesAdapter();
            bleService.clearButDevices(bleService.bluetoothManager.getConnectedDevices((BluetoothProfile.GATT)));

            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        BluetoothDevice device = bleService.getDevice(position);

        // A row whose position has no device is removed from the service's list, and the list is
        // redrawn.
        if (device == null) {

            if (D) Log.d(TAG, "select no device");
            bleService.removeDevice(position);
            adapter.notifyDataSetChanged();
        }
        else {

            final Integer integer = adapter.rssiMap.get(device.getAddress());


            if (D) Log.d(TAG, "select " + device.getAddress() + device.getName() + "  " + bleService.getConnectedAddress());
            // Tapping the device that is already connected calls connect again without the
            // overlay. Any other device shows the connecting overlay, which is hidden after 3000
            // ms whatever the outcome, or earlier by requestPassword.
            if( (device.getAddress().equals(bleService.getConnectedAddress()) )){
                bleService.connect(device.getAddress());
                if (D) Log.e(TAG,"select a connected device "+device.getAddress()+device.getName());
            }else{
                findViewById(R.id.discover_connecting).setVisibility(View.VISIBLE);
                bleService.connect(device.getAddress());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.discover_connecting).setVisibility(View.GONE);
                    }
                },3000);
            }
        }
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Branches are chosen by comparing action strings; the bond change and start-scan
            // actions in the filter reach no branch and are ignored.
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            if (D)Log.d(TAG,LFBluetootService.ACTION_GATT_CONNECTED);

            } else if(LFBluetootService.ACTION_BLE_CODE_OK.equals(action)){


                adapter.notifyDataSetChanged();
                preferences.edit().putBoolean("isFirstBlueConnect",false).commit();
                firstConnect= preferences.getString("first_connect_time"+bleService.getConnectedAddress(),"000000");
                if(firstConnect.equals("000000")){
                    Date now = new Date();
                    SimpleDateFormat data=new SimpleDateFormat("MM/dd/yyyy");
                    String nowTime=data.format(now);
                    preferences.edit().putString("first_connect_time"+bleService.getConnectedAddress(),nowTime).commit();

                }


            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {

                if (D)Log.d(TAG,LFBluetootService.ACTION_GATT_DISCONNECTED);

                // On disconnect, the service's clear() is called.
                bleService.clear();

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] extra_data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(extra_data);


                try {
                    // The payload is decoded as GBK text and matched whole against fixed device
                    // replies; further down, the same bytes are also checked as a binary frame.
                    String readMessage = new String(extra_data, "gbk");
                    Log.v("readMessage", "readMessage=" + readMessage);

                    // A reply that contains "CODE=" and has at least 11 characters has the six
                    // characters from index 5 posted as a password with method "recordVehicle";
                    // for "CODE=123456" that gives "123456". Because contains is used, the
                    // substring is always taken from index 5, even when "CODE=" appears later in
                    // the text.
                    if (readMessage.contains("CODE=") && readMessage.length() >= 11){
                        String mac = LFBluetootService.getInstent().getConnectedAddress();
                        resetPassword(mac,readMessage.substring(5,11),"recordVehicle");
                        Log.v("readMessage", "=readMessage="+readMessage.substring(5,11));
                    }


                    // Each recognized reply calls getLoginMsg at most once per activity instance
                    // (num goes from 0 to 1) and only for a logged-in user. Some replies then
                    // close the screen; others show the Bluetooth settings prompt, which isShow
                    // limits to one at a time.
                    if (readMessage.equals("imoogoo-hx05")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    } else if (readMessage.equals("imoogoo-hx03")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }

                    } else if (readMessage.equals("imoogoo-hx06")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }


                    } else if (readMessage.equals("imoogoo-js11")||readMessage.equals("imoogoo-js23")
                            ||readMessage.equals("imoogoo-js26")||readMessage.equals("imoogoo-js28")
                            ||readMessage.equals("imoogoo-js37")||readMessage.equals("imoogoo-js38")
                            ||readMessage.equals("imoogoo-js39")||readMessage.equals("imoogoo-js40")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }

                    } else if (readMessage.equals("imoogoo-js18")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    } else if (readMessage.equals("HX2121")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    } else if (readMessage.equals("imoogoo-js19")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    } else if (readMessage.equals("imoogoo-js20")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    } else if (readMessage.equals("HX2123")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    } else if (readMessage.equals("imoogoo-hx07")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    }

                    else if (readMessage.equals("imoogoo-js12")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    } else if (readMessage.equals("imoogoo-ex10")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        if (!isShow){
                            showBlueMusicSetting(context);
                        }
                    }

                    // These checks form separate if chains from the one above, but every test
                    // compares the whole string with a different value, so no message matches more
                    // than one of them.
                    if (readMessage.equals("imoogoo-js16")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    }
                    if (readMessage.equals("imoogoo-js13")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    }
                    if (readMessage.equals("imoogoo-js29")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    } else if (readMessage.equals("imoogoo-js15") || readMessage.equals("imoogoo-js25")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    } else if (readMessage.equals("imoogoo-js17")) {
                        if (is_login&&num==0){
                            num = 1;
                            getLoginMsg();
                        }
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Binary frame: exactly 12 bytes, the first 0xAA (170) and the last 0xBB (187),
                // each masked with 0xff so signed bytes compare as 0 to 255. Byte 1 is the frame
                // type, byte 3 the feedback, and bytes 4 to 9 the six data bytes.
                if (extra_data.length == 12
                        && (extra_data[0] & 0xff) == 170
                        && (extra_data[11] & 0xff) == 187) {
                    int type = extra_data[1] & 0xff;
                    int accband = extra_data[3] & 0xff;//校验反馈
                    int yin1 = extra_data[4] & 0xff;
                    int yin2 = extra_data[5] & 0xff;
                    int yin3 = extra_data[6] & 0xff;
                    int yin4 = extra_data[7] & 0xff;
                    int yin5 = extra_data[8] & 0xff;
                    int yin6 = extra_data[9] & 0xff;
                    String da1 = Integer.toHexString(yin1);
                    String da2 = Integer.toHexString(yin2);
                    String da3 = Integer.toHexString(yin3);
                    String da4 = Integer.toHexString(yin4);
                    String da5 = Integer.toHexString(yin5);
                    String da6 = Integer.toHexString(yin6);
                    // Only type 0xA5 is handled: the feedback to the lock password frame sent by
                    // cheSuoPwd.
                    switch (type) {
                        case 0xA5:
                            String yin_da = da1+da2+da3+da4+da5+da6;

                                Log.i("yin_da===","yin_da="+yin1);
                                String s1 = String.valueOf((char) yin1);
                                String s2 = String.valueOf((char) yin2);
                                String s3 = String.valueOf((char) yin3);
                                String s4 = String.valueOf((char) yin4);
                                String s5 = String.valueOf((char) yin5);
                                String s6 = String.valueOf((char) yin6);
                                Log.i("yin_da===","yin_da="+s1+" "+s2+" "+s3+" "+s4+" "+s5+" "+s6+" ");
                                yin_da = s1+s2+s3+s4+s5+s6;

                            // A feedback value of 1 means the lock password was refused. Any other
                            // value completes a pending bind only while the bind dialog is still
                            // open, because its OK press is what filled uid, address, name and
                            // lock_pwd. After binding, the lock password frame is sent once more.
                            if (accband==1) {
                                //锁车线的密码校验反馈
                                Toast.makeText(context, R.string.error_passwd, Toast.LENGTH_SHORT).show();
                            } else {
                                if (dialog1 != null && dialog1.isShowing()){
                                    //校验成功然后绑定车辆
                                    bindVehicle(uid,address,name,lock_pwd,"bindVehicle");
                                    dialog1.dismiss();

                                    String s = BytesUtils.parseAscii(lock_pwd);
                                    cheSuoPwd(s);
                                }

                            }
                            break;

                    }


                }

            } else if(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD.equals(action)){
                // The service asks for a code after connecting; the AGAIN variant shows an error
                // toast first and then the same prompt.
                if (D) Log.e(TAG,"requestPassword");

                requestPassword();
            }
            else if(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN.equals(action)){
                if (D) Log.e(TAG,"requestPassword");
                Toast.makeText(DiscoverActivity.this, getString(R.string.bluetooth_alert_connect_error1_message), Toast.LENGTH_SHORT).show();
                requestPassword();
            }


        }
    };


    /**
     * Stays 0 until the first recognized device reply of this activity instance, then becomes 1,
     * so usage reporting runs once.
     */
    private int num=0;
    /**
     * True while the Bluetooth settings prompt is up; only its settings button resets it, since
     * the other button closes the activity.
     */
    private boolean isShow = false;
    /**
     * Set by resetPwdDialog for vehicle type "12"; selects the two-step binding path.
     */
    private boolean is_bind_dyu = false;
    /**
     * Sends a connection report (type 1) with age, id, area and device from preferences, with age
     * defaulting to 1. A second report (type 2) goes out only when the connected MAC differs from
     * the "mac" preference; that request saves the MAC on success, so a later reconnection to the
     * same device sends only the first report.
     */
    private void getLoginMsg() {
        age = preferences.getInt("age", 1);
        id = preferences.getString("id", "");
        area = preferences.getString("arrJson", "");
        device = preferences.getString("device", "");
        appNumber(id, device, area, age + "", "", "", 1);

        mac = LFBluetootService.getInstent().getConnectedAddress();
        if (mac != null && !mac.equals(preferences.getString("mac", ""))) {
            appNumber(id, device, area, age + "", mac, "", 2);
        }
    }


    /**
     * type chooses the method and extra fields: 1 sends connectVehicle with id, 2 salesTrend with
     * id and mac, 3 analysis with uid, and 4 afterSales with problemType, id and mac. Any other
     * value posts only the common device, area, age and platform fields, with no method.
     */
    private void appNumber(final String id, final String device, final String area, final String age,
                           final String mac, final String problemType, final int type) {
        String url = Constants.MY_BASE_URL + "user.php";
        // 每个请求使用自己的参数表，避免连续请求互相覆盖
        final HashMap<String, String> map = new HashMap<>();
        map.put("device", device);
        map.put("area", area);
        map.put("age", age);
        map.put("platform", "Android");
        if (type == 1) {
            map.put("id", id);
            map.put("method", "connectVehicle");
        } else if (type == 2) {
            map.put("id", id);
            map.put("mac", mac);
            map.put("method", "salesTrend");

        } else if (type == 3) {
            map.put("uid", id);
            map.put("method", "analysis");
        } else if (type == 4) {
            map.put("problemType", problemType);
            map.put("id", id);
            map.put("mac", mac);
            map.put("method", "afterSales");
            if (D)Log.d("DiscoverActivity","problemType==="+problemType);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (D) Log.d("DiscoverActivity", "s=====appNumber" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Only type 2 acts on a successful response, by remembering the reported MAC
                    // so getLoginMsg skips that report next time.
                    if (status.equals("0")) {
                        if (type == 2) {
                            preferences.edit().putString("mac", mac).commit();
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
                return map;
            }
        };

        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


    /**
     * 之前的锁车密码
     *
     * @param mac
     * @param password
     * @param method
     */
    private void resetPassword(final String mac, final String password, final String method) {
        // Posts the six characters taken from a "CODE=" reply together with the connected MAC; the
        // response is logged and otherwise not acted on.
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("password", password);
        map.put("method", method);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (D) Log.d("DiscoverActivity","resetPassword="+s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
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
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }



    /*显示 设置里面关于蓝牙是否开启*/
    private void showBlueMusicSetting(final Context context){

        // Repeats the callers' isShow check, so any caller gets at most one prompt at a time. The
        // settings button opens the system Bluetooth settings and clears isShow; the other button
        // closes the activity.
        if (!isShow){
            isShow = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.homefragment_music_bluetooth);
            builder.setPositiveButton(R.string.homefragment_music_bluetooth_setting, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShow = false;
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }

            });

            builder.setNegativeButton(R.string.homefragment_music_bluetooth_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            builder.create().show();
        }

    }


    public void requestPassword() {

        // Hides the connecting overlay and marks a code request as pending, then shows a
        // full-screen dialog that cannot be dismissed by tapping outside.
        findViewById(R.id.discover_connecting).setVisibility(View.GONE);
        is_connect = true;
        num_connect = 0;
        final View view = View.inflate(DiscoverActivity.this,
       R.layout.pwd_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.myStyle);
        builder.setView(view);

         dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);
        dialog.show();


        pwd_num = (EditText) view.findViewById(R.id.age_num);

        // Input is limited to six characters. The OK label turns light green when there is text
        // and takes the login_forgot_text colour when the field is empty; this is only a visual
        // hint, since OK checks for empty text itself.
        pwd_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwd_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {

                    ((TextView)view.findViewById(R.id.age_ok)).
                            setTextColor(getResources().getColor(R.color.login_forgot_text));

                } else {
                    ((TextView)view.findViewById(R.id.age_ok)).
                            setTextColor(getResources().getColor(R.color.light_green));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        view.findViewById(R.id.age_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling disconnects the connected device instead of leaving the connection
                // open without a code.
                LFBluetootService.getInstent().disconnect(LFBluetootService.getInstent().getConnectedAddress());
                is_connect = false;
                dialog.dismiss();

            }
        });
        view.findViewById(R.id.age_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String sendString = pwd_num.getText().toString();
                if (TextUtils.isEmpty(sendString)) {
                    Toast.makeText(getApplicationContext(), "password can not be empty."+sendString, Toast.LENGTH_LONG).show();

                } else {
                    // The code is kept on the service as password, which resetPwdDialog later
                    // compares against, and is sent as "CODE=" plus the code; the device's answer
                    // comes back as one of the broadcasts handled in mReceiver.
                    LFBluetootService.getInstent().password = sendString;
                    LFBluetootService.getInstent().sendString("CODE=" + sendString);
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(mReceiver);
    }

    /**
     * Caches the phone model, OS version and app version from GetPhoneInfo in fields that match
     * the model, edition and APPEdition parameters of blueConnectProblem.
     */
    public void getPhoneInfo() {
        GetPhoneInfo getPhoneInfo=new GetPhoneInfo(this);
        phoneModel=getPhoneInfo.PhoneModel;
        phoneVersion=getPhoneInfo.PhoneVersion;
        zcmVersion=getPhoneInfo.ZcmVersion;

    }

    /**
     * 蓝牙连接失败手机信息上传
     *
     * @param uid
     * @param model
     * @param edition
     * @param APPEdition
     * @param signalIntensity
     */
    private void blueConnectProblem(final String uid, final String model, final String edition,
                                    final String APPEdition, final String signalIntensity) {

        // Posts the phone details and signal strength with method "connectionFailed"; the status
        // is parsed, but neither branch acts on it.
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("model", model);
        map.put("edition", edition);
        map.put("APPEdition", APPEdition);
        map.put("signalIntensity", signalIntensity);
        map.put("platform", "Android");
        map.put("method", "connectionFailed");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (D) Log.d("DiscoverActivity", "blueConnectProblem=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {

                    } else {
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

    /**
     * 将锁车密码传给服务器
     *
     * @param mac
     * @param lockCarPassword
     * @param method
     */
    private void lockCarPassword(final String mac, final String lockCarPassword, final String method) {
        // Called from bindVehicle only after a successful binding; posts the MAC and lock
        // password, and the response is only logged.
        String url = Constants.MY_BASE_URL + "user.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("lockCarPassword", lockCarPassword);
        map.put("method", method);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (D) Log.d("DiscoverActivity","lockCarPassword="+s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {

                    } else {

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
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    @OnClick({R.id.top_action_back,R.id.top_action_tv})
    @Override
    public void onClick(View view) {

        // Back closes the screen. The scan label works as a toggle: while scanning it stops the
        // scan and shows the idle state. Otherwise it starts a scan only when Bluetooth is on, and
        // shows a toast asking to turn it on when it is not.
        switch (view.getId()){

            case R.id.top_action_back:
                finish();
                break;

            case R.id.top_action_tv:
                if(bleService.isScanning()){
                    bleService.stopScan();

                    topActionTv.setText(R.string.label_common_scan);

                    topActionJiazai.clearAnimation();

                    topActionJiazai.setVisibility(View.GONE);
                }else {

                    if(bluetoothAdapter.isEnabled()){
                        bleService.startScan();

                        topActionTv.setText(R.string.label_common_scanning);
                        topActionJiazai.setVisibility(View.VISIBLE);

                        if (operatingAnim != null) {
                            topActionJiazai.startAnimation(operatingAnim);
                        }
                    }else{

                        Toast.makeText(DiscoverActivity.this,R.string.label_warning_turn_on_bluetooth,Toast.LENGTH_SHORT).show();
                    }
                }

                break;



        }
    }



}
