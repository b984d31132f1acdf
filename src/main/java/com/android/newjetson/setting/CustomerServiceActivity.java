/*
 * Runs a customer-service screen that sends a feedback form (subject, message, email) to the
 * server or places a phone call. onCreate binds the views, then initView fills in and locks the
 * email field for a logged-in user, using MyApplication's shared preferences. On submit, onClick
 * checks the trimmed fields and calls post, which builds a form map with device details and queues
 * a Volley POST. On the call path, onClick asks for CALL_PHONE at runtime, and
 * onRequestPermissionsResult comes back to callPhone. dispatchTouchEvent hides the soft keyboard
 * when a tap lands outside the focused EditText.
 */
package com.android.newjetson.setting;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.GetPhoneInfo;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the two uses must keep the same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private String TAG = "CustomerServiceActivity";
    /**
     * Created in initView and read by post for PhoneModel and PhoneVersion, so post must not run
     * before initView.
     */
    private GetPhoneInfo phone;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.customer_service_email)
    TextView customerServiceEmail;
    @BindView(R.id.customer_service_subject)
    EditText customerServiceSubject;
    @BindView(R.id.customer_service_message)
    EditText customerServiceMessage;
    @BindView(R.id.customer_service_user_email)
    EditText customer_service_user_email;
    @BindView(R.id.customer_service_submit)
    Button customerServiceSubmit;
    @BindView(R.id.service_phone)
    TextView servicePhone;
    @BindView(R.id.activity_customer_service)
    LinearLayout activityCustomerService;
    /**
     * Replaced on each post call; the request's getParams returns this field at the time Volley
     * sends the request.
     */
    private HashMap<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        MyApplication.addActivity(this);
        // Must follow setContentView, so the views exist, and come before initView, which uses the
        // bound fields right away.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        SharedPreferences preferences = MyApplication.preferences;
        topTitle.setText(R.string.customer_service_title);
        topSetting.setVisibility(View.INVISIBLE);
        phone = new GetPhoneInfo(this);
        // Prefills only when "islogin" is true and the stored "emil" value is non-empty; the field
        // is then made non-focusable so it cannot be edited, otherwise it stays empty and
        // editable.
        if (preferences.getBoolean("islogin", false)) {
            String user_email = preferences.getString("emil", "");
            if (!TextUtils.isEmpty(user_email)) {
                customer_service_user_email.setText(user_email);
                customer_service_user_email.setFocusable(false);
            }
        }

    }

    @OnClick({R.id.top_back, R.id.customer_service_submit, R.id.service_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.customer_service_submit:
                String email = customer_service_user_email.getText().toString().trim();
                String subject = customerServiceSubject.getText().toString().trim();
                String message = customerServiceMessage.getText().toString().trim();
                // Trimming runs first, so a field of only spaces counts as empty; any empty field
                // shows a toast and returns without sending.
                if (TextUtils.isEmpty(message) || TextUtils.isEmpty(subject) || TextUtils.isEmpty(email)) {
                    Toast.makeText(CustomerServiceActivity.this, R.string.customer_service_toast, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!email.contains("@") && !email.contains(".com")) {
                    Toast.makeText(CustomerServiceActivity.this, R.string.customer_service_user_toast, Toast.LENGTH_SHORT).show();
                    Log.v("send_email", "email=" + email + "  subject=" + subject + "  message=" + message);
                    return;
                } else {
                    // The "sent" toast appears as soon as the request is queued, before any reply;
                    // the server's confirmation toast comes later from onResponse.
                    post(subject, message, email);
                    Toast.makeText(CustomerServiceActivity.this, R.string.customer_service_send_toast, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.service_phone:

                // Without the permission, the system dialog is shown and callPhone runs later from
                // onRequestPermissionsResult; with it, the call starts at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    callPhone();

                }

                break;
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which is why CALL_PHONE
     * is required; the second check returns silently if the permission is missing.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:1-555-555-0100");
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(CustomerServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults can be empty if the request was interrupted; only index 0 is checked
            // because one permission was asked for, and a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The opinion argument is sent under the "opinion" key; "model" and "method" are fixed values
     * sent with every request.
     */
    private void post(String subject, String opinion, String email) {
        String url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<>();
        map.put("subject", subject);
        map.put("opinion", opinion);
        map.put("email", email);
        map.put("model", "Android");
        // Model and version are joined with "---", so model "X1" with version "9" is sent as
        // "X1---9".
        map.put("edition", phone.PhoneModel + "---" + phone.PhoneVersion);
        map.put("method", "userOpinion");
        Log.i(TAG, "s====" + phone.PhoneModel + "---" + phone.PhoneVersion);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    Log.i(TAG, "s====" + s);
                    // Status is read as a string and only "0" shows the confirmation; other
                    // statuses show nothing, and a non-JSON body or a missing "status" throws
                    // JSONException, which is printed and ignored.
                    if ("0".equals(status)) {
                        Toast.makeText(CustomerServiceActivity.this, R.string.customer_service_feed_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged, so the user sees nothing beyond the earlier
                // "sent" toast.
                Log.i(TAG, "s====" + volleyError);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body.
                return map;
            }
        };
        // A 20000 ms timeout with 0 retries, so a timed-out request is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared queue comes from VolleySingleton; Volley delivers the listeners on the main
        // thread, which is what lets them show Toasts.
        VolleySingleton.getVolleySingleton(CustomerServiceActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still goes to super, so normal touch
        // handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false and leaves the
        // keyboard alone. Otherwise the raw screen coordinates are compared with the view's screen
        // bounds using strict inequalities. Example: left 100 and width 200 give right 300, so
        // rawX 350 is outside and returns true, and rawX exactly 100 also counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
