/*
 * Screen with two mutually exclusive start buttons for a device reached through LFBluetootService.
 * onCreate inflates the layout and binds views, then registers a broadcast receiver and fetches
 * the service singleton; onDestroy unregisters the receiver. Tapping either start button sends a
 * fixed hex command through the service. Incoming 10-byte frames with command 0xa3 decide which of
 * the two buttons appears selected, and other Bluetooth broadcasts are only logged.
 */
package com.android.newjetson.setting;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.utils.MyApplication;

public class StartupActivity extends AppCompatActivity {

    private static final boolean D = true;
    private static final String TAG = StartupActivity.class.getName();
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.start_zero)
    Button startZero;
    @BindView(R.id.start_zero_no)
    Button startZeroNo;
    private LFBluetootService lfBluetootService;

    @BindView(R.id.setting_image)
    LinearLayout settingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        MyApplication.addActivity(this);

        // Binding must come before initEven so the receiver, which can fire as soon as it is
        // registered, finds startZero and startZeroNo already set.
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver keeps a reference to a destroyed activity.
        registerReceiver(mReceiver, filter);
        // Singleton that onViewClicked relies on to send commands.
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
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // 10-byte frame: 0xAA header, command byte, payload, 0xBB trailer
                if (bytes.length == 10 && (bytes[0] & 0xff) == 0xAA && (bytes[9] & 0xff) == 0xBB) {
                    // Unsigned command byte; only 0xa3 is handled and any other command is
                    // ignored.
                    int type = bytes[1] & 0xff;
                    switch (type) {

                        case 0xa3:
                            // Example: byte 6 = 0x05 gives "5", which is padded to "05", so h =
                            // "0" and startZero is selected. 0x1F gives "1f", so h = "1" and
                            // startZeroNo is selected. 0x20 gives h = "2" and neither button
                            // changes.
                            int deng_guang = bytes[6] & 0xff;
                            String deng_g = Integer.toHexString(deng_guang);
                            // toHexString drops leading zeros, so values under 0x10 need the pad
                            // for substring(0, 1) to read the high nibble.
                            if (deng_g.length() < 2) {
                                deng_g = "0" + deng_g;
                            }
                            // High nibble of byte 6 selects which start button is shown as selected
                            String h = deng_g.substring(0, 1);
                            Log.i("hhhh", "h=" + h);
                            String l = deng_g.substring(1, 2);
                            // Selecting one button and clearing the other keeps exactly one of
                            // them highlighted.
                            if (h.equals("0")) {
                                startZero.setSelected(true);
                                startZeroNo.setSelected(false);
                            } else if (h.equals("1")) {
                                startZero.setSelected(false);
                                startZeroNo.setSelected(true);
                            }

                            break;
                    }
                }
            }
        }
    };

    /**
     * Butter Knife wires all three ids to this method. In this class, button presses only send
     * commands; the highlight changes only when the device answers with an 0xa3 frame.
     */
    @OnClick({R.id.top_action_back, R.id.start_zero, R.id.start_zero_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.start_zero:
                lfBluetootService.sendHexString("AA120600BEBB");
                break;
            case R.id.start_zero_no:
                lfBluetootService.sendHexString("AA120601BFBB");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEven; afterwards no more broadcasts reach this
        // activity's views.
        unregisterReceiver(mReceiver);
    }
}
