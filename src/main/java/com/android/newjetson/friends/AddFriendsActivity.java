package com.android.newjetson.friends;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

/**
 * Menu of ways to find friends. Username, Facebook and email rows open SearchJetsonActivity with
 * an addFriendsFlag that picks the mode. The phone row opens ContactActivity once the contacts
 * permission is granted.
 */
public class AddFriendsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mText_title;             //标题
    private ImageView mImage_back;            //返回键
    private RelativeLayout mRl_facebook;
    private RelativeLayout mRl_search_name;            //按名字搜索
    private RelativeLayout mRl_search_facebook;        //按facebook好友搜索
    private RelativeLayout mRl_search_phone;           //按手机好友搜索
    private RelativeLayout mRl_search_email;           //按邮箱搜索
    Intent intent;
    private static final int TAG_PERMISSION = 100;
    private ImageView top_setting;
    private TextView username_text, contact_text, email_text;
    private Typeface fontFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        MyApplication.addActivity(this);
        initView();
        initEvent();

    }

    private void initEvent() {
        mImage_back.setOnClickListener(this);
        mRl_facebook.setOnClickListener(this);
        mRl_search_name.setOnClickListener(this);
        mRl_search_facebook.setOnClickListener(this);
        mRl_search_phone.setOnClickListener(this);
        mRl_search_email.setOnClickListener(this);
        mText_title.setText(R.string.add_friend_title);
        top_setting.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        mImage_back = (ImageView) findViewById(R.id.top_back);
        mText_title = (TextView) findViewById(R.id.top_title);
        mRl_facebook = (RelativeLayout) findViewById(R.id.add_friends_facebook);
        mRl_search_name = (RelativeLayout) findViewById(R.id.add_friends_username);
        // Both fields are looked up with add_friends_facebook, so they hold the same view and that
        // view has one click listener.
        mRl_search_facebook = (RelativeLayout) findViewById(R.id.add_friends_facebook);
        mRl_search_phone = (RelativeLayout) findViewById(R.id.add_friends_phone);
        mRl_search_email = (RelativeLayout) findViewById(R.id.add_friends_email);
        top_setting = (ImageView) findViewById(R.id.top_setting);
        username_text = (TextView) findViewById(R.id.search_friend_pass_username_text);
        contact_text = (TextView) findViewById(R.id.search_friend_pass_contact_text);
        email_text = (TextView) findViewById(R.id.search_friend_pass_email_text);
        // createFromAsset throws if the font file is missing from assets, so this screen will not
        // open without it.
        fontFace = Typeface.createFromAsset(AddFriendsActivity.this.getAssets(), "fonts/MyriadPro.ttf");
        username_text.setTypeface(fontFace);
        contact_text.setTypeface(fontFace);
        email_text.setTypeface(fontFace);
    }

    @Override
    public void onClick(View v) {
        // Flag values sent are 1 for username, 2 for Facebook and 4 for email. No 3 is sent from
        // here, because the phone row goes to ContactActivity instead.
        switch (v.getId()) {
            case R.id.add_friends_username:
                intent = new Intent(AddFriendsActivity.this, SearchJetsonActivity.class);
                intent.putExtra("addFriendsFlag", 1);
                startActivity(intent);
                break;
            case R.id.add_friends_facebook:
                intent = new Intent(AddFriendsActivity.this, SearchJetsonActivity.class);
                intent.putExtra("addFriendsFlag", 2);
                startActivity(intent);
                break;
            case R.id.add_friends_phone:
                // Only READ_CONTACTS is checked, but three permissions are requested together.
                // onRequestPermissionsResult looks only at grantResults[0], which is READ_CONTACTS
                // because it is first in this array.
                if (ContextCompat.checkSelfPermission(AddFriendsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddFriendsActivity.this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE}, TAG_PERMISSION);
                } else {
                    startActivity(new Intent(AddFriendsActivity.this, ContactActivity.class));
                }
                break;
            case R.id.add_friends_email:
                intent = new Intent(AddFriendsActivity.this, SearchJetsonActivity.class);
                intent.putExtra("addFriendsFlag", 4);
                startActivity(intent);
                break;
            case R.id.top_back:
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TAG_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(AddFriendsActivity.this, ContactActivity.class));
                }
        }
    }
}
