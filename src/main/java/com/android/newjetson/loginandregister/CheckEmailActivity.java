/*
 * Shows a screen telling the user to check their inbox, styled with the bundled font asset, and
 * returns them to the login screen when they press OK. onCreate registers the activity with
 * MyApplication and keeps the screen on. It then finds the views before attaching the click
 * listener, because the listener uses the button that initView looks up.
 */
package com.android.newjetson.loginandregister;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

/**
 *
 * 提示用户去邮箱查收邮件，点buttonok返回登录界面
 *
 */
public class CheckEmailActivity extends AppCompatActivity {

    private Button mButtonOk;
    private TextView check_emali_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_email);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
    }
    private void initEvent() {
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckEmailActivity.this,LoginActivity.class));
                // Finishing removes this screen from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
            }
        });

    }

    private void initView() {
        mButtonOk = (Button) findViewById(R.id.check_email_button_ok);
        check_emali_text = (TextView) findViewById(R.id.check_emali_text);
        Typeface fontFace = Typeface.createFromAsset(getAssets(),
                "fonts/MyriadPro.ttf");
        mButtonOk.setTypeface(fontFace);
        check_emali_text.setTypeface(fontFace);
    }
}
