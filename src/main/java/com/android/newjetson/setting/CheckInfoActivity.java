/*
 * Runs a vehicle self-check screen that shows one pass or fail icon per checked part, and picks
 * the set of icons from MainFragment.vehicle_type. onCreate binds the views, builds resultList in
 * the order that incoming packets index it, registers a receiver for the Bluetooth service's
 * broadcasts and loads saved login values. onStart sends one hex command and onPause another, for
 * every type except "4". Each ACTION_DATA_AVAILABLE broadcast carries a byte packet that is tried
 * against several frame layouts in turn, and each layout that matches writes check_yes or check_no
 * into resultList by position. The receiver is unregistered in onDestroy, and appNumber posts a
 * form to a server through the shared Volley queue.
 */
package com.android.newjetson.setting;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * resultList is the state shared between initView, which fills it, and the receiver, which indexes
 * it by positions read from packets.
 */
public class CheckInfoActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.view_controller)
    View view_controller;
    private TextView mText_title;
    private ImageView mImage_back;
    private static final String TAG = "CheckInfoActivity";
    private LFBluetootService lfBluetootService;
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 1500;
    /**
     * currentHexByte, accumulatedHexBytes and currentByte are scratch values for the receiver's
     * per-byte hex path, and accumulatedHexBytes is cleared at the start of each packet there.
     */
    private String currentHexByte = "";
    private String accumulatedHexBytes = "";
    private int currentByte;


    @BindView(R.id.check_jetson_v6)
    LinearLayout checkJetsonV6;
    private String mac;
    private String device;
    private int age;
    private String id;
    private String arrJson;
    private HashMap<String, String> map;
    /**
     * Holds the icons in the order packets address them. Index i of a decoded bit or byte string
     * maps to resultList.get(i), so reordering the adds in initView changes which icon a given
     * fault lights.
     */
    private List<ImageView> resultList;
    @BindView(R.id.dyu_liner)
    LinearLayout dyu_liner;
    @BindView(R.id.dyu_check_result1)
    ImageView dyu_check_result1;
    @BindView(R.id.dyu_check_result2)
    ImageView dyu_check_result2;
    @BindView(R.id.dyu_check_result3)
    ImageView dyu_check_result3;
    @BindView(R.id.dyu_check_result4)
    ImageView dyu_check_result4;
    @BindView(R.id.dyu_check_result5)
    ImageView dyu_check_result5;
    @BindView(R.id.dyu_check_result6)
    ImageView dyu_check_result6;
    @BindView(R.id.dyu_check_result7)
    ImageView dyu_check_result7;

    @BindView(R.id.ebike_check_current_result)
    ImageView ebike_check_current_result;

    @BindView(R.id.ebike_check_acceleration_result)
    ImageView ebike_check_acceleration_result;
    @BindView(R.id.ebike_check_motor_phase_result)
    ImageView ebike_check_motor_phase_result;
    @BindView(R.id.ebike_check_hall_result)
    ImageView ebike_check_hall_result;
    @BindView(R.id.ebike_check_brake_result)
    ImageView ebike_check_brake_result;
    @BindView(R.id.ebike_liner)
    LinearLayout ebike_liner;
    @BindView(R.id.jetway_liner)
    LinearLayout jetway_liner;
    @BindView(R.id.check_jetson_L8)
    LinearLayout checkJetsonL8;
    @BindView(R.id.check_L8_state_1)
    ImageView checkL8State1;
    @BindView(R.id.check_L8_state_2)
    ImageView checkL8State2;
    @BindView(R.id.check_L8_state_3)
    ImageView checkL8State3;
    @BindView(R.id.check_L8_state_4)
    ImageView checkL8State4;
    @BindView(R.id.check_L8_state_5)
    ImageView checkL8State5;
    @BindView(R.id.check_L8_state_6)
    ImageView checkL8State6;
    @BindView(R.id.check_L8_state_7)
    ImageView checkL8State7;
    @BindView(R.id.check_L8_state_8)
    ImageView checkL8State8;
    @BindView(R.id.jetway_check_current_result)
    ImageView jetway_check_current_result;
    @BindView(R.id.jetway_check_motor_phase_result)
    ImageView jetway_check_motor_phase_result;
    @BindView(R.id.jetway_check_acceleration_result)
    ImageView jetway_check_acceleration_result;
    @BindView(R.id.jetway_check_brake_result)
    ImageView jetway_check_brake_result;
    @BindView(R.id.jetway_check_hall_result)
    ImageView jetway_check_hall_result;
    @BindView(R.id.relate_controller)
    RelativeLayout relate_controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置此界面不息屏
        // Must run before initView, which reads @BindView fields such as checkJetsonL8 and the
        // per-type result icons.
        ButterKnife.bind(this);
        initView();
        initEvent();
        getLoginMsg();

    }

    /**
     * 从sharepreferences中取得id
     */
    private void getLoginMsg() {
        SharedPreferences preferences = MyApplication.preferences;
        // Missing keys fall back to 1 for age and to empty strings for the other values.
        age = preferences.getInt("age", 1);
        id = preferences.getString("id", "");
        arrJson = preferences.getString("arrJson", "");
        mac = preferences.getString("mac", "");
        device = preferences.getString("device", "");
    }

    private void initEvent() {
        //初始化蓝牙
        lfBluetootService = LFBluetootService.getInstent();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(lfBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(lfBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(lfBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(lfBluetootService.ACTION_DATA_AVAILABLE);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts arrive for the
        // activity's whole lifetime, including while it is paused.
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * These icons of the default layout are looked up by id rather than bound, and are used for
     * any vehicle type not matched in initView.
     */
    private ImageView mText1;
    private ImageView mText2;
    private ImageView mText3;
    private ImageView mText4;
    private ImageView mText5;
    private ImageView mText6;
    private ImageView mText7;
    private ImageView mText8;
    private ImageView mText9;
    private ImageView mText10;

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mText1 = (ImageView) findViewById(R.id.resul1);
        mText2 = (ImageView) findViewById(R.id.resul2);
        mText3 = (ImageView) findViewById(R.id.resul3);
        mText4 = (ImageView) findViewById(R.id.resul4);
        mText5 = (ImageView) findViewById(R.id.resul5);
        mText6 = (ImageView) findViewById(R.id.resul6);
        mText7 = (ImageView) findViewById(R.id.resul7);
        mText8 = (ImageView) findViewById(R.id.resul8);
        mText9 = (ImageView) findViewById(R.id.resul9);
        mText10 = (ImageView) findViewById(R.id.resul10);
        mText_title.setText(R.string.self_check_title);
        mImage_back.setOnClickListener(this);

        // Each branch shows one layout and adds its icons, and the add order is the index order
        // the receiver uses.
        resultList = new ArrayList<>();

        if (MainFragment.vehicle_type.equals("4")) {
            checkJetsonL8.setVisibility(View.VISIBLE);
            resultList.add(checkL8State1);
            resultList.add(checkL8State2);
            resultList.add(checkL8State3);
            resultList.add(checkL8State4);
            // State8 is placed at index 4, which is the bit the 6-byte type 4 path skips, so that
            // path never updates it.
            resultList.add(checkL8State8);
            resultList.add(checkL8State5);
            resultList.add(checkL8State6);
            resultList.add(checkL8State7);


        } else if (MainFragment.vehicle_type.equals("7")) {
            ebike_liner.setVisibility(View.VISIBLE);
            resultList.add(ebike_check_current_result);
            resultList.add(ebike_check_acceleration_result);
            resultList.add(ebike_check_motor_phase_result);
            resultList.add(ebike_check_hall_result);
            resultList.add(ebike_check_brake_result);
        } else if (MainFragment.vehicle_type.equals("11") || MainFragment.vehicle_type.equals("17")) {
            jetway_liner.setVisibility(View.VISIBLE);
            resultList.add(jetway_check_hall_result);
            resultList.add(jetway_check_current_result);
            resultList.add(jetway_check_motor_phase_result);
            resultList.add(jetway_check_acceleration_result);
            resultList.add(jetway_check_brake_result);
        } else if (MainFragment.vehicle_type.equals("29") || MainFragment.vehicle_type.equals("30")) {
            jetway_liner.setVisibility(View.VISIBLE);
            relate_controller.setVisibility(View.GONE);//错误说明隐藏
            view_controller.setVisibility(View.GONE);//错误说明隐藏
            // 无霍尔检测项
            resultList.add(jetway_check_current_result);
            resultList.add(jetway_check_motor_phase_result);
            resultList.add(jetway_check_acceleration_result);
            resultList.add(jetway_check_brake_result);
        }
        else if (MainFragment.vehicle_type.equals("12")) {
            dyu_liner.setVisibility(View.VISIBLE);
            resultList.add(dyu_check_result1);
            resultList.add(dyu_check_result2);
            resultList.add(dyu_check_result3);
            resultList.add(dyu_check_result4);
            resultList.add(dyu_check_result5);
            resultList.add(dyu_check_result6);
            resultList.add(dyu_check_result7);
        }
        else {
            // Any type not matched above uses the ten icons of the default layout.
            checkJetsonV6.setVisibility(View.VISIBLE);
            resultList.add(mText1);
            resultList.add(mText2);
            resultList.add(mText3);
            resultList.add(mText4);
            resultList.add(mText5);
            resultList.add(mText6);
            resultList.add(mText7);
            resultList.add(mText8);
            resultList.add(mText9);
            resultList.add(mText10);
        }


        // This only sets the starting icons; later packets in the receiver can still change them.
        if (MainFragment.vehicle_type.equals("5")) {//该车型全部显示正常
            for (int i = 0; i < resultList.size(); i++) {
                resultList.get(i).setImageResource(R.mipmap.check_yes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Type 4 gets neither this start command nor the one in onPause, because the same check
        // guards both and keeps them paired.
        if (!MainFragment.vehicle_type.equals("4"))
            lfBluetootService.sendHexString("AA8F010ABB");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!MainFragment.vehicle_type.equals("4"))
            lfBluetootService.sendHexString("AA8F000BBB");
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                // The values 10, 11 and 12 are BluetoothDevice's BOND_NONE, BOND_BONDING and
                // BOND_BONDED. The -1 fallback for an absent extra lands in default.
                switch (bondState) {
                    case 10:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case 11:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case 12:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    default:
                        break;
                }
            } else if (lfBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, lfBluetootService.ACTION_GATT_CONNECTED);
            } else if (lfBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, lfBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (lfBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, lfBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (lfBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, lfBluetootService.ACTION_DATA_AVAILABLE);
                byte[] data = intent.getByteArrayExtra(lfBluetootService.EXTRA_DATA);

                String readMessage = BytesUtils.BytesToString(data);

                Log.v("readMessage", "readMessage=check" + readMessage);

                // Frame starts 0x3a 0x1a and ends CR LF. Byte 8 is read, so shorter packets are
                // left alone.
                if (data.length >= 9 && (data[0] & 0xff) == 0x3a) {
                    if ((data[1] & 0xff) == 0x1a) {
                        if ((data[data.length - 2] & 0xff) == 0x0d) {
                            if ((data[data.length - 1] & 0xff) == 0x0a) {
                                // The command sits in byte 2 and the value in byte 8, and the
                                // length check above keeps both in range.
                                int command = data[2] & 0xff;
                                int check=data[8] & 0xff;
                                switch (command) {
                                    case 0x52://故障信息
                                        // For example, a value of 0x23 gives i1 = 2, so icon 2
                                        // shows check_no and every other icon shows check_yes.
                                        // Values below 0x21 or above 0x25 mark every icon as
                                        // passed.
                                        int i1 = check - 0x21;
                                        if (i1 >= 0 && i1 <= 4) {
                                            for (int i = 0; i < resultList.size(); i++) {
                                                if (i1 == i) {
                                                    resultList.get(i1).setImageResource(R.mipmap.check_no);
                                                } else {
                                                    resultList.get(i).setImageResource(R.mipmap.check_yes);
                                                }
                                            }

                                        }else{
                                            for (int i = 0; i < resultList.size(); i++) {
                                                    resultList.get(i).setImageResource(R.mipmap.check_yes);

                                            }
                                        }

                                        break;
                                }

                            }
                        }
                    }
                }

                // Six-byte frames bounded by 0xaa and 0xbb are decoded only for type 4. Byte 1 is
                // the command and byte 2 holds the fault bits.
                if (data.length == 6 && (data[0] & 0xff) == 0xaa && (data[5] & 0xff) == 0xbb) {//e-L8
                    if (MainFragment.vehicle_type.equals("4")) {
                        int command = data[1] & 0xff;
                        int value1 = data[2] & 0xff;
                        int value2 = data[3] & 0xff;
                        byte[] bytesData = {data[2], data[3]};
                        int i1 = (bytesData[0] & 0xff) << 8 | (bytesData[1] & 0xff);
                        Log.d(TAG, "command=" + command + "valueH=" + value1 + "valueL=" + value2);
                        String hex1 = Integer.toHexString(value1);
                        // Zero padding keeps the digit string at two characters, so 0x5 becomes
                        // 05. hexString2binarpublic returns null for anything shorter.
                        if (hex1.length() < 2) {
                            hex1 = "0" + hex1;
                        }
                        String hex2 = Integer.toHexString(value2);
                        if (hex2.length() < 2) {
                            hex2 = "0" + hex2;
                        }
                        switch (command) {
                            case 0xf6://故障信息
                                String hextwo = hexString2binarpublic(hex1);
                                Log.i("hextwo", "hextwo=" + hextwo);
                                // Bits are read most significant first. A value of 0x05 gives
                                // 00000101, so icons 5 and 7 show check_no, icons 0 to 3 and 6
                                // show check_yes, and index 4 is left unchanged.
                                for (int i = 0; i < hextwo.length(); i++) {
                                    if (i != 4) {//第五位不判断
                                        if (hextwo.substring(i,i+1).equals("1")) {
                                            resultList.get(i).setImageResource(R.mipmap.check_no);

                                        } else {
                                            resultList.get(i).setImageResource(R.mipmap.check_yes);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
                // The listed types skip the per-byte path below. Every other type, including 4,
                // runs it on each packet, whichever frame matched above.
                if (MainFragment.vehicle_type.equals("5")||MainFragment.vehicle_type.equals("7")||MainFragment.vehicle_type.equals("11")||MainFragment.vehicle_type.equals("12")||MainFragment.vehicle_type.equals("15")||MainFragment.vehicle_type.equals("29")||MainFragment.vehicle_type.equals("30")  ) {


                } else{
                    // Requiring more bytes than icons means that, after byte 0 is dropped, split
                    // still has one entry per icon.
                    if (data.length > resultList.size()) {
                        accumulatedHexBytes = "";
                        for (int i = 1; i < data.length; i++) {
                            currentByte = (data[i] & 0xff);
                            // toHexString adds no padding, so byte 0x01 becomes 1 and 0x10 becomes
                            // 10, and only the last digit decides the icon.
                            currentHexByte = Integer.toHexString(currentByte);
                            Log.d(TAG, "a-------------" + currentHexByte);
                            accumulatedHexBytes += currentHexByte + ",";
                        }
                        Log.d(TAG, "strValue" + accumulatedHexBytes);
                        String[] split = accumulatedHexBytes.split(",");
                        for (int i = 0; i < resultList.size(); i++) {
                            // For example, the entries 10, 1 and 3 give check_yes, check_no and no
                            // change, since a last digit other than 0 or 1 leaves the icon as it
                            // was.
                            if (split[i].endsWith("0")) {
                                resultList.get(i).setImageResource(R.mipmap.check_yes);
                            } else if (split[i].endsWith("1")) {
                                resultList.get(i).setImageResource(R.mipmap.check_no);
                            }
                        }
                    }
                }

                // Ten-byte frames bounded by 0xaa and 0xbb carry the command in byte 1, the fault
                // bits for 0xa3 in byte 3 and those for 0xa4 in byte 5.
                if (data.length == 10 && (data[0] & 0xff) == 0xaa  && (data[9] & 0xff) == 0xbb) {
                    int command = data[1] & 0xff;
                    int value1 = data[3] & 0xff;
                    int value2 = data[5] & 0xff;
                    String hex2 = Integer.toHexString(value2);
                    if (hex2.length() < 2) {
                        hex2 = "0" + hex2;
                    }
                    String hex1 = Integer.toHexString(value1);
                    if (hex1.length() < 2) {
                        hex1 = "0" + hex1;
                    }
                    switch (command) {
                        case 0xa3://故障信息
                           // Type 12 reads its faults from command 0xa4 below instead of from this
                           // command.
                           if(!MainFragment.vehicle_type.equals("12")) {
                               String binaryString = BytesUtils.hexString2binaryString(hex1);
                               if(MainFragment.vehicle_type.equals("29")||MainFragment.vehicle_type.equals("30")){//从第5位开始判断
                                   // Subtracting 4 makes character 4 drive icon 0, which is the
                                   // current icon for these four-icon types.
                                   for (int i = 4; i < binaryString.length(); i++) {
                                       if (binaryString.substring(i, i + 1).equals("0")) {
                                           resultList.get(i - 4).setImageResource(R.mipmap.check_yes);
                                       } else {
                                           resultList.get(i - 4).setImageResource(R.mipmap.check_no);
                                       }
                                   }
                               }else{
                                   // Other types start at character 3, so character 3 drives icon
                                   // 0, which is the hall icon for types 11 and 17.
                                   for (int i = 3; i < binaryString.length(); i++) {
                                       if (binaryString.substring(i, i + 1).equals("0")) {
                                           resultList.get(i - 3).setImageResource(R.mipmap.check_yes);
                                       } else {
                                           resultList.get(i - 3).setImageResource(R.mipmap.check_no);
                                       }
                                   }
                               }
                           }
                            break;

                    }

                    if(MainFragment.vehicle_type.equals("12")) {
                        switch (command) {
                            case 0xa4://该车型的故障位在第6个字节
                                String dyu_String = BytesUtils.hexString2binaryString(hex2);
                                Log.i("binaryString", "binaryString=" + dyu_String);

                                // Character 0 is skipped and character i drives icon i - 1, so an
                                // eight-character string covers the seven type 12 icons.
                                for (int i = 1; i < dyu_String.length(); i++) {
                                    if (dyu_String.substring(i, i + 1).equals("0")) {
                                        resultList.get(i - 1).setImageResource(R.mipmap.check_yes);
                                    } else {
                                        resultList.get(i - 1).setImageResource(R.mipmap.check_no);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initEvent.
        unregisterReceiver(mReceiver);
    }


    /**
     * Turns each hex digit into four binary digits and keeps leading zeros, so a3 gives 10100011.
     * A null input or one shorter than two characters is logged and returns null, and a non-hex
     * digit makes Integer.parseInt throw NumberFormatException.
     */
    public String hexString2binarpublic(String hexString) {
        String bString = "", tmp;
        if (hexString != null && hexString.length() >= 2) {
            for (int i = 0; i < hexString.length(); i++) {
                // Prefixing 0000 and keeping the last four characters pads 5, binary 101, to 0101.
                tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
                bString += tmp.substring(tmp.length() - 4);
            }
        } else {
            Log.v(TAG, "hexString = " + hexString);
            bString = null;
        }
        return bString;
    }

    /**
     * post用户信息到服务器
     */
    private void appNumber(final String id, final String device, String area, String age, final String mac, String problemType,int type) {
        String url = Constants.MY_BASE_URL + "user.php";
        // StringRequest封装了URL并且默认使用GET请求  重写getparams添加POST的内容
        map = new HashMap<>();
        map.put("device", device);
        map.put("area", area);
        map.put("age", age);
        map.put("platform", "Android");
        map.put("problemType", problemType);
        map.put("id", id);
        map.put("mac", mac);
        map.put("method", "afterSales");
        Log.d(TAG, "problemType===" + problemType);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s=====s" + s);
                        try {
                            // The response is expected to be JSON with a status string. A body
                            // that is not JSON, or one without status, ends in the caught
                            // JSONException and is printed.
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                // 服务器返回成功

                            } else {
                                // 服务器返回失败

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP failures are only logged, so the caller gets no signal
                        // that the post failed.
                        Log.e("volleyerror", "erro2=" + volleyError.getMessage());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Adds the request to the app-wide queue, which sends it off the main thread and delivers
        // the listener callbacks back on the main thread.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


}
