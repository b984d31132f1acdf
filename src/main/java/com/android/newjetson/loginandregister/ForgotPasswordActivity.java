/*
 * Lets a user request a password-recovery email by posting the typed address to the server's
 * smtp.php endpoint through the shared Volley queue. Both the send button and the keyboard's send
 * action call checkIsRegister. An empty trimmed address gets a toast; otherwise the address is
 * stored, a spinning loading overlay is shown and post runs. The response callbacks hide the
 * overlay, and a "0" status opens CheckEmailActivity and closes this screen. Any other status
 * shows a dialog that mHandler dismisses after three seconds, and the back arrow simply finishes
 * the activity.
 */
package com.android.newjetson.loginandregister;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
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

public class ForgotPasswordActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ForgotPasswordActivity";
    private Button mButtonSend;
    private String mEmaiAddress;
    /**
     * Set by showUnRegisterDialog and dismissed by mHandler when message 0 arrives.
     */
    private Dialog dialog;
    private Animation operatingAnim;
    private EditText mEdit_email;
    private ImageView mImageBack;
    private RelativeLayout rl_login;
    private ImageView login_jia_zai;
    private TextView forgot_pwd_recovery_text;
    private Typeface fontFace;
    private RelativeLayout forgot_pwd_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
        operatingAnim = AnimationUtils.loadAnimation(this,R.anim.login_jiazai);
        // A linear interpolator keeps the spin at constant speed, so repeated cycles join without
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    private void initEvent() {
        mButtonSend.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
    }

    private void initView() {
        forgot_pwd_recovery_text = (TextView) findViewById(R.id.forgot_pwd_recovery_text);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        login_jia_zai = (ImageView) findViewById(R.id.login_jia_zai);
        mButtonSend = (Button) findViewById(R.id.forgot_send);
        mEdit_email = (EditText) findViewById(R.id.forget_pwd_check_emal);
        mImageBack = (ImageView) findViewById(R.id.forgot_back);
        mEdit_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 点击键盘发送按钮后调用
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Hides the soft keyboard only when the input method is active, then submits
                    // the same way the send button does.
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    checkIsRegister();
                    // Returning true consumes the send action; other actions return false so the
                    // editor handles them as usual.
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The typeface is kept in a field because showUnRegisterDialog also applies it to the
        // dialog text.
        fontFace = Typeface.createFromAsset(ForgotPasswordActivity.this.getAssets(),
                "fonts/MyriadPro.ttf");
        forgot_pwd_recovery_text.setTypeface(fontFace);
        mEdit_email.setTypeface(fontFace);
        mButtonSend.setTypeface(fontFace);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forgot_back:
                finish();
                break;
            case R.id.forgot_send:
                checkIsRegister();
                break;
            default:break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Created during construction on the main thread, so its messages, and the dismiss in case 0,
     * run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    private void showUnRegisterDialog() {
        // Each call builds a new dialog and replaces the reference in dialog.
        dialog = new Dialog(ForgotPasswordActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_email);
        TextView dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);
        dialog_text.setTypeface(fontFace);
        // Touching outside does not close it; the timed dismissal below removes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // After 3000 ms the posted task sends message 0, and handleMessage then dismisses the
        // dialog.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 3000);
    }
    private void checkIsRegister() {
        Log.i("ForgotPasswordActivity","s====555");
        if(!TextUtils.isEmpty(mEdit_email.getText().toString().trim())){
            mEmaiAddress = mEdit_email.getText().toString().trim();
            // The response and error listeners in post hide this overlay again.
            rl_login.setVisibility(View.VISIBLE);
            if (operatingAnim!=null){
                login_jia_zai.startAnimation(operatingAnim);
            }
            post();
        }
        else {
            Toast.makeText(this,R.string.forgot_passwprd_email_empty,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Form parameters built by post and returned from getParams when Volley encodes the request
     * body.
     */
    Map<String,String> map;
    private void post() {
        String url = Constants.MY_BASE_URL + "smtp.php";
        map = new HashMap<String, String>();
        map.put("email", mEmaiAddress);
        Log.i(TAG,"s====" + map.get("email"));
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The overlay is hidden before parsing, so it disappears even if the body is not
                // valid JSON.
                rl_login.setVisibility(View.GONE);
                if (operatingAnim!=null){
                    login_jia_zai.clearAnimation();
                }
                try {
                    JSONObject Object = new JSONObject(s);
                    String status = Object.getString("status");
                    Log.i(TAG,"s====" +s);
                    // A numeric 0 also passes, because getString converts it to "0"; every other
                    // value takes the else branch.
                    if ("0".equals(status)) {
                        Toast.makeText(ForgotPasswordActivity.this,R.string.forgot_passwprd_password_sent,Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ForgotPasswordActivity.this,CheckEmailActivity.class));
                        finish();
                    } else {
                        showUnRegisterDialog();
                        Toast.makeText(ForgotPasswordActivity.this,R.string.forgot_password_email_error,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and server errors only hide the overlay and stop the spin; the user sees
                // no message.
                rl_login.setVisibility(View.GONE);
                if (operatingAnim!=null){
                    login_jia_zai.clearAnimation();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the POST body and sends the email entry as form
                // data.
                return map;
            }
        };
        // 通过volley提交数据
        VolleySingleton volleySingleton = VolleySingleton
                .getVolleySingleton(ForgotPasswordActivity.this);
        // The listeners above run later on the main thread, once the queued request completes or
        // fails.
        volleySingleton.addToRequestQueue(stringRequest);
    }
}
