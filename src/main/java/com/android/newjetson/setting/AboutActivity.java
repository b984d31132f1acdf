/*
 * Shows an about screen with the app version and rows for share, website and terms. onCreate looks
 * up the package info first, then initView finds the views and initEvent fills the title and
 * version text and registers this activity as the click listener. onClick then closes the screen,
 * opens a web address in an external viewer, or starts TermsActivity, depending on the tapped
 * view's id.
 */
package com.android.newjetson.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mImage_back;
    private TextView mText_title;
    private TextView mText_code;
    private RelativeLayout mRl_share;
    private RelativeLayout mRl_website;
    private  PackageInfo pi;
    private String text="Check out Rider APP for your smartphone. Download it today from https://play.google.com/store/apps/details?id=com.example.rider";
    private RelativeLayout mRl_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置此界面不息屏
        MyApplication.addActivity(this);
        PackageManager pm = getPackageManager();
        try {
            // Only versionName is read later, so pi must be set here before initEvent builds the
            // version label.
            pi=pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // initView must run before initEvent, because initEvent calls methods on the views that
        // initView looks up.
        initView();
        initEvent();

    }
    private void initEvent() {
        mImage_back.setOnClickListener(this);
        mText_title.setText(R.string.about_title);
        // The label is the fixed prefix plus versionName, so a versionName of 1.2 gives a label
        // ending in v1.2.
        mText_code.setText("Rider v" + pi.versionName);
        mRl_share.setOnClickListener(this);
        mRl_website.setOnClickListener(this);
        mRl_terms.setOnClickListener(this);
    }
    private void initView() {
        mImage_back= (ImageView) findViewById(R.id.top_action_back);
        mText_title= (TextView) findViewById(R.id.top_action_title);
        mText_code= (TextView) findViewById(R.id.jetson_code);
        mRl_share= (RelativeLayout) findViewById(R.id.show_share);
        mRl_website= (RelativeLayout) findViewById(R.id.company_website);
        mRl_terms= (RelativeLayout) findViewById(R.id.terms);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_action_back:
                AboutActivity.this.finish();
                break;
            case R.id.company_website:
                Uri uri = Uri.parse("http://www.vendor.example");
                // ACTION_VIEW with an http Uri hands the address to whichever installed app
                // handles web links.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.terms:
                // TermsActivity opens on top of this screen, so pressing back from it returns
                // here.
                startActivity(new Intent(this,TermsActivity.class));

             break;
        }

    }

}
