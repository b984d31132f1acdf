/*
 * Lets a signed-in user change the account password. When the screen is created, it reads the
 * saved id, name and password digest from the app preferences. Tapping save checks the three
 * fields and compares the digest of the typed old password with the stored one. If the checks
 * pass, it posts a resetPassword request to user.php. A status of "0" rewrites the preferences,
 * clears the login flag and opens the login screen.
 */
package com.android.newjetson.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.Utils;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon and the save text in the top bar.
 */
public class AccountPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent;
    private TextView mText_title,mText_tv,old_password_text,new_password_text,re_new_password_text;
    private ImageView mImage_back;
    private EditText mEdit_old_pwd,mEdit_new_pwd,mEdit_re_new_pwd;
    private String  old_password, new_password,re_new_password;
    private RadioButton mRadio_me,mRadio_light,mRadio_start;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String mSave_password,mFirstName,mLastName,id;
    /**
     * Every request from this screen goes to this endpoint; the action is chosen by the "method"
     * form field set in post().
     */
    String  url= Constants.MY_BASE_URL+"user.php";
    /**
     * Filled in post() and returned from getParams() when Volley builds the request body, so it
     * must be assigned before the request is queued.
     */
    Map<String,String> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first, because initEvent sets fonts and listeners on the views that
        // initView looks up.
        initView();
        initEvent();
    }
    private void initEvent() {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        mText_title.setTypeface(face);
        mText_tv.setTypeface(face);
        old_password_text.setTypeface(face);
        new_password_text.setTypeface(face);
        re_new_password_text.setTypeface(face);
        mText_title.setText(R.string.password_title);
        mText_tv.setText(R.string.password_save);
        mImage_back.setOnClickListener(this);
        mText_tv.setOnClickListener(this);

    }

    private void initView() {
        old_password_text= (TextView) findViewById(R.id.old_password_text);
        new_password_text= (TextView) findViewById(R.id.new_password_text);
        re_new_password_text= (TextView) findViewById(R.id.re_new_password_text);
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mText_tv = (TextView) findViewById(R.id.top_action_tv);

        mEdit_old_pwd= (EditText) findViewById(R.id.edit_old_password);
        mEdit_new_pwd= (EditText) findViewById(R.id.edit_new_password);
        mEdit_re_new_pwd= (EditText) findViewById(R.id.edit_re_new_password);

        // The values are read once, at creation, so edits made to the preferences elsewhere after
        // that are not seen here; a missing key reads as an empty string.
        preferences= MyApplication.preferences;
        editor=preferences.edit();
        // This holds a digest, not the plain password, which is why setNewPassword compares it
        // against Utils.passwordDigest of the typed text.
        mSave_password=preferences.getString("password","");
        id =preferences.getString("id","");
        mFirstName =preferences.getString("firstName","");
        mLastName=preferences.getString("lastName","");
    }



    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.top_action_back:
            finish();
            break;
        case R.id.top_action_tv: //保存
            setNewPassword();
            break;
    }

    }
    /**
     * Brings an existing MainActivity to the front instead of stacking a new one, passes i as
     * "personal_mode", and closes this screen.
     */
    public void TurnActivity(int i) {
        intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("personal_mode", i);
        startActivity(intent);
        finish();
    }

    private void setNewPassword() {
        // Trimming means surrounding spaces are ignored, so " abc " is checked and sent as "abc".
        old_password=mEdit_old_pwd.getText().toString().trim();
        new_password=mEdit_new_pwd.getText().toString().trim();
        re_new_password=mEdit_re_new_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(old_password) || TextUtils.isEmpty(new_password) || TextUtils.isEmpty(re_new_password)){
            Toast.makeText(this, R.string.password_pwd_empty, Toast.LENGTH_SHORT).show();
        }else {
            // The old password is checked before the new pair, so a wrong old password shows its
            // error even when the new fields differ.
            if (Utils.passwordDigest(old_password).equals(mSave_password)){
                if (new_password.equals(re_new_password)){
                    post();
                }else {
                    Toast.makeText(this, R.string.password_new_pwd_not_match, Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, R.string.password_old_pwd_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void post() {
        map=new HashMap<>();
        map.put("id",id);
        // The server gets the plain trimmed values; only the digest is kept on the device.
        map.put("password",new_password);
        map.put("oldPassword",old_password);
        map.put("method","resetPassword");
        StringRequest request=new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("accpwd","s---"+s);
                try {
                    JSONObject object=new JSONObject(s);
                    // A missing "status" key throws JSONException, which the catch below only
                    // prints; any status other than "0" leaves the screen unchanged without a
                    // message.
                    String status=object.getString("status");
                    if (status.equals("0")){ //修改成功
                        if (id!=null){
                            editor.putString("firstName",mFirstName);
                            editor.putString("lastName",mLastName);
                            // Storing the new digest means a later visit to this screen checks the
                            // old-password field against the new password.
                            editor.putString("password",Utils.passwordDigest(new_password));
                            editor.putString("facebook","no");
                            // The commit below applies these values synchronously, together with
                            // islogin set to true.
                            editor.putBoolean("islogin",true);
                            editor.commit();
                            Toast.makeText(AccountPasswordActivity.this,  R.string.password_change_success, Toast.LENGTH_LONG).show();
                            //回到登录界面
                            startActivity(new Intent(AccountPasswordActivity.this,LoginRegisterActivity.class));
                            // This second write replaces islogin with false, so the saved state
                            // ends up logged out and the user must sign in again with the new
                            // password.
                            MyApplication.preferences.edit().putBoolean("islogin",false).commit();
                            finish();
                        }else {
                            Toast.makeText(AccountPasswordActivity.this,  R.string.password_error, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors are only logged; the user sees no message, and the
                // fields keep their text.
                Log.e("volleyerror","erro2");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);

    }
}
