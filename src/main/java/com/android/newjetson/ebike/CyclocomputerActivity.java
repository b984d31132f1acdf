/*
 * Shows and changes one of three levels on a Bluetooth device by sending text commands through the
 * shared LFBluetootService. On creation it binds views, registers a broadcast receiver for the
 * service's connection and data actions, then sends the query "+TIM=L?". Each level button sends
 * its own set command and repeats the query 300 ms later. The selected button and picture change
 * only in the receiver, when an incoming message equals one of the three level strings, so the
 * screen follows what the device reports rather than what was tapped. The receiver stays
 * registered from onCreate until onDestroy.
 */
package com.android.newjetson.ebike;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class CyclocomputerActivity extends AppCompatActivity {
    /**
     * Log tag holding the fully qualified class name.
     */
    private static String TAG = CyclocomputerActivity.class.getName();

    /**
     * Shared service instance obtained in initEven. Every command on this screen goes through it.
     */
    private LFBluetootService bleService;

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.setting_image)
    LinearLayout settingImage;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.cyclo_low_btn)
    ImageView cycloLowBtn;
    @BindView(R.id.cyclo_medium_btn)
    ImageView cycloMediumBtn;
    @BindView(R.id.cyclo_high_btn)
    ImageView cycloHighBtn;

    /**
     * Created on the main thread, so the delayed queries run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it. Binding must also come before initView, which uses topActionTitle.
        setContentView(R.layout.activity_cyclocomputer);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initView() {
        topActionTitle.setText(R.string.cyclo_title);
    }

    /**
     * Registers the receiver before sending the first query, so the reply to that query can reach
     * this screen.
     */
    private void initEven() {
        bleService = LFBluetootService.getInstent();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);

        bleService.sendString("+TIM=L?");
    }

    /**
     * The binding class attaches this method to all four ids, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.top_action_back, R.id.cyclo_low_btn, R.id.cyclo_medium_btn, R.id.cyclo_high_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                this.finish();
                break;
            case R.id.cyclo_low_btn:
                // The button state is not changed here. The query posted below makes the device
                // answer, and the receiver updates the view from that answer. Example: tapping
                // medium sends "+TIM=L5", then "+TIM=L?" 300 ms later, and a reply of "+TIM=L5"
                // selects only the medium button and shows q_2.
                bleService.sendString("+TIM=L3");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
            case R.id.cyclo_medium_btn:
                bleService.sendString("+TIM=L5");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
            case R.id.cyclo_high_btn:
                bleService.sendString("+TIM=L7");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
        }
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 is the fallback when the extra is missing. It matches no case and is ignored.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING://正在配对
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED://配对结束
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_NONE://取消配对/未配对
                        Log.e(TAG, "BluetoothDevice not bonded");
                    default:
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                //获取值
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String readMessage = BytesUtils.BytesToString(data);

                try {
                    // Decodes the bytes as GBK text. If that charset were unavailable, the
                    // exception is printed and readMessage keeps the BytesUtils result.
                    readMessage = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.i(TAG, "readMessage cy=" + readMessage);
                // Only an exact match changes the view; any other message, including one with
                // extra characters, is logged and ignored. Each branch selects one button and
                // clears the other two, so exactly one button stays selected.
                if ("+TIM=L3".equals(readMessage)) {
                    cycloLowBtn.setSelected(true);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.mipmap.q_1);
                } else if ("+TIM=L5".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(true);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.mipmap.q_2);
                } else if ("+TIM=L7".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(true);
                    ivShow.setImageResource(R.mipmap.q_3);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initEven. Without it, the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(mReceiver);
    }
}
