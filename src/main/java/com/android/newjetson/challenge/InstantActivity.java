/*
 * Runs a timed distance challenge. Bluetooth data broadcasts carry speed readings. While a
 * challenge runs, each reading is multiplied by the wall-clock time since the previous counted
 * packet and added to a running distance. That distance, scaled by a feet or mile factor chosen in
 * initView, drives a 500-point circular progress view, a rotating pointer and an elapsed-seconds
 * label. The start button only arms the challenge after some data packet has set isConnect, and
 * reaching 500 points opens a dialog whose confirm button posts the whole seconds to the server.
 * The timing fields are shared by onClick and the receiver, and the receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.android.newjetson.challenge;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.utils.CircleView;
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

public class InstantActivity extends AppCompatActivity {
    private String TAG="InstantActivity",challengeType;

    @BindView(R.id.activity_instant)
    LinearLayout activityInstant;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.start_feet_progress)
    ImageView startFeetProgress;
    @BindView(R.id.progress1)
    CircleView progress1;
    @BindView(R.id.sanjiaoxing)
    ImageView sanjiaoxing;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.start_challenge)
    Button startChallenge;
    @BindView(R.id.check_ranking)
    Button checkRanking;
    private Intent intent;
    /**
     * Read from the launching intent. Its challenge ID goes as "cid" both to OptionActivity and to
     * the save request.
     */
    private ChallengeMsg challengeMsg;
    private String challengeTime;
    private String challengeId;
    private ObjectAnimator indicatorAnimator;
    /**
     * endTime holds the time of the previous counted packet, with 0 meaning none yet. startTime is
     * the current packet's time, and timeSum adds up the milliseconds between counted packets.
     */
    private long startTime=0,endTime=0,timeSum=0;
    /**
     * Running sum of speed × seconds / 36 over counted packets. It is reset to 0 when the user
     * stops or the dial reaches 500 points.
     */
    private double distance=0;
    private Typeface fontFace;
    /**
     * Multiplier from distance to dial points. It stays 0 unless the challenge type is "feet" or
     * "mile".
     */
    private double typeValue;
    private boolean isChallenge=false;
    /**
     * Set true by any data packet and false by a GATT disconnect. Starting a challenge requires
     * it.
     */
    private boolean isConnect=false;
    private String url,token;
    private Dialog dialog;
    /**
     * Form fields of the latest save request, handed to Volley through getParams.
     */
    private HashMap<String, String> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        intent=getIntent();
        if(intent!=null){
            challengeMsg= (ChallengeMsg) intent.getSerializableExtra("challengeMsg");
            challengeType=challengeMsg.getChallengeType();
            challengeId=challengeMsg.getChallengeId();
            token= MyApplication.preferences.getString("token","");
            // initView reads challengeType, so it runs only after the message has been taken from
            // the intent.
            initView();
        }
        // The receiver is registered even without an intent; onDestroy unregisters it.
        initEven();
    }
    /**
     * Listens for bond changes and the four LFBluetootService GATT actions. Only data-available
     * and disconnect change any state; the rest are just logged.
     */
    private void initEven() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
    }
    private void initView() {
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        tvDistance.setTypeface(fontFace);
        startChallenge.setTypeface(fontFace);
        topTitle.setTypeface(fontFace);
        // 3.2808399 is feet per metre, so in feet mode 500 points equal 500 feet, about 152.4 m of
        // distance. Any other type leaves typeValue at 0, so the dial stays at 0 and the finish
        // check never passes.
        if(challengeType.equals("feet")){
            topTitle.setText(R.string.instant_challenge_by_feet);
            tvDistance.setText(R.string.challenge_type_feet);
            typeValue=3.2808399;
        }else if(challengeType.equals("mile")){
            topTitle.setText(R.string.instant_challenge_by_mile);
            tvDistance.setText(R.string.challenge_type_mile);
            // The dial's 500 points are one mile: 1609 m.
            typeValue=500d/1609;
        }
        // 500 matches both the finish threshold in the receiver and the 360/500 degrees-per-point
        // pointer scale.
        progress1.setMax(500);
    }
    /**
     * 将指针旋转到指定角度
     *
     * @param value 旋转角度（度）
     */
    public void setSpeedValue(float value) {

        // The angle is absolute. For example, 250 points gives 250 × 360 / 500 = 180°, and each
        // call starts a new animation from the pointer's current rotation.
        ImageView image = (ImageView) findViewById(R.id.sanjiaoxing);
//图片旋转动画
        indicatorAnimator = ObjectAnimator.ofFloat(image, "rotation", value);
        indicatorAnimator.start();

    }
    @OnClick({R.id.top_back, R.id.top_setting, R.id.start_challenge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_setting:
                startActivity(new Intent(InstantActivity.this,OptionActivity.class).putExtra("cid",challengeId));
                break;
            case R.id.start_challenge:
                // Nothing starts until a data packet has set isConnect; until then the user only
                // gets a toast.
                if(isConnect){
                    if(!isChallenge){
                        isChallenge=true;
                        startChallenge.setText(R.string.instant_challenge_btn_stop);
                    }else{
                        // Stopping clears the timing and distance fields, so the next start counts
                        // from zero.
                        isChallenge=false;
                        startTime=0;
                        endTime=0;
                        timeSum=0;
                        distance=0;
                        startChallenge.setText(R.string.instant_challenge_btn);
                    }
                }else{
                    Toast.makeText(InstantActivity.this,R.string.bluetooth_alert_connect_error3_message,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The bond-state branch only logs; it changes no challenge state.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,-1);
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
            }else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG,LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect=false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Any data packet, whatever its format, marks the link as connected before the
                // frame checks below. At most one of the three frame checks can match a packet:
                // the two 0xAA frames differ in length, and the ebike frame starts with 0x3A.
                byte[] data =intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(data);
                new String(data);
                isConnect=true;
                //10字节数据帧：0xAA开头，0xBB结尾
                if(data.length==10&&(data[0] & 0xFF)==0xAA&&(data[9] & 0xFF)==0xBB){
                    int commandType=data[1] & 0xff;//命令(第2个字节)
                    int valueL1 = data[3] & 0xff;
                    int valueL2 = data[4] & 0xff;//车速byte[0](第5个字节)
                    int valueL3 = data[5] & 0xff;//车速byte[1](第6个字节)
                    int odo1 = data[6] & 0xff;//ODO(第7个字节)
                    int odo2 = data[7] & 0xff;//ODO(第8个字节)

                    byte[] time1Arr = new byte[]{data[3], data[4]};
                    // Big-endian 16-bit value from bytes 3–4. For example, 0x01 0x2C gives 256 +
                    // 44 = 300. value2 uses the overlapping bytes 4–5 and is the speed used in the
                    // 0xA1 case.
                    int value1 = ((time1Arr[0] & 0xff)<<8) | (time1Arr[1]&0xff);
                    //速度
                    byte[] arrayTemp = new byte[]{data[4], data[5]};
                    int value2 = ((arrayTemp[0] & 0xff)<<8) | (arrayTemp[1]&0xff);
                    // Each byte becomes two hex digits, left-padded with "0", so 0x5 gives "05"
                    // rather than "5".
                    String valueLii = Integer.toHexString(valueL1);
                    if (valueLii.length() < 2){
                        valueLii = "0" + valueLii;
                    }
                    String valueLii2 = Integer.toHexString(valueL3);
                    if (valueLii2.length() < 2){
                        valueLii2 = "0" + valueLii2;
                    }
                    String valueLii3 = Integer.toHexString(odo1);
                    if (valueLii3.length() < 2){
                        valueLii3 = "0" + valueLii3;
                    }
                    String valueLii4 = Integer.toHexString(odo2);
                    if (valueLii4.length() < 2){
                        valueLii4 = "0" + valueLii4;
                    }
                    // Joins bytes 5, 6 and 7 as six hex digits. For example, 0x01 0x02 0x03 gives
                    // "010203", which parses as 66051.
                    String odoStr=valueLii2+valueLii3+valueLii4;
                    float odoValue_str=Integer.parseInt(odoStr, 16);

                    //实际走的距离
                    switch (commandType){
                        case 0xA1:
                            double newValue2 = 0;
                            // Speed is capped at 300 before being scaled by
                            // MainFragment.receive_data. A raw 450 therefore counts the same as
                            // 300.
                            if(value2>=300){
                                newValue2=300*MainFragment.receive_data;
                            }else{
                                newValue2=value2*MainFragment.receive_data;
                            }

                            if(isChallenge){
                                // The first packet after starting only stamps endTime. Distance
                                // accrues from the second packet on, using the gap between
                                // packets.
                                if(endTime==0)
                                    endTime=System.currentTimeMillis();
                                else{
                                    startTime=System.currentTimeMillis();
                                    timeSum=timeSum+(startTime-endTime);

                                    Log.i(TAG,"startTime - endTime"+(startTime-endTime)+"----"+value1);
                                    // Example: a 500 ms gap with newValue2 = 72 adds 0.5 × 72 / 36
                                    // = 1.0 to distance.
                                    distance=distance+(startTime-endTime)/1000d*(newValue2/36d);
                                    endTime=startTime;

                                    Log.i(TAG,"distance="+distance);
                                    // Dial points are distance × typeValue, truncated to an int
                                    // for the progress view.
                                    progress1.setProgress((int)(distance*typeValue));
                                    //设置arc值
                                    setSpeedValue((float) (distance*typeValue*360d/500d));
                                    // Shows seconds with one decimal, for example 12345 ms as
                                    // "12.3".
                                    tvTime.setText(String.format("%.1f",timeSum/1000d));
                                    // At 500 points the dialog gets whole seconds by integer
                                    // division (12345 ms becomes "12"), and the timing state is
                                    // cleared the same way a manual stop clears it.
                                    if(distance*typeValue>=500.0d){
                                        showPersonPwd(""+timeSum/1000L);
                                        isChallenge=false;
                                        startTime=0;
                                        endTime=0;
                                        timeSum=0;
                                        distance=0;
                                    }
                                }
                            }
                            break;
                    }
                }

                //接收ebike车数据
                if(data.length>=9&&(data[0] & 0xff)==0x3A&&(data[1] & 0xff)==0x1A
                        &&(data[(data.length)-2] & 0xff)==0x0D&&(data[(data.length)-1] & 0xff)==0x0A){
                    Log.v("readMessage","ebike_"+"readMessage="+BytesUtils.BytesToString(data));

                    int id= data[2] & 0xff;
                    int valueL1 = data[4] & 0xff;
                    int valueL2 = data[5] & 0xff;
                    byte[] time1Arr = new byte[]{data[5], data[6]};
                    // Big-endian speed from bytes 5–6. In the 0x20 case it is used uncapped and
                    // unscaled, unlike the 0xA1 case.
                    int value1 = ((time1Arr[0] & 0xff)<<8) | (time1Arr[1]&0xff);
                    byte[] arrayTemp = new byte[]{data[7], data[8]};
                    int value2 = ((arrayTemp[0] & 0xff)<<8) | (arrayTemp[1]&0xff);
                    switch (id) {

                        case 0x20:
                            if (isChallenge) {
                                if (endTime == 0)
                                    endTime = System.currentTimeMillis();
                                else {
                                    startTime = System.currentTimeMillis();
                                    timeSum=timeSum+(startTime-endTime);

                                    Log.i(TAG,"startTime - endTime"+(startTime-endTime)+"----"+value1);
                                    // Same accrual as the 10-byte frame. For example, a 1000 ms
                                    // gap at value1 = 36 adds 1.0.
                                    distance=distance+(startTime-endTime)/1000d*(value1/36d);
                                    endTime=startTime;

                                    Log.i(TAG,"distance="+distance);
                                    progress1.setProgress((int)(distance*typeValue));
                                    //设置arc值
                                    setSpeedValue((float) (distance*typeValue*360d/500d));
                                    tvTime.setText(String.format("%.1f",timeSum/1000d));
                                    if(distance*typeValue>=500.0d){
                                        showPersonPwd(""+timeSum/1000L);
                                        isChallenge=false;
                                        startTime=0;
                                        endTime=0;
                                        timeSum=0;
                                        distance=0;
                                    }
                                }
                            }
                    }
                }
                //6字节数据帧：0xAA开头，0xBB结尾
                if(data.length==6&&(data[0] & 0xFF)==0xAA&&(data[5] & 0xFF)==0xBB){
                    int commandType=data[1] & 0xff;
                    int valueL1 = data[2] & 0xff;
                    int valueL2 = data[3] & 0xff;
                    String valueLi = Integer.toHexString(valueL1);
                    if (valueLi.length() < 2){
                        valueLi = "0" + valueLi;
                    }
                    String valueLi2 = Integer.toHexString(valueL2);
                    Log.i(TAG,"valueLi="+valueLi2);
                    switch (commandType){
                        case 0xF1:
                            if(isChallenge){
                                if(endTime==0)
                                    endTime=System.currentTimeMillis();
                                else{
                                    startTime=System.currentTimeMillis();
                                    timeSum=timeSum+(startTime-endTime);

                                    Log.i(TAG,"startTime - endTime"+(startTime-endTime)+"----"+valueL2);
                                    // Example: a 200 ms gap at valueL2 = 180 adds 0.2 × 5 = 1.0.
                                    distance=distance+(startTime-endTime)/1000d*(valueL2/36d);
                                    endTime=startTime;

                                    Log.i(TAG,"distance="+distance);
                                    progress1.setProgress((int)(distance*typeValue));
                                    //设置arc值
                                    setSpeedValue((float) (distance*typeValue*360d/500d));
                                    tvTime.setText(String.format("%.1f",timeSum/1000d));
                                    if(distance*typeValue>=500.0d){
                                        showPersonPwd(""+timeSum/1000L);
                                        isChallenge=false;
                                        startTime=0;
                                        endTime=0;
                                        timeSum=0;
                                        distance=0;
                                    }
                                }
                            }
                            Log.i(TAG,"timeSum="+timeSum);
                            break;
                    }
                }

            }
        }
    };
    // 显示保存成绩对话框
    private void showPersonPwd(String time) {
        // Stored in a field so the confirm listener below can send it after the dialog is shown.
        challengeTime=time;
        dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.save_score);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touches outside the dialog do not dismiss it; its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        // Applies the full-width, wrap-height layout at offset 0,0 after the dialog is already
        // showing.
        dialog.onWindowAttributesChanged(wl);

        dialog.findViewById(R.id.save_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.save_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // saveChallenge only queues the request, so the dialog closes without waiting for
                // the server.
                saveChallenge(token,challengeId,challengeTime, "saveChallengeTime");
                dialog.dismiss();
            }
        });

    }
    /**
     * Posts the form fields token, cid, challengeTime and method to challenge.php through the
     * shared Volley queue.
     */
    private void saveChallenge(final String token, final String cid, final String challengeTime, final String method) {
        Log.v("savetime==","challengeId="+cid+" challengeTime="+challengeTime+" method="+method);
        url= Constants.MY_BASE_URL+ "challenge.php";
        map = new HashMap<>();

        map.put("token", token);
        map.put("cid", cid);
        map.put("challengeTime", challengeTime);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG,"s====" + s);
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // Only a "status" of "0" triggers the success toast. Any other status
                            // does nothing beyond the log above, and malformed JSON is caught and
                            // printed.
                            if(jsonObject.getString("status").equals("0")){
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run(){
                                        Toast.makeText(InstantActivity.this,"Challenge succeed",Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG,String.valueOf(volleyError.getMessage()));
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the POST form body; the map is filled just before the
                // request is built.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initEven.
        unregisterReceiver(mReceiver);
    }

}
