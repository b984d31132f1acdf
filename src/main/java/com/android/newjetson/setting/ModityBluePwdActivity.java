/*
 * Changes one of several passwords, chosen by the pwd_type extra. Type 1 checks the old value
 * against the password LFBluetootService holds for the connected address, posts the new one to the
 * server, and on success sends it to the device. Type 2 checks against the stored topPassword and
 * updates it through the server and preferences. Types 3 and 4 send old and new values to the
 * device as a hex frame built by cheSuoPwd. When the device replies, mReceiver posts the new value
 * as lockCarPassword. Shared fields tie these steps together: isConnect, set by the receiver,
 * gates the device paths, and editNewPassword1, captured in onClick, is what the receiver later
 * uploads.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModityBluePwdActivity extends AppCompatActivity {

    /**
     * D is never read anywhere in this class.
     */
    private static final boolean D = true;
    private static final String TAG = "ModityBluePwdActivity";
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_re_new_password)
    EditText editReNewPassword;
    private SharedPreferences preferences;
    /**
     * uid is the stored user id, sent as id for type 2 updates. topPassword is the stored value
     * the old-password field is checked against in type 2.
     */
    private String uid, topPassword;
    /**
     * Selects the flow: 1, 2, 3 or 4. Type 3 is rewritten to 4 in initView when the vehicle type
     * is 17.
     */
    private int pwd_type;
    /**
     * Starts false and only becomes true once a data broadcast arrives. A freshly opened screen
     * therefore refuses the device paths until the device has sent something.
     */
    private boolean isConnect = false;

    /**
     * Trimmed field contents captured at save time. editNewPassword1 must stay set until the
     * device reply arrives, because the receiver uploads it then.
     */
    private String editOldPassword1, editNewPassword1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modity_blue_pwd);
        MyApplication.addActivity(this);
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the content view. initView then relies on those bound fields.
        ButterKnife.bind(this);
        initView();
        initEven();

    }

    private void initEven() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter
                .addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mIntentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        mIntentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        mIntentFilter
                .addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        mIntentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);


        // Registered here and unregistered in onDestroy, so replies are only handled while this
        // activity exists.
        registerReceiver(mReceiver, mIntentFilter);
    }

    private void initView() {
        preferences = MyApplication.preferences;
        uid = preferences.getString("id", "");
        // Used only in type 2, both to check the old password and as oldPassword in the request.
        // "1663" is what applies when nothing has been stored yet.
        topPassword = preferences.getString("topPassword", "1663");
        topActionTv.setText(R.string.password_save);
        topActionTitle.setText(R.string.password_title);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra means type 1.
            pwd_type = intent.getIntExtra("pwd_type", 1);
            Log.d(TAG, "pwd_type=" + pwd_type);

            if (pwd_type == 1) {
                editOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                editNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                editReNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            } else if (pwd_type == 3) {
                // Vehicle type 17 makes type 3 behave like type 4: four-character limits, and
                // onClick then applies the four-character check.
                if (MainFragment.vehicle_type.equals("17")) {
                    editOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    editNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    editReNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    pwd_type = 4;
                } else {
                    // Only this branch masks the input as a password. The other types keep the
                    // input type set in the layout.
                    editOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editReNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    editNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    editReNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                }

            } else {
                editOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                editNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                editReNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
        }

    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Bond-state changes are only logged. They do not affect isConnect.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");

                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // After a disconnect, saves on the device paths show the not-connected toast until
                // data arrives again.
                isConnect = false;

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] bb = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // raw_string is the reply as text from BytesUtils.BytesToString. The reply is
                // checked in two independent ways below, so one packet may match either test.
                final String raw_string = BytesUtils.BytesToString(bb);
                isConnect = true;
                Log.i("yin_1", "yin_1=" + BytesUtils.BytesToString(bb));
                // Text form: a 20-character string containing AA070A. The two characters at index
                // 6 to 8 act as the status, where "00" confirms and "01" rejects.
                if (raw_string.length() == 20 && raw_string.contains("AA070A")) {
                    if ((raw_string.substring(6, 8)).equals("00")) {

                        // Confirmation triggers the server record with the value typed at save
                        // time, then closes the screen. The toast is shown before the server
                        // answers.
                        resetPassword(3, LFBluetootService.getInstent().getConnectedAddress(), editNewPassword1, "recordCarPassword");
                        Toast.makeText(context, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else if ((raw_string.substring(6, 8)).equals("01")) {

                        Toast.makeText(context, R.string.dyu_pwd_toast, Toast.LENGTH_SHORT).show();
                    }
                }

                // Byte form: exactly six bytes framed by 0xAA first and 0xBB last. Byte 1 selects
                // the reply kind and byte 3 is the status, with the same 0 and 1 meaning as above.
                if (bb.length != 6) {
                    return;
                }
                // Masking with 0xFF turns signed bytes into 0–255, so 0xAA compares correctly
                // instead of as -86.
                int yin = bb[0] & 0xFF;
                int xin = bb[5] & 0xFF;
                if (yin == 0xAA && xin == 0xBB) {
                    int head = bb[1] & 0xFF;
                    int yin_1 = bb[3] & 0xFF;
                    switch (head) {
                        case 0xA6:

                            if (yin_1 == 0) {
                                resetPassword(3, LFBluetootService.getInstent().getConnectedAddress(), editNewPassword1, "recordCarPassword");
                                Toast.makeText(context, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (yin_1 == 1) {
                                Toast.makeText(context, R.string.dyu_pwd_toast, Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                }

            }
        }
    };


    @OnClick({R.id.top_action_tv, R.id.top_action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.top_action_tv:
                // Trimming means leading or trailing spaces are never part of a password.
                editOldPassword1 = editOldPassword.getText()
                        .toString().trim();
                editNewPassword1 = editNewPassword.getText()
                        .toString().trim();
                String editReNewPassword1 = editReNewPassword
                        .getText().toString().trim();
                if (!TextUtils.isEmpty(editOldPassword1)
                        && !TextUtils.isEmpty(editNewPassword1)
                        && !TextUtils.isEmpty(editReNewPassword1)) {
                    // Length is checked after the emptiness test. For type 1 or 3, "12345" as the
                    // new password fails here even if the other two fields are six characters
                    // long.
                    if ((pwd_type == 1 || pwd_type == 3) && (editNewPassword1.length() != 6 || editOldPassword1.length() != 6 || editReNewPassword1.length() != 6)) {
                        Toast.makeText(this, R.string.blue_pwd_num_toast, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if ((pwd_type == 2 || pwd_type == 4) && (editNewPassword1.length() != 4 || editOldPassword1.length() != 4 || editReNewPassword1.length() != 4)) {
                        Toast.makeText(this, R.string.dialog_pwd_num_toast, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Only new and repeat are compared here. The old password is checked per type
                    // below.
                    if (!editNewPassword1.equals(editReNewPassword1)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.password_new_pwd_not_match, 1).show();
                        break;
                    } else {
                        if (pwd_type == 1) {
                            // The old value must match what the service holds for the currently
                            // connected address. Connection is checked only after that match
                            // succeeds.
                            if (editOldPassword1
                                    .equals(LFBluetootService.getInstent()
                                            .getPassword(LFBluetootService
                                                    .getInstent()
                                                    .getConnectedAddress()))) {
                                if (isConnect) {
                                    // Type 1 goes to the server first. The device only receives
                                    // the new password in the success handler of resetPassword.
                                    resetPassword(
                                            1,
                                            LFBluetootService.getInstent()
                                                    .getConnectedAddress(),
                                            editReNewPassword1,
                                            "recordVehicle");
                                } else {
                                    Toast.makeText(this, R.string.homefragment_dialog_isConnect, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this,
                                        R.string.password_old_pwd_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pwd_type == 3 || pwd_type == 4) {
                                if (isConnect) {
                                    // Each password goes through BytesUtils.parseAscii and the
                                    // results are joined old then new. cheSuoPwd accepts only a
                                    // joined length of 16 or 24.
                                    String editOldPassword2 = BytesUtils.parseAscii(editOldPassword1);
                                    String editNewPassword2 = BytesUtils.parseAscii(editNewPassword1);
                                    cheSuoPwd(editOldPassword2+editNewPassword2 );
                                } else {
                                    Toast.makeText(this, R.string.homefragment_dialog_isConnect, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Type 2 never touches the device. It needs only the stored
                                // topPassword and the user id.
                                if (editOldPassword1.equals(topPassword)) {
                                    resetPassword(2, uid, editReNewPassword1, "updateTopPassword");
                                } else {
                                    Toast.makeText(this,
                                            R.string.password_old_pwd_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.empty_passwd, 1).show();
                }
                break;
            default:
                break;
        }
    }

    public void cheSuoPwd(String pws) {
        // Other lengths return silently, so the user gets no message and nothing is sent.
        if (pws.length() != 24 && pws.length() != 16) {
            return;
        }

        // Splits the string into two-character groups, which become the checksum inputs along with
        // the header and type/command pairs.
        String g1 = pws.substring(0, 2);
        String g2 = pws.substring(2, 4);
        String g3 = pws.substring(4, 6);
        String g4 = pws.substring(6, 8);
        String g5 = pws.substring(8, 10);
        String g6 = pws.substring(10, 12);
        String g7 = pws.substring(12, 14);
        String g8 = pws.substring(14, 16);
        String head = "AA";
        // Vehicle type 17 builds a frame from header AA, pair 06 and pair 0D plus eight groups.
        // Any other type uses pairs 17 and 11 plus twelve groups.
        if (MainFragment.vehicle_type.equals("17")) {
            head = "AA";
            String type = "06";
            String cmd_2= "0D";
            String str[] = {
                    head,
                    type,
                    cmd_2,
                    g1,
                    g2,
                    g3,
                    g4,
                    g5,
                    g6,
                    g7,
                    g8
            };
            // jiaoyan is the result of BytesUtils.xor over the listed pairs. It is appended after
            // the payload and before the closing BB.
            String jiaoyan = BytesUtils.xor(str);

            Log.i("vvvvvvvv======", "AA060D" + jiaoyan + "BB");
            LFBluetootService.getInstent().sendHexString("AA060D" + pws + jiaoyan + "BB");
        } else {
            // The 24-character case: groups 9 to 12 come from characters 16 to 24.
            String g9 = pws.substring(16, 18);
            String g10 = pws.substring(18, 20);
            String g11 = pws.substring(20, 22);
            String g12 = pws.substring(22, 24);
            String type = "17";
            String cmd = "11";
            String str[] = {
                    head,
                    type,
                    cmd,
                    g1,
                    g2,
                    g3,
                    g4,
                    g5,
                    g6,
                    g7,
                    g8,
                    g9,
                    g10,
                    g11,
                    g12
            };
            String jiaoyan = BytesUtils.xor(str);
            Log.i("vvvvvvvv======", "AA1711" + jiaoyan);
            // For a 24-character input the frame reads AA1711, then the 24 payload characters,
            // then jiaoyan, then BB. The log line omits the payload.
            LFBluetootService.getInstent().sendHexString("AA1711" + pws + jiaoyan + "BB");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initEven. Registering in onCreate and releasing here
        // keeps the receiver from outliving the activity.
        unregisterReceiver(mReceiver);

    }

    /**
     * type picks the request fields: 1 sends mac and password, 3 sends mac and lockCarPassword,
     * and anything else sends id, oldPassword and topPassword. For type 2, mac carries the user
     * id. str becomes the method parameter.
     */
    private void resetPassword(final int type, final String mac, final String password, final String str) {
        final String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<>();
        if (type == 1) {
            map.put("mac", mac);
            map.put("password", password);
        } else if (type == 3) {
            map.put("mac", mac);
            map.put("lockCarPassword", password);
        } else {
            map.put("id", mac);
            map.put("oldPassword", topPassword);
            map.put("topPassword", password);
        }
        // The map is built before the request and returned from getParams, so Volley posts it as
        // form fields.
        map.put("method", str);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("resetPassword", "resetPassword=" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "0" counts as success. Any other status shows the
                            // server's error text, and a reply that is not valid JSON is printed
                            // and otherwise ignored.
                            if (object.getString("status").equals("0")) {
                                if (type == 2) {
                                    // The new value is written locally only after the server
                                    // accepts it. commit() writes synchronously before finish.
                                    preferences.edit().putString("topPassword", password).commit();
                                    Toast.makeText(ModityBluePwdActivity.this, R.string.label_main_menu_renpwd_result, Toast.LENGTH_LONG).show();
                                    finish();
                                } else if (type == 3) {
                                    // lock password: result already handled by the device reply
                                } else {
                                    // Type 1 sends the new password to the device as SC+ followed
                                    // by the password, then asks the service to forget the one
                                    // stored for this address.
                                    LFBluetootService.getInstent().sendString("SC+" + password);
                                    LFBluetootService.getInstent().removePassword(mac);
                                    Log.d("ModityBluePwdActivity", "resetPassword=" + s);
                                    Toast.makeText(ModityBluePwdActivity.this, R.string.label_main_menu_renpwd_result, Toast.LENGTH_LONG).show();
                                    finish();
                                }

                            } else {
                                Toast.makeText(ModityBluePwdActivity.this, object.getString("error"), Toast.LENGTH_LONG).show();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a touch down outside the focused EditText, the keyboard is hidden, and the event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球被点击了）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText with focus counts. A null or other focused view never hides the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Both positions are window coordinates, and edges count as outside. For an EditText
            // at (100, 200) sized 300 by 50, a touch at (150, 220) returns false, while one at
            // (50, 220) returns true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
