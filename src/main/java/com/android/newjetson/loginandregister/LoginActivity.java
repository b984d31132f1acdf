package com.android.newjetson.loginandregister;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bean.Login;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.Utils;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen (opened by LoginRegisterActivity, SignUpActivity after a sign-up, CheckEmailActivity
 * and SettingActivity). Signs in by e-mail and password (NetLink.getLogins) or by Facebook
 * (user.php loginWithFB, as SignUpActivity does), saves the account into the preferences that the
 * other screens read, then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.login_back)
    ImageView mImageBack;
    @BindView(R.id.login_edit_email)
    EditText mEdit_email;
    @BindView(R.id.login_lin_email)
    LinearLayout mLinEmail;
    @BindView(R.id.login_edit_pwd)
    EditText mEdit_pwd;
    @BindView(R.id.login_lin_password)
    LinearLayout mLinPassword;
    @BindView(R.id.login_login)
    Button mButtonLogin;
    @BindView(R.id.login_forgot_password)
    TextView mTextForgotPwd;
    @BindView(R.id.login_lin_facebook)
    LinearLayout mLinFacebook;
    @BindView(R.id.login_jia_zai)
    ImageView login_jia_zai;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.login_facebook_text)
    TextView login_facebook_text;

    private SharedPreferences preferences;
    private ConnectivityManager cm;
    private Animation operatingAnim;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        preferences = MyApplication.preferences;
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.login_jiazai);
        operatingAnim.setInterpolator(new LinearInterpolator());

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        mEdit_email.setTypeface(fontFace);
        mEdit_pwd.setTypeface(fontFace);
        mButtonLogin.setTypeface(fontFace);
        mTextForgotPwd.setTypeface(fontFace);
        login_facebook_text.setTypeface(fontFace);

        // The account last signed in or just registered; only sign-up hands on its password.
        mEdit_email.setText(preferences.getString("emil", ""));
        mEdit_pwd.setText(getIntent().getStringExtra("password"));

        // MyApplication has started the Facebook SDK.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Profile profile = Profile.getCurrentProfile();
                        if (profile == null) {
                            Toast.makeText(LoginActivity.this, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        postFacebook(profile.getFirstName(), object == null ? "" : object.optString("email"), profile.getId());
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,gender,birthday,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, "facebook_account_oauth_Cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                if (e instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                Toast.makeText(LoginActivity.this, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.login_back, R.id.login_login, R.id.login_forgot_password, R.id.login_lin_facebook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_login:
                login();
                break;
            case R.id.login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.login_lin_facebook:
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null || accessToken.isExpired()) {
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                }
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Checks the fields and the network as SignUpActivity does, then calls getLogins. */
    private void login() {
        final String email = mEdit_email.getText().toString().trim();
        final String password = mEdit_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.sign_up_email_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!email.contains("@")) {
            Toast.makeText(this, R.string.sign_up_email_error, Toast.LENGTH_SHORT).show();
            return;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            Toast.makeText(this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading(true);
        MyApplication.getNetLink().getLogins(email, password, "login").enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                showLoading(false);
                Login login = response.body();
                if (login != null && "0".equals(login.getStatus())) {
                    saveLogin(login, email, password, "no");
                } else {
                    Toast.makeText(LoginActivity.this, R.string.password_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.e(TAG, "login failed", t);
                showLoading(false);
                Toast.makeText(LoginActivity.this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Signs in on the back end with the Facebook account, as SignUpActivity.postFacebook does. */
    private void postFacebook(String firstName, String email, String facebookId) {
        final Map<String, String> map = new HashMap<>();
        map.put("firstName", firstName == null ? "" : firstName);
        map.put("lastName", "");
        map.put("email", email);
        map.put("facebookId", facebookId);
        map.put("method", "loginWithFB");
        showLoading(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "user.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                showLoading(false);
                Login login = null;
                try {
                    login = new Gson().fromJson(s, Login.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "loginWithFB reply " + s, e);
                }
                if (login != null && "0".equals(login.getStatus())) {
                    saveLogin(login, login.getEmail(), null, "yes");
                } else {
                    Toast.makeText(LoginActivity.this, R.string.sign_up_email_pwd_error, Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showLoading(false);
                Toast.makeText(LoginActivity.this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Saves the signed-in account under the keys the other screens read, then opens MainActivity.
     * A null password (Facebook) leaves the saved one as it is.
     */
    private void saveLogin(Login login, String email, String password, String facebook) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("islogin", true);
        editor.putString("id", login.getId());
        editor.putString("token", login.getToken());
        editor.putString("name", email);
        editor.putString("emil", email);
        if (password != null) {
            editor.putString("password", Utils.passwordDigest(password));
        }
        editor.putString("firstName", login.getFirstName());
        editor.putString("lastName", login.getLastName());
        editor.putString("phone", login.getPhone());
        editor.putString("sex", login.getSex());
        editor.putString("birthday", login.getBirthday());
        int age = ageOf(login.getBirthday());
        if (age >= 0) {
            editor.putInt("age", age);
        }
        editor.putString("facebook", facebook);
        editor.putString("picture path internet", TextUtils.isEmpty(login.getPortraitUrl())
                ? "" : Constants.MY_BASE_PIC_URL + login.getPortraitUrl());
        if (login.getTopPassword() != null) {
            editor.putString("topPassword", login.getTopPassword());
        }
        editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** Full years since a "yyyy-MM-dd" birthday (as SignUpActivity sends it), -1 when there is none. */
    private static int ageOf(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** The rl_login overlay with its turning image, shown while a sign-in request runs. */
    private void showLoading(boolean show) {
        rl_login.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            login_jia_zai.startAnimation(operatingAnim);
        } else {
            login_jia_zai.clearAnimation();
        }
    }
}
