/*
 * Shows hardware and software version numbers reported by a device over LFBluetootService.
 * onCreate keeps the screen on, looks up views in initView and then registers a broadcast receiver
 * in initEvent; onDestroy unregisters it. Versions arrive either in a 6-byte frame with command
 * 0xf9 or in a 10-byte frame with command 0xa3. Both write the same two text views, so the most
 * recent frame wins. Other Bluetooth broadcasts are only logged, and the back icon finishes the
 * activity.
 */
package com.android.newjetson.setting;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.utils.MyApplication;

import java.util.Locale;

public class SystemInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SystemInfoActivity";

    private ImageView mImage_back;

    private TextView mText_title, mText_hard, mText_soft;

    private Handler mTimerHandler;
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 1500;

    private LFBluetootService lfBluetootService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initView must run first, because initEvent sets text and a listener on views that
        // initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        mText_title.setText(R.string.system_info_title);
        mImage_back.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);

        mText_soft = (TextView) findViewById(R.id.setting_system_info_soft);
        mText_hard = (TextView) findViewById(R.id.setting_system_info_hard);

        mTimerHandler = new Handler();
        lfBluetootService = LFBluetootService.getInstent();
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra yields -1, which matches no case, so nothing is logged.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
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
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String str = BytesUtils.BytesToString(bytes);
                Log.i("SystemInfoActivity:", str);
                // 6-byte frame: 0xAA header, command byte, two version bytes, 0xBB trailer
                if (bytes.length == 6 && (bytes[0] & 0xff) == 0xAA && (bytes[5] & 0xff) == 0xBB) {
                    // Only command 0xf9 is read from the 6-byte frame.
                    int type = bytes[1] & 0xff;
                    switch (type) {

                        case 0xf9:
                            int hi = bytes[2] & 0xff;
                            int li = bytes[3] & 0xff;

                            // Bytes 2 and 3 are turned into unsigned decimal strings, not hex,
                            // before being split into digits.
                            String h = Integer.toString(hi);
                            String l = Integer.toString(li);
                            Log.e("Hi",  h + "");
                            Log.e("Li",  l + "");
                            // Each decimal value is shown as "first digit.second digit"
                            if (h.length() < 2) h = "0" + h;
                            if (l.length() < 2) l = "0" + l;
                            // Example: byte 2 = 23 gives "23" and shows 2.3. Byte 2 = 5 is padded
                            // to "05" and shows 0.5. Byte 2 = 123 shows 1.2, since only the first
                            // two digits are used.
                            String h1 = h.substring(0, 1);
                            String h2 = h.substring(1, 2);
                            String l1 = l.substring(0, 1);
                            String l2 = l.substring(1, 2);
                            mText_hard.setText(h1 + "." + h2);
                            mText_soft.setText(l1 + "." + l2);
                            break;
                    }
                }

                // Independent of the check above; because the lengths differ, one broadcast
                // updates the views through at most one of the two branches.
                if (bytes.length == 10 && (bytes[0] & 0xff) == 0xAA && (bytes[9] & 0xff) == 0xBB) {
                    int type = bytes[1] & 0xff;
                    int battery_volage = bytes[3] & 0xff;
                    // Bytes 4 and 5 are divided by ten below and shown with one decimal place.
                    int hard_version = bytes[4] & 0xff;
                    int soft_version = bytes[5] & 0xff;
                    switch (type) {
                        case 0xa3:
                            // Example: hard_version = 23 gives 2.3f and displays "2.3", while 5
                            // displays "0.5". Locale.CHINA fixes the decimal separator as a period
                            // whatever the device locale.
                            mText_hard.setText(String.format(Locale.CHINA, "%.1f", (float) hard_version / 10));
                            mText_soft.setText(String.format(Locale.CHINA, "%.1f", (float) soft_version / 10 ));
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of Bluetooth broadcasts to this destroyed activity.
        unregisterReceiver(mReceiver);
    }
}
