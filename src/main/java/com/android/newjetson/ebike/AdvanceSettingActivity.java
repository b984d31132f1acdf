/*
 * Shows an e-bike controller's advanced settings over Bluetooth LE: initView sends the "+INS?"
 * query, and mReceiver parses the controller's status frame into the speed seek bar and three
 * sensor text fields, keeping raw hex pieces of it in wheel_speed, wheel_speed_str and
 * assistant_start_str. Edits to the wheel code, the speed or either threshold rebuild a frame from
 * those saved pieces, append a checksum from wheel_speed_check, send it through LFBluetootService
 * and re-query 200 ms later so the fields refresh from the reply. Edits therefore depend on a
 * status frame having been parsed first, which isConnect and a null check on wheel_speed_str gate.
 */
package com.android.newjetson.ebike;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.setting.ModityBluePwdActivity;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;

public class AdvanceSettingActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static String TAG = AdvanceSettingActivity.class.getName();
    /**
     * Main-thread handler used only to delay the status re-query after each write.
     */
    private Handler mHandler = new Handler();
    private boolean isConnect = false;
    private LFBluetootService bleService;
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.liner_wheel_image)
    LinearLayout linerWheelImage;
    @BindView(R.id.setting_image)
    LinearLayout settingImage;
    @BindView(R.id.scooter_speed_text1)
    TextView scooterSpeedText1;
    @BindView(R.id.scooter_speed_text2)
    TextView scooterSpeedText2;
    @BindView(R.id.scooter_speed_text3)
    TextView scooterSpeedText3;
    @BindView(R.id.scooter_speed_text4)
    TextView scooterSpeedText4;
    @BindView(R.id.scooter_speed_text5)
    TextView scooterSpeedText5;
    @BindView(R.id.scooter_speed_text6)
    TextView scooterSpeedText6;
    @BindView(R.id.scooter_setting_seekbar_sudu)
    SeekBar scooterSettingSeekbarSudu;
    @BindView(R.id.setting_set_speed_text)
    TextView settingSetSpeedText;
    @BindView(R.id.image_speed)
    ImageView imageSpeed;
    @BindView(R.id.liner_advanced)
    LinearLayout liner_advanced;
    @BindView(R.id.ebike_settings_magnet_speed)
    TextView ebikeSettingsMagnetSpeed;
    @BindView(R.id.ebike_settings_magnet_assistant)
    TextView ebikeSettingsMagnetAssistant;
    @BindView(R.id.ebike_settings_magnet_starting)
    TextView ebikeSettingsMagnetStarting;
    @BindView(R.id.liner_magnets_pwd)
    LinearLayout liner_magnets_pwd;
    @BindView(R.id.liner_magnet_assistant)
    LinearLayout linerMagnetAssistant;
    @BindView(R.id.liner_magnet_starting)
    LinearLayout linerMagnetStarting;
    private ArrayList<ImageView> arrayList;
    private ImageView select_inch18, select_inch20, select_inch22, select_inch24, select_inch26, select_inch28, select_inchc, select_inch_16;

    /**
     * Hex text of frame byte 10, packing the speed in its top five bits and the wheel code in its
     * low three; null until the first status frame.
     */
    private String wheel_speed_str;
    /**
     * Hex text of frame bytes 1 to 9 (18 characters), reused unchanged as the prefix of wheel and
     * speed writes.
     */
    private String wheel_speed;
    private String sendCode;
    private Dialog dialog, dialog1;
    /**
     * Three-bit wheel code as binary text; it always equals, in binary, the index of the option
     * highlighted in the wheel dialog.
     */
    private String wheeel;
    /**
     * Trimmed decimal text typed in the threshold dialog, read again by
     * set_send_assistant_starting.
     */
    private String assistant_starting;
    private String staring_sensor_str;
    /**
     * Hex text of frame bytes 1 to 10 (20 characters); threshold writes patch one byte of it, and
     * each status frame overwrites it.
     */
    private String assistant_start_str;
    private SharedPreferences preferences;
    /**
     * Read once in initView from the "islogin" preference; gates opening the password screen.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_setting);
        MyApplication.addActivity(this);
        // Views must be bound before initView uses them, and initEven runs before initView so
        // bleService exists and the receiver is registered before the first query is sent.
        ButterKnife.bind(this);
        initEven();
        initView();
    }

    /**
     * Only ACTION_DATA_AVAILABLE changes saved state; bond and GATT events are logged, and a
     * disconnect also clears isConnect.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // isConnect is set true only when a status frame arrives and false on disconnect, so
                // the click handlers act only after a status frame has been read.
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] array = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // The code indexes readMessage two characters per byte, so each character offset
                // below is twice the byte index (characters 2 to 20 are bytes 1 to 9).
                String readMessage = BytesUtils.BytesToString(array);
                // Accepts only frames of at least 11 bytes that begin 3A 1A 1F and end 0D 0A; any
                // other data is ignored and leaves the saved fields as they were.
                if (array.length >= 11 && ((array[0] & 0xFF) == 0x3a) && ((array[1] & 0xFF) == 0x1a) && ((array[2] & 0xFF) == 0x1f)) {
                    if (((array[array.length - 2] & 0xFF) == 0x0d) && ((array[array.length - 1] & 0xFF) == 0x0a)) {
                        // Bytes 1 to 9 and byte 10 are saved so later writes can resend them.
                        wheel_speed = readMessage.substring(2, 20);
                        wheel_speed_str = readMessage.substring(20, 22);
                        // The top five bits of byte 10 hold the speed, and the seek bar is offset
                        // by 10: byte 9A is 10011010, top bits 10011 = 19, progress 9.
                        String tyre_name = BytesUtils.hexString2binaryString(wheel_speed_str).substring(0, 5);
                        int text_num = Integer.parseInt(tyre_name, 2);
                        scooterSettingSeekbarSudu.setProgress(text_num - 10);

                        //助力感应器
                        String sensor = readMessage.substring(12, 14);
                        // Low four bits of frame byte 6, shown in decimal; byte 25 is 00100101,
                        // giving 0101 = 5.
                        String speed_sensor_str = BytesUtils.hexString2binaryString(sensor).substring(4, 8);
                        String hex_sensor = Integer.toHexString(Integer.parseInt(speed_sensor_str, 2));
                        if (hex_sensor.length() < 2) {
                            hex_sensor = "0" + hex_sensor;
                        }
                        ebikeSettingsMagnetSpeed.setText(Integer.parseInt(speed_sensor_str, 2) + "");

                        //启动速度闻值
                        staring_sensor_str = readMessage.substring(8, 10);
                        String sensor_str = BytesUtils.hexString2binaryString(staring_sensor_str).substring(2, 8);
                        // Frame byte 4 shown in decimal; set_send_assistant_starting(2) writes
                        // this same byte.
                        ebikeSettingsMagnetStarting.setText(Integer.parseInt(staring_sensor_str, 16) + "");
                        //助力启动闻值
                        String assitant_sensor = readMessage.substring(10, 12);
                        // Frame byte 5 shown in decimal; set_send_assistant_starting(1) writes
                        // this same byte.
                        ebikeSettingsMagnetAssistant.setText(Integer.parseInt(assitant_sensor, 16) + "");
                        // isConnect is set last, after every saved field above is filled, so click
                        // handlers never see a half-parsed frame.
                        assistant_start_str = readMessage.substring(2, 22);
                        isConnect = true;
                    }
                }

            }
        }
    };

    private void initEven() {
        bleService = LFBluetootService.getInstent();
        // Registers for bond-state changes plus the four LFBluetootService actions that mReceiver
        // handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        arrayList = new ArrayList<ImageView>();
        topActionTitle.setText(R.string.setting_title);
        preferences = MyApplication.preferences;
        isLogin=preferences.getBoolean("islogin",false);
        scooterSettingSeekbarSudu.setOnSeekBarChangeListener(this);
        // Asks the controller for its status frame; the wheel and threshold rows stay inert until
        // mReceiver parses the reply.
        bleService.sendString("+INS?");
    }

    /**
     * Wheel and threshold rows need a parsed status frame; the password row depends instead on
     * login and opens ModityBluePwdActivity with pwd_type 2.
     */
    @OnClick({R.id.top_action_back, R.id.liner_wheel_image,R.id.liner_magnet_assistant, R.id.liner_magnet_starting, R.id.liner_magnets_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.liner_wheel_image:
                    if (isConnect) {
                        showWheel();
                    }
                break;
            case R.id.liner_magnet_assistant:
                if (isConnect) {
                    setSpeedSensor(1);
                }
                break;
            case R.id.liner_magnet_starting:
                if (isConnect) {
                    setSpeedSensor(2);
                }
                break;
            case R.id.liner_magnets_pwd:
                if (isLogin) {
                    startActivity(new Intent(AdvanceSettingActivity.this, ModityBluePwdActivity.class)
                    .putExtra("pwd_type",2));
                }else {
                    Toast.makeText(this,R.string.ebike_unLogin_toast,Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Handles the wheel dialog: each option highlights its index in arrayList and stores that
     * index as a three-bit code (index 5 gives "101"); OK writes the code with setSendCode(1),
     * Cancel only closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_inch_16:
                set_dialog_wheel_ui(0);
                wheeel = "000";
                break;
            case R.id.select_inch18:
                set_dialog_wheel_ui(1);
                wheeel = "001";
                break;
            case R.id.select_inch20:
                set_dialog_wheel_ui(2);
                wheeel = "010";
                break;
            case R.id.select_inch22:
                set_dialog_wheel_ui(3);
                wheeel = "011";
                break;
            case R.id.select_inch24:
                set_dialog_wheel_ui(4);
                wheeel = "100";
                break;
            case R.id.select_inch26:
                set_dialog_wheel_ui(5);
                wheeel = "101";
                break;
            case R.id.select_inchc:
                set_dialog_wheel_ui(6);
                wheeel = "110";
                break;
            case R.id.select_inch28:
                set_dialog_wheel_ui(7);
                wheeel = "111";
                break;
            case R.id.ebike_dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.ebike_dialog_ok:
                setSendCode(1);
                dialog.dismiss();
                break;
        }
    }

    /**
     * 计算累加校验和
     */
    private String wheel_speed_check(String wheel_speed_string) {

        // Adds each two-character hex byte of the string, pads the hex sum to four digits and
        // returns it low byte first: "1A1F" sums to 0x39, padded "0039", returned "3900". Callers
        // pass the frame body without the leading 3A.
        int check_num = 0;
        for (int i = 0; i < wheel_speed_string.length() / 2; i++) {
            check_num += Integer.parseInt(wheel_speed_string.substring(i * 2, (i + 1) * 2), 16);
        }
        String num1 = Integer.toHexString(check_num);
        num1 = BytesUtils.addZeroForNum(num1, 4);
        return num1.substring(2, 4) + num1.substring(0, 2);
    }

    /**
     * Builds a new dialog on each call; the rows it returns to onClick rely on arrayList being
     * filled here.
     */
    private void showWheel() {
        // Each call inflates fresh views, so the list is emptied before the new ones are added.
        arrayList.clear();
        dialog = new Dialog(this, R.style.myStyle);
        View view = getLayoutInflater().inflate(R.layout.ebike_dialog_settings, null);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(wl);

        select_inch_16 = (ImageView) dialog.findViewById(R.id.select_inch_16);
        select_inch18 = (ImageView) dialog.findViewById(R.id.select_inch18);
        select_inch20 = (ImageView) dialog.findViewById(R.id.select_inch20);
        select_inch22 = (ImageView) dialog.findViewById(R.id.select_inch22);
        select_inch24 = (ImageView) dialog.findViewById(R.id.select_inch24);
        select_inch26 = (ImageView) dialog.findViewById(R.id.select_inch26);
        select_inchc = (ImageView) dialog.findViewById(R.id.select_inchc);
        select_inch28 = (ImageView) dialog.findViewById(R.id.select_inch28);

        // Insertion order must match onClick: position n is the option whose wheel code is n in
        // binary.
        arrayList.add(select_inch_16);
        arrayList.add(select_inch18);
        arrayList.add(select_inch20);
        arrayList.add(select_inch22);
        arrayList.add(select_inch24);
        arrayList.add(select_inch26);
        arrayList.add(select_inchc);
        arrayList.add(select_inch28);

        select_inch_16.setOnClickListener(this);
        select_inch18.setOnClickListener(this);
        select_inch20.setOnClickListener(this);
        select_inch22.setOnClickListener(this);
        select_inch24.setOnClickListener(this);
        select_inch26.setOnClickListener(this);

        select_inchc.setOnClickListener(this);
        select_inch28.setOnClickListener(this);
        dialog.findViewById(R.id.ebike_dialog_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.ebike_dialog_ok).setOnClickListener(this);
        // Pre-selects the current code from the low three bits of the saved byte and stores it in
        // wheeel, so OK without a new choice resends the current code; byte 9A gives 010, index 2.
        String select_wheel = BytesUtils.hexString2binaryString(wheel_speed_str).substring(5, 8);
        set_dialog_wheel_ui(Integer.parseInt(select_wheel, 2));
        wheeel = select_wheel;
    }

    /**
     * Marks only position i as selected; an i outside 0 to 7 leaves every option unselected.
     */
    private void set_dialog_wheel_ui(int i) {
        for (int j = 0; j < arrayList.size(); j++) {
            if (j == i) {
                arrayList.get(j).setSelected(true);
            } else {
                arrayList.get(j).setSelected(false);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // wheel_speed_str is null until a status frame arrives, and setSendCode cannot build a
        // frame without it, so dragging before then sends nothing.
        if (wheel_speed_str != null) {
            setSendCode(2);
        }
    }

    //设置轮胎尺寸或速度
    private void setSendCode(int type) {
        // Rebuilds byte 10 from the saved one: type 2 replaces its top five bits with seek bar
        // progress plus 10, type 1 replaces its low three bits with wheeel. The frame sent is 3A,
        // saved bytes 1 to 9, the new byte, the checksum over those ten bytes, then 0D 0A.
        String wheel_speed_2 = BytesUtils.hexString2binaryString(wheel_speed_str);

        int progress = scooterSettingSeekbarSudu.getProgress();
        if (type == 2) {
            // Progress 9 gives 19, five bits 10011; with low bits 010 the new byte is 10011010,
            // sent as "9a".
            String speed_2 = BytesUtils.binaryToDecimal(progress + 10);
            speed_2 = BytesUtils.addZeroForNum(speed_2, 5);
            wheel_speed_2 = speed_2 + wheel_speed_2.substring(5, 8);
        } else if (type == 1) {
            wheel_speed_2 = wheel_speed_2.substring(0, 5) + wheeel;
        }
        String wheel_hex = Integer.toHexString(Integer.parseInt(wheel_speed_2, 2));
        String payload = wheel_speed + wheel_hex;
        String check_code = wheel_speed_check(payload);

        sendCode = "3A" + payload + check_code + "0D0A";
        Log.v("readMessage", "AdvanceSetting=" + sendCode);
        bleService.sendHexString(sendCode);
        // Re-queries after 200 ms so the saved fields and views reflect what the controller now
        // reports, keeping later edits based on its current state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleService.sendString("+INS?");
            }
        }, 200);
    }

    //设置助力启动闻值或启动速度闻值
    private void setSpeedSensor(final int type) {
        // Opens a numeric input dialog; type 1 comes from the assistant row and type 2 from the
        // starting row. A non-empty value up to 255, the range of one byte, is written, a larger
        // one shows a toast, and either way the dialog closes; empty input leaves it open.
        dialog1 = new Dialog(this, R.style.myStyle);
        dialog1.setContentView(R.layout.modity_blue_name_dialog);
        dialog1.show();
        Window window1 = dialog1.getWindow();
        WindowManager.LayoutParams wl = window1.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.onWindowAttributesChanged(wl);
        TextView dialog_modity_name = (TextView) dialog1.findViewById(R.id.dialog_modity_name);
        final EditText editText = (EditText) dialog1.findViewById(R.id.setting_modity_blue_name);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog_modity_name.setText(R.string.ebike_advanced_dialog_speed_sensor_title);
        dialog1.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assistant_starting = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(assistant_starting)) {
                    if (type==1){
                        if (Integer.valueOf(assistant_starting)<=255){
                            set_send_assistant_starting(1);
                        }else {
                            Toast.makeText(AdvanceSettingActivity.this, R.string.ebike_advanced_dialog_speed_sensor_toast, Toast.LENGTH_SHORT).show();
                        }
                    }else if (type==2){
                        if (Integer.valueOf(assistant_starting)<=255) {
                            set_send_assistant_starting(2);
                        }else {
                            Toast.makeText(AdvanceSettingActivity.this, R.string.ebike_advanced_dialog_speed_sensor_toast, Toast.LENGTH_SHORT).show();
                        }
                    }

                    dialog1.dismiss();
                }
            }
        });
    }


    /**
     * Patches one byte of assistant_start_str with the hex of assistant_starting, type 1 at
     * characters 8 to 10 (frame byte 5), type 2 at characters 6 to 8 (frame byte 4). It then sends
     * 3A, the patched ten bytes, their checksum and 0D 0A.
     */
    private void set_send_assistant_starting(int type) {
        if (type == 1) {
            String hex_sensor = Integer.toHexString(Integer.valueOf(assistant_starting));
            // Pads a single hex digit so the patched string stays 20 characters: 9 becomes "09",
            // while 200 is already "c8".
            if (hex_sensor.length() < 2) {
                hex_sensor = "0" + hex_sensor;
            }
            Log.v("readMessage", "AdvanceSetting=" + hex_sensor);

            assistant_start_str = assistant_start_str.substring(0, 8) + hex_sensor + assistant_start_str.substring(10, 20);
            String check_code = wheel_speed_check(assistant_start_str);
            sendCode = "3A" + assistant_start_str + check_code + "0D0A";
            Log.v("readMessage", "AdvanceSetting=" + hex_sensor);
        } else if (type == 2) {
            String hex_sensor = Integer.toHexString(Integer.valueOf(assistant_starting));
            if (hex_sensor.length() < 2) {
                hex_sensor = "0" + hex_sensor;
            }
            assistant_start_str = assistant_start_str.substring(0, 6) + hex_sensor + assistant_start_str.substring(8, 20);
            String check_code = wheel_speed_check(assistant_start_str);
            sendCode = "3A" + assistant_start_str + check_code + "0D0A";
        }
        bleService.sendHexString(sendCode);
        // Same delayed re-query as in setSendCode, refreshing assistant_start_str before any
        // further threshold edit.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleService.sendString("+INS?");
            }
        }, 200);


    }
}
