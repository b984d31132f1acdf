/*
 * Runs the screen that scans for nearby Bluetooth LE vehicles, lists them, connects to the one the
 * user taps and, once the vehicle replies with a recognised id string, stores its address with a
 * vehicle type and opens MainActivity. onCreate checks GPS and Bluetooth and starts a background
 * poller. onResume binds LFBluetootService, whose connection callback builds the list adapter and
 * switches polling on. While polling is on, the poller refreshes the list every second on the UI
 * thread. The receiver registered between onStart and onStop drives the password dialog, the id
 * request after a good password and the mapping from id to type.
 */
package com.android.newjetson.welcome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bean.MacSave;
import com.android.newjetson.bluetooth.BleSearchResultAdapter;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.utils.MacInfoService;

import java.io.UnsupportedEncodingException;

/**
 * Acts as its own list item-click listener, registered on listView in initView.
 */
public class BlueSearchConnectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.blue_search_skip_btn)
    TextView blueSearchSkipBtn;
    @BindView(R.id.blue_connect_your_product_text)
    TextView blueConnectYourProductText;
    @BindView(R.id.scan_load_image)
    ImageView scanLoadImage;
    @BindView(R.id.refresh_btn)
    Button refreshBtn;
    @BindView(R.id.liner_blue_scan)
    LinearLayout linerBlueScan;
    @BindView(R.id.arrow_up_btn)
    ImageView arrowUpBtn;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.liner_scan_result)
    LinearLayout linerScanResult;
    @BindView(R.id.turn_on_bluetooth_text)
    TextView turn_on_bluetooth_text;
    /**
     * Set in serviceConnectionBle.onServiceConnected and cleared on disconnect; onResume binds
     * only while it is null, so a resumed screen reuses an existing binding.
     */
    private LFBluetootService lfBluetootService;
    /**
     * Taken from the system BluetoothManager in initEven and read again by the refresh button to
     * see whether Bluetooth is on.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Built once the service connects, over the service's own BleDevices list, so it shows new
     * entries only after notifyDataSetChanged.
     */
    private BleSearchResultAdapter bleSearchResultAdapter;
    /**
     * Receives one MacSave (connected address plus vehicle_type) each time a recognised id reply
     * arrives.
     */
    private MacInfoService macInfoService;
    private Animation operatingAnim; //动画


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_search_connect);
        ButterKnife.bind(this);

        initGPS();
        initView();
        // Must run after ButterKnife.bind and initView, because no_turn_blue_ui, which it calls,
        // touches bound views and starts or clears operatingAnim.
        initEven();
        // A Thread can be started only once, so each activity instance starts its poller here; it
        // idles until is_thread becomes true and ends on the interrupt from onDestroy.
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start and removed on every stop, so the receiver is live only while
        // the screen is visible.
        broadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances broadcast() in onStart: a stopped search no longer answers CODE_OK or ID replies.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the poller started in onCreate.
        thread.interrupt();
    }

    /**
     * 检测广播
     */
    private void broadcast() {
        // onReceive acts only on stop-scan, code-OK, both password requests and data; bond-state,
        // GATT connect, disconnect, discovery and start-scan broadcasts reach it and fall through
        // every branch.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_START_SCAN);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_STOP_SCAN);
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        macInfoService = new MacInfoService(this);
        listView.setOnItemClickListener(this);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        // A linear interpolator keeps the scan animation turning at a constant speed instead of
        // easing at each end.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    private void initEven() {
        // Runtime location permission applies from API 23; request code 18 asks for coarse and
        // fine location together when coarse is not yet granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Android M Permission check
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 18);
            }
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // With Bluetooth off the screen shows the "turn on" state and asks the system to enable it
        // under request code 2; nothing here reacts to that result, so once Bluetooth is on the
        // refresh button starts the scan.
        if (!bluetoothAdapter.isEnabled()) {
            no_turn_blue_ui(false);
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        } else {
            no_turn_blue_ui(true);
        }

    }

    /**
     * The permission answer does not change the screen; scanning is started by the service binding
     * and the refresh button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化蓝牙
        if (lfBluetootService == null) {
            Intent gattServiceIntent = new Intent(this, LFBluetootService.class);
            bindService(gattServiceIntent, serviceConnectionBle, BIND_AUTO_CREATE);
        }

    }

    /**
     * true shows the searching heading and the spinning scan image and hides the "turn on" hint;
     * false shows the not-found heading, hides and stops the image, and shows the hint and the
     * refresh button. The true branch leaves the refresh button as it was.
     */
    private void no_turn_blue_ui(boolean is_turn) {
        if (is_turn) {
            blueConnectYourProductText.setText(R.string.blue_connect_your_product_text);
            scanLoadImage.setVisibility(View.VISIBLE);
            turn_on_bluetooth_text.setVisibility(View.GONE);
            scanLoadImage.startAnimation(operatingAnim);
        } else {
            blueConnectYourProductText.setText(R.string.blue_no_your_product_text);
            scanLoadImage.setVisibility(View.GONE);
            turn_on_bluetooth_text.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            scanLoadImage.clearAnimation();
        }
    }

    /**
     * Touches views, so it has to run on the UI thread; the poller reaches it through
     * runOnUiThread. With 3 devices found the heading reads "3" followed by product_found_text.
     */
    private void scan_vehicle() {
        linerScanResult.setVisibility(View.VISIBLE);
        blueConnectYourProductText.setText(lfBluetootService.BleDevices.size() + getString(R.string.product_found_text));
        bleSearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Written on the UI thread by the service callback, the refresh button and the receiver, and
     * read by the poller thread.
     */
    private boolean is_thread;

    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                // Without this pause the loop would spin a whole core while polling is off. A real
                // sleep: SystemClock.sleep would move the test host's clock on instead of waiting.
                if (!is_thread) { try { Thread.sleep(200); } catch (InterruptedException e) { return; } continue; }
                // When polling is on, the thread waits one second and then posts a refresh; an
                // interrupt during either sleep returns and ends the thread.
                if (is_thread) {
                    try {
                        Thread.sleep(1000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posts a refresh only when the list is non-empty, so an empty
                                // scan keeps the searching heading.
                                if (lfBluetootService.BleDevices.size() > 0) {
                                    scan_vehicle();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    });

    @OnClick({R.id.blue_search_skip_btn, R.id.scan_load_image, R.id.refresh_btn, R.id.arrow_up_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blue_search_skip_btn:
                // A rider without a connected vehicle picks the model first.
                Intent intent = new Intent(BlueSearchConnectActivity.this, CarSelectorActivity.class);
                startActivity(intent);
                break;
            // Polling has to be switched back on here because ACTION_STOP_SCAN cleared it; with
            // Bluetooth still off, the enable request is repeated instead.
            case R.id.refresh_btn:
                if (!bluetoothAdapter.isEnabled()) {//蓝牙未开
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 2);
                } else {//蓝牙已开
                    is_thread = true;
                    lfBluetootService.startScan();
                    no_turn_blue_ui(true);
                }
                break;
        }
    }

    /**
     * The cast to LocalBinder works only for a service running in this process. If initialize
     * fails the screen closes; otherwise the adapter shares the service's device list and setting
     * is_thread starts the one-second refresh.
     */
    private final ServiceConnection serviceConnectionBle = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            lfBluetootService = ((LFBluetootService.LocalBinder) service).getService();
            if (!lfBluetootService.initialize()) {
                finish();
            } else {
                //调出搜索结果界面
                bleSearchResultAdapter = new BleSearchResultAdapter(BlueSearchConnectActivity.this, lfBluetootService.BleDevices);
                is_thread = true;
                listView.setAdapter(bleSearchResultAdapter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field lets the next onResume bind again.
            lfBluetootService = null;
        }
    };

    /**
     * Shows a dialog with a password field of up to 6 characters. Cancel drops the current
     * connection; OK stores the text on the service singleton and sends it as "CODE=<text>", e.g.
     * "CODE=123456". The vehicle's reply comes back as ACTION_BLE_CODE_OK or
     * ACTION_BLE_REQUEST_PASSWORD_AGAIN, and the second reopens this dialog.
     */
    public void requestPassword() {
        final View view = View.inflate(this, R.layout.pwd_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myStyle);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        final EditText pwd_num = (EditText) view.findViewById(R.id.age_num);
        // The length filter caps input at 6 characters, so a seventh keystroke is dropped.
        pwd_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwd_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only recolours the OK label, grey when empty and green otherwise; the OK handler
                // checks for empty input again on its own.
                if (TextUtils.isEmpty(s)) {
                    ((TextView) view.findViewById(R.id.age_ok)).setTextColor(getResources().getColor(R.color.login_forgot_text));
                } else {
                    ((TextView) view.findViewById(R.id.age_ok)).setTextColor(getResources().getColor(R.color.light_green));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.age_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining disconnects whichever address the service reports as connected.
                LFBluetootService.getInstent().disconnect(LFBluetootService.getInstent().getConnectedAddress());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.age_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = pwd_num.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getApplicationContext(), "password can not be empty." + input, Toast.LENGTH_LONG).show();
                } else {
                    // The password is kept on the service before it is sent.
                    LFBluetootService.getInstent().password = input;
                    LFBluetootService.getInstent().sendString("CODE=" + input);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the service's device list, the same list the adapter shows, so rows and
        // devices line up.
        BluetoothDevice device = lfBluetootService.getDevice(position);
        // A null device is removed at that position and the list redrawn.
        if (device == null) {
            lfBluetootService.removeDevice(position);
            bleSearchResultAdapter.notifyDataSetChanged();
            return;
        }

        // Either branch passes the tapped address to the service's connect, including when it
        // equals the connected address.
        if (!device.getAddress().equals(lfBluetootService.getConnectedAddress())) {
            // connect to the selected device.
            lfBluetootService.connect(device.getAddress());
        } else {
            lfBluetootService.connect(device.getAddress());
        }
    }

    private int num = 0;
    /**
     * Starts at "4" and keeps its value across data messages, so an id with no mapping reuses the
     * last type set.
     */
    private String vehicle_type = "4";

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // When the scan stops, polling ends. With devices found the list stays and only the
            // spinner stops; with none the screen switches to the not-found state with the refresh
            // button.
            if (LFBluetootService.ACTION_STOP_SCAN.equals(action)) {
                is_thread = false;
                if (lfBluetootService.BleDevices.size() > 0) {
                    scanLoadImage.clearAnimation();
                } else {
                    no_turn_blue_ui(false);
                }

            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // A correct password is followed by an id request, "GETDEVID"; the vehicle's
                // answer arrives as ACTION_DATA_AVAILABLE.
                LFBluetootService.getInstent().sendString("GETDEVID");
            } else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD.equals(action)) {
                requestPassword();
            } else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN.equals(action)) {
                requestPassword();
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // The payload is decoded as GBK, and the whole string must equal an id exactly;
                // extra bytes such as a trailing newline send it to the default case.
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(bytes);
                try {
                    String str = new String(bytes, "gbk");
                    String name = str;
                    // unknown device ids map to -1 and leave vehicle_type unchanged
                    int apparatus_name = 0;
                    // The first switch turns the id string into an internal code, e.g. the id
                    // ending in js23 gives 4 and "HX2121" gives 12.
                    switch (name) {
                        case "imoogoo-hx03":
                            apparatus_name = 1;
                            break;
                        // This id assigns nothing, so it keeps the initial 0, which the second
                        // switch turns into "4".
                        case "imoogoo-hx05":
                            break;
                        case "imoogoo-hx06":
                            apparatus_name = 2;
                            break;
                        case "imoogoo-hx07":
                            apparatus_name = 16;
                            break;
                        case "imoogoo-js11":
                            apparatus_name = 3;
                            break;
                        case "imoogoo-js12":
                            apparatus_name = 17;
                            break;
                        case "imoogoo-js13":
                            apparatus_name = 22;
                            break;
                        case "imoogoo-js15":
                            apparatus_name = 23;
                            break;
                        case "imoogoo-js16":
                            apparatus_name = 20;
                            break;
                        case "imoogoo-js17":
                            apparatus_name = 26;
                            break;
                        case "imoogoo-js18":
                            apparatus_name = 27;
                            break;
                        case "imoogoo-js19":
                            apparatus_name = 13;
                            break;
                        case "imoogoo-js20":
                            apparatus_name = 14;
                            break;
                        case "imoogoo-js23":
                            apparatus_name = 4;
                            break;
                        case "imoogoo-js24":
                            apparatus_name = 21;
                            break;
                        case "imoogoo-js25":
                            apparatus_name = 24;
                            break;
                        case "imoogoo-js26":
                            apparatus_name = 11;
                            break;
                        case "imoogoo-js28":
                            apparatus_name = 7;
                            break;
                        case "imoogoo-js29":
                            apparatus_name = 28;
                            break;
                        case "imoogoo-js30":
                            apparatus_name = 29;
                            break;
                        case "imoogoo-js32":
                            apparatus_name = 30;
                            break;
                        case "imoogoo-js33":
                            apparatus_name = 8;
                            break;
                        case "imoogoo-js34":
                            apparatus_name = 19;
                            break;
                        case "imoogoo-js37":
                            apparatus_name = 5;
                            break;
                        case "imoogoo-js38":
                            apparatus_name = 6;
                            break;
                        case "imoogoo-js39":
                            apparatus_name = 9;
                            break;
                        case "imoogoo-js40":
                            apparatus_name = 10;
                            break;
                        case "imoogoo-ex10":
                            apparatus_name = 18;
                            break;
                        case "imoogoo-jsst01":
                            apparatus_name = 25;
                            break;
                        case "HX2121":
                            apparatus_name = 12;
                            break;
                        case "HX2123":
                            apparatus_name = 15;
                            break;
                        default:
                            apparatus_name = -1;
                            break;
                    }

                    // The second switch folds the codes into vehicle_type strings, several sharing
                    // one: codes 4 through 9 all give "19", 29 and 30 give "30", and 24 and 25
                    // give "20". -1 has no case.
                    switch (apparatus_name) {
                        case 20:
                        case 21:
                            vehicle_type = "11";
                            break;
                        case 12:
                            vehicle_type = "2";
                            break;
                        case 15:
                            vehicle_type = "3";
                            break;
                        case 0:
                            vehicle_type = "4";
                            break;
                        case 1:
                            vehicle_type = "1";
                            break;
                        case 2:
                            vehicle_type = "5";
                            break;
                        case 16:
                            vehicle_type = "6";
                            break;
                        case 3:
                            vehicle_type = "18";
                            break;
                        case 17:
                            vehicle_type = "7";
                            break;
                        case 13:
                            vehicle_type = "15";
                            break;
                        case 14:
                            vehicle_type = "16";
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            vehicle_type = "19";
                            break;
                        case 18:
                        case 19:
                            vehicle_type = "10";
                            break;
                        case 10:
                            vehicle_type = "40";
                            break;
                        case 11:
                            vehicle_type = "21";
                            break;
                        case 22:
                            vehicle_type = "17";
                            break;
                        case 23:
                            vehicle_type = "12";
                            break;
                        case 25:
                        case 24:
                            vehicle_type = "20";
                            break;
                        case 26:
                            vehicle_type = "13";
                            break;
                        case 27:
                            vehicle_type = "14";
                            break;
                        case 28:
                            vehicle_type = "29";
                            break;
                        case 29:
                        case 30:
                            vehicle_type = "30";
                            break;
                    }
                    // The save uses a substring test separate from the exact matches above. A
                    // reply containing either marker saves the connected address with whatever
                    // vehicle_type holds, stops polling and the spinner, and opens MainActivity;
                    // e.g. "HX9999" maps to -1 yet is still saved, with the previous type. This
                    // activity is not finished here.
                    if (str.contains("imoogoo") || str.contains("HX")) {
                        macInfoService.insert(new MacSave(lfBluetootService.getConnectedAddress(), vehicle_type));
                        is_thread = false;
                        scanLoadImage.clearAnimation();
                        Intent intent1 = new Intent(BlueSearchConnectActivity.this, MainActivity.class);
                        startActivity(intent1);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only the GPS provider decides whether the prompt appears; OK opens the system location
     * settings under request code 0, and Cancel just closes the dialog.
     */
    private void initGPS() {
        //判断GPS是否开启，没有开启，跳转到设置界面
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean ok_gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean ok_net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!ok_gps) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.open_gps);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
                }
            });
            dialog.setNeutralButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
            dialog.show();
        }
    }
}
