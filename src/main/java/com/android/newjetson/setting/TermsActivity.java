/*
 * Shows a fixed page of text with a back arrow that closes the screen, and keeps the display on
 * while it is visible.
 */
package com.android.newjetson.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

/**
 * Terms of use screen, opened by AboutActivity's terms row: the terms text (strings_terms.xml) in a
 * scrolling view under a back arrow.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Applies only to this screen's window and stops when it closes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered with MyApplication, like the other screens.
        MyApplication.addActivity(this);
        findViewById(R.id.top_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
