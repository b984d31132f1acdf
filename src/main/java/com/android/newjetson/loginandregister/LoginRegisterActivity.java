/*
 * Entry screen with three buttons: one opens the login screen, one opens the sign-up screen, and
 * one skips straight to MainActivity. onCreate inflates the layout, binds the buttons with
 * ButterKnife, keeps the screen on and applies a custom font. Clicks on all three buttons arrive
 * in onClick, which branches on the view id.
 */
package com.android.newjetson.loginandregister;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.MyApplication;

public class LoginRegisterActivity extends AppCompatActivity {

    @BindView(R.id.login_register_login)
    Button loginRegisterLogin;
    @BindView(R.id.login_register_sign)
    Button loginRegisterSign;
    @BindView(R.id.login_register_skip)
    Button loginRegisterSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the button ids up
        // in the inflated content view; initView runs last because it uses the bound fields.
        setContentView(R.layout.activity_login_register);
        MyApplication.addActivity(this);
        /* 插入依赖注入*/
        ButterKnife.bind(this);

        // 保持常亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();
    }

    private void initView() {
        // createFromAsset throws if the font file is absent from assets; all three buttons share
        // one Typeface instance.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        loginRegisterLogin.setTypeface(mTypeface);
        loginRegisterSign.setTypeface(mTypeface);
        loginRegisterSkip.setTypeface(mTypeface);
    }

    @OnClick({R.id.login_register_login, R.id.login_register_sign, R.id.login_register_skip})
    public void onClick(View view) {
        /* 添加 switch 语句，实现根据点击，进行跳转到相应的界面去 */
        switch (view.getId()) {
            /* 跳转到登录界面 */
            case R.id.login_register_login:
                Intent intent_login = new Intent(LoginRegisterActivity.this, LoginActivity.class);
                startActivity(intent_login);
                break;
            /* 跳转到注册界面 */
            case R.id.login_register_sign:
                Intent intent_sign = new Intent(LoginRegisterActivity.this, SignUpActivity.class);
                startActivity(intent_sign);
                break;
            /* 跳转到 主界面 */
            case R.id.login_register_skip:
                // Only the skip path finishes this activity, so Back from MainActivity does not
                // return here, while Back from login or sign-up does.
                Intent intent_skip = new Intent(LoginRegisterActivity.this, MainActivity.class);
                startActivity(intent_skip);
                /* 将当前的界面销毁 */
                LoginRegisterActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
