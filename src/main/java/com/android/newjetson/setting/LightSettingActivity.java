/*
 * Lets the user view and change four light slots, each a name plus a colour swatch. onResume fills
 * the slots from the shared preferences and falls back to fixed defaults. Tapping a row opens
 * ChooseLightActivity with that slot's number, name and colour, using the slot number as the
 * request code. onActivityResult uses that code to pick which slot to repaint from the returned
 * extras. The back arrow finishes with RESULT_OK.
 */
package com.android.newjetson.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class LightSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "LightSettingActivity";
    private ImageView mImage_back;
    private Button mBtn1, mBtn2, mBtn3, mBtn4;
    /**
     * Colours of slots 1 to 4 as packed ARGB ints. onResume refreshes them from preferences, and
     * onClick sends them to the chooser.
     */
    private int rgb1, rgb2, rgb3, rgb4;

    private String name1, name2, name3, name4;
    private TextView mtext_name1, mtext_name2, mtext_name3, mtext_name4, custom_text;
    private RelativeLayout mRl1, mRl2, mRl3, mRl4;
    private Intent intent;
    private SharedPreferences preferences;
    Bundle bundle;
    /**
     * Backgrounds of the four swatch buttons, kept so a slot can be recoloured in place with
     * setColor instead of building a new drawable.
     */
    private GradientDrawable gradientDrawable1, gradientDrawable2, gradientDrawable3, gradientDrawable4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_setting);

        // initView must run before initEvent, because initEvent reads the button and row fields
        // that initView assigns and would otherwise throw a NullPointerException.
        initView();
        initEvent();
    }

    private void initEvent() {
        mRl1.setOnClickListener(this);
        mRl2.setOnClickListener(this);
        mRl3.setOnClickListener(this);
        mRl4.setOnClickListener(this);
        mImage_back.setOnClickListener(this);
        // These casts only succeed if the layout gives each swatch button a shape background. Any
        // other drawable type throws ClassCastException here, during onCreate.
        gradientDrawable1 = (GradientDrawable) mBtn1.getBackground();
        gradientDrawable2 = (GradientDrawable) mBtn2.getBackground();
        gradientDrawable3 = (GradientDrawable) mBtn3.getBackground();
        gradientDrawable4 = (GradientDrawable) mBtn4.getBackground();

    }

    private void initView() {
        mBtn1 = (Button) findViewById(R.id.lightsetting_yuanxing1);
        mBtn2 = (Button) findViewById(R.id.lightsetting_yuanxing2);
        mBtn3 = (Button) findViewById(R.id.lightsetting_yuanxing3);
        mBtn4 = (Button) findViewById(R.id.lightsetting_yuanxing4);
        mRl1 = (RelativeLayout) findViewById(R.id.rl_1);
        mRl2 = (RelativeLayout) findViewById(R.id.rl_2);
        mRl3 = (RelativeLayout) findViewById(R.id.rl_3);
        mRl4 = (RelativeLayout) findViewById(R.id.rl_4);

        mtext_name1 = (TextView) findViewById(R.id.light_name1);
        mtext_name2 = (TextView) findViewById(R.id.light_name2);
        mtext_name3 = (TextView) findViewById(R.id.light_name3);
        mtext_name4 = (TextView) findViewById(R.id.light_name4);
        custom_text = (TextView) findViewById(R.id.custom_text);
        mImage_back = (ImageView) findViewById(R.id.back);
        // The preferences object is the application-wide one held by MyApplication, not one opened
        // by this activity, so writes made elsewhere show up on the next onResume.
        preferences = MyApplication.preferences;

        // The font is loaded from assets on every onCreate. An asset path that does not exist
        // makes createFromAsset throw, so the screen would not open.
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/MyriadPro.ttf");
        mtext_name1.setTypeface(typeFace);
        mtext_name2.setTypeface(typeFace);
        mtext_name3.setTypeface(typeFace);
        mtext_name4.setTypeface(typeFace);
        custom_text.setTypeface(typeFace);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored colours win; otherwise each slot gets a fixed opaque default. For example, slot 1
        // gets Color.rgb(0, 255, 0), which is 0xFF00FF00 (green).
        rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));

        name1 = preferences.getString("light_name1", "Green");
        name2 = preferences.getString("light_name2", "Blue");
        name3 = preferences.getString("light_name3", "Red");
        name4 = preferences.getString("light_name4", "Yellow");

        // Names and colours are reapplied on every resume, so returning from the chooser or any
        // other screen always reshows the stored values.
        mtext_name1.setText(name1);
        mtext_name2.setText(name2);
        mtext_name3.setText(name3);
        mtext_name4.setText(name4);

        gradientDrawable1.setColor(rgb1);
        gradientDrawable2.setColor(rgb2);
        gradientDrawable3.setColor(rgb3);
        gradientDrawable4.setColor(rgb4);

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle are made on every click, so extras from an earlier slot never
        // carry over into the next request.
        intent = new Intent();
        bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back:
                Intent i = new Intent();
                // -1 is the value of RESULT_OK, so the caller sees a successful result carrying an
                // empty Intent.
                setResult(-1, i);
                finish();
                break;
            case R.id.rl_1:
                // Tapping row 2, for example, sends light_number 2, the currently shown name, and
                // rgb2 under the plain keys light_name and light_rgb, with request code 2.
                intent.setClass(LightSettingActivity.this, ChooseLightActivity.class);
                bundle.putInt("light_number", 1);
                bundle.putString("light_name", mtext_name1.getText().toString());
                bundle.putInt("light_rgb", rgb1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_2:
                intent.setClass(LightSettingActivity.this, ChooseLightActivity.class);
                bundle.putInt("light_number", 2);
                bundle.putString("light_name", mtext_name2.getText().toString());
                bundle.putInt("light_rgb", rgb2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_3:
                intent.setClass(LightSettingActivity.this, ChooseLightActivity.class);
                bundle.putInt("light_number", 3);
                bundle.putString("light_name", mtext_name3.getText().toString());
                bundle.putInt("light_rgb", rgb3);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_4:
                intent.setClass(LightSettingActivity.this, ChooseLightActivity.class);
                bundle.putInt("light_number", 4);
                bundle.putString("light_name", mtext_name4.getText().toString());
                bundle.putInt("light_rgb", rgb4);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode=" + requestCode);
        Log.d(TAG, "resultCode=" + resultCode);
        Log.d(TAG, "data=" + data);

        // Cancelled or failed results leave the slots unchanged. On return, onResume runs after
        // this method and re-reads preferences, so the values that stay on screen are whatever
        // preferences hold at that point.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Result keys carry the slot number as a suffix. A reply to request 3 must use
                // light_name3 and light_rgb3, not the unsuffixed keys that were sent out.
                Bundle extras = data.getExtras();
                String name1 = extras.getString("light_name1");
                // A missing colour falls back to 0, which is fully transparent in ARGB, so the
                // swatch would look empty.
                int rgb1 = extras.getInt("light_rgb1", 0);
                mtext_name1.setText(name1);
                gradientDrawable1.setColor(rgb1);
            } else if (requestCode == 2) {
                Bundle extras = data.getExtras();
                String name2 = extras.getString("light_name2");
                int rgb2 = extras.getInt("light_rgb2", 0);
                mtext_name2.setText(name2);
                gradientDrawable2.setColor(rgb2);
            } else if (requestCode == 3) {
                Bundle extras = data.getExtras();
                String name3 = extras.getString("light_name3");
                int rgb3 = extras.getInt("light_rgb3", 0);
                mtext_name3.setText(name3);
                gradientDrawable3.setColor(rgb3);
            } else if (requestCode == 4) {
                Bundle extras = data.getExtras();
                String name4 = extras.getString("light_name4");
                int rgb4 = extras.getInt("light_rgb4", 0);
                mtext_name4.setText(name4);
                gradientDrawable4.setColor(rgb4);
            }
        }

    }
}
