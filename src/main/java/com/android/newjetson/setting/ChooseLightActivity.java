/*
 * Lets the user pick the color and name of one of four numbered lights by dragging a finger on a
 * color-wheel image. The light number, name and current color arrive as intent extras. `onResume`
 * loads that light's stored color and pointer angle from shared preferences and rotates the
 * pointer image to match. While the finger moves or lifts, the angle of the touch around the
 * wheel's center rotates the pointer, and the bitmap pixel under the finger becomes the new color
 * shown on the swatch button. Save writes the name, color and angle to preferences and returns
 * them to `LightSettingActivity` as the activity result.
 */
package com.android.newjetson.setting;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class ChooseLightActivity extends AppCompatActivity
		implements View.OnTouchListener, View.OnClickListener {
	private static final String TAG = "ChooseLightActivity";
	private Button mBtn_save;
	/**
	 * Natural measured size of the wheel image, set in `getBGXY()`. It is used both to find the
	 * center and as the bounds for pixel sampling.
	 */
	private int mImage_bgwidth;
	private int mImage_bgheight;
	private int pixel;
	private int red;
	private int green;
	private int blue;
	private Bitmap bitmap;
	GradientDrawable mBtn_rgb_background;
	/**
	 * The color currently chosen. It is 0 only before any value is loaded or picked, because
	 * `Color.rgb` always sets the alpha byte. `setLight` treats 0 as "use the default".
	 */
	private int rgb = 0;
	private String color_r;
	private String color_g;
	private String color_b;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	Intent intent;
	/**
	 * Comes from the extras. Only the values 1 to 4 select a set of preference keys; any other
	 * value loads and saves nothing.
	 */
	private int light_number;
	private EditText etName;
	private Button mBtn_rgb;
	private ImageView mImage_bg;// 圆盘背景图
	private ImageView mImage_zhizhen;// 指针图片
	/**
	 * Touch angle in degrees, from 0 to 360, measured clockwise from straight up around the wheel
	 * center. This matches the direction of a positive View rotation.
	 */
	private double atan;// 角度值
	private ValueAnimator indicatorAnimator;// 指针旋转动画
	/**
	 * The angle loaded in `onResume` for the current light. Touches do not change it; `setLight`
	 * passes it only as the fallback for when `atan` is 0.
	 */
	private float jiaodu;// 旋转角度
	private LinearLayout mLin_light;
	private float eventX;
	private float eventY;
	private float ratio;
	/**
	 * Wheel center in the image view's own pixel coordinates, which are the same coordinates that
	 * `event.getX()` and `event.getY()` report for a touch on that view.
	 */
	private float yuan_x;
	private float yuan_y;
	private float ey;
	private float ex;
	private float yy;
	private float yx;
	private float x_y;
	private float x_x;
	private TextView mText_number;
	private String light_name;
	private int light_rgb;
	private ImageView mImage_back;
	private TextView chose_custom_text;
	private TextView chose_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `initView` must run before `initEvent`, because `initEvent` reads the views and the
		// `intent` that `initView` assigns.
		super.onCreate(savedInstanceState);// 继承Activity需要重写的方法onCreate
		setContentView(R.layout.activity_choose_light);
		MyApplication.addActivity(this);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();
		initEvent();
	}

	/**
	 * 事件初始化
	 */
	private void initEvent() {
		mImage_bg.setOnTouchListener(this);
		mLin_light.setOnTouchListener(this);
		mBtn_rgb.setOnClickListener(this);
		mBtn_save.setOnClickListener(this);
		mImage_back.setOnClickListener(this);

		// Without extras, `light_number` stays 0, so `onResume` loads nothing and save only
		// finishes the activity.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				light_number = extras.getInt("light_number", 0);
				light_name = extras.getString("light_name", "");
				light_rgb = extras.getInt("light_rgb", 0);

				mText_number.setText("" + light_number);
				etName.setText(light_name);
				// Tints the swatch with the incoming color. A missing `light_rgb` extra gives 0,
				// which is fully transparent.
				mBtn_rgb_background.setColor(light_rgb);
			}
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mImage_zhizhen = (ImageView) findViewById(R.id.light_color_zhizhen);
		mImage_bg = (ImageView) findViewById(R.id.light_color_bg);
		mText_number = (TextView) findViewById(R.id.light_number);
		etName = (EditText) findViewById(R.id.light_name);
		mBtn_rgb = (Button) findViewById(R.id.light_rgb);
		mBtn_save = (Button) findViewById(R.id.light_save);
		mLin_light = (LinearLayout) findViewById(R.id.light_lin);
		// This cast requires the button's background in the layout to be a `GradientDrawable`; any
		// other drawable throws a `ClassCastException` here.
		mBtn_rgb_background = (GradientDrawable) mBtn_rgb.getBackground();// 获取其用户前景颜色以便显示
		preferences = MyApplication.preferences;
		// This single editor is the one `setLight` writes through later.
		editor = preferences.edit();
		mImage_back = (ImageView) findViewById(R.id.back);
		chose_custom_text = (TextView) findViewById(R.id.chose_custom_text);
		chose_name = (TextView) findViewById(R.id.chose_name);
		// 获取intent
		intent = getIntent();
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
		chose_custom_text.setTypeface(fontFace);
		mBtn_save.setTypeface(fontFace);
		etName.setTypeface(fontFace);
		chose_name.setTypeface(fontFace);
	}

	/**
	 * 获取圆盘背景坐标
	 */
	public void getBGXY() {
		// An `UNSPECIFIED` spec with size 0 lets the image report its natural size, independent of
		// the layout.
		int view_width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int view_height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		Log.d(TAG, "view_width=" + view_width + "view_height=" + view_height);
		mImage_bg.measure(view_width, view_height);
		mImage_bgheight = mImage_bg.getMeasuredHeight();
		mImage_bgwidth = mImage_bg.getMeasuredWidth();

		// Integer division, so an odd width loses half a pixel: for example, a width of 301 gives
		// a center of 150.
		yuan_x = mImage_bgwidth / 2;
		yuan_y = mImage_bgheight / 2;
		Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so that the center is known before any touch arrives.
		getBGXY();

		// Each light has its own keys and defaults: 1 is green at 135°, 2 is blue at 30°, 3 is red
		// at 270°, and 4 is yellow at 210°.
		if (light_number == 1) {
			rgb = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
			jiaodu = preferences.getFloat("jiaodu1", 135);
			setSpeedValue(jiaodu);
		} else if (light_number == 2) {
			rgb = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
			jiaodu = preferences.getFloat("jiaodu2", 30);
			setSpeedValue(jiaodu);
		} else if (light_number == 3) {
			rgb = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
			jiaodu = preferences.getFloat("jiaodu3", 270);
			setSpeedValue(jiaodu);
		} else if (light_number == 4) {
			rgb = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
			jiaodu = preferences.getFloat("jiaodu4", 210);
			setSpeedValue(jiaodu);
		}

	}

	// 手指按下的坐标
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.light_color_bg) {

			// `ACTION_MOVE` computes the angle inside the switch and then also runs the shared
			// code after it. `ACTION_UP` runs only the shared code. Every other action, including
			// `ACTION_DOWN`, returns early and changes nothing.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:// 手指抬起

				break;

			case MotionEvent.ACTION_MOVE:// 手指移动
				atan = 0;
				ratio = 0;
				eventX = event.getX();
				eventY = event.getY();
				ey = Math.abs(eventY);// y坐标取绝对值
				ex = Math.abs(eventX);
				yx = Math.abs(yuan_x);
				yy = Math.abs(yuan_y);

				x_x = Math.abs(ex - yx);// 计算当前点到中心点的距离
				x_y = Math.abs(ey - yy);// 计算当前点到中心点的距离

				Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
				// The four branches cover the quadrants clockwise, starting at top-right, and each
				// adds 90° per quadrant. With the center at (150,150) and a finger at (250,150),
				// the first branch gives 100/0, which is Infinity, and atan of that is 90°.
				if (ey <= yy && ex >= yx) {
					ratio = x_x / x_y;
					atan = ((Math.atan(ratio)) * 180) / Math.PI;
				} else if (ey > yy && ex > yx) {
					ratio = x_y / x_x;
					atan = ((Math.atan(ratio)) * 180) / Math.PI;
					atan = atan + 90;
				} else if (ey > yy && ex < yx) {
					ratio = x_x / x_y;
					atan = ((Math.atan(ratio)) * 180) / Math.PI;
					atan = atan + 180;
				} else if (ey <= yy && ex <= yx) {
					ratio = x_y / x_x;
					atan = ((Math.atan(ratio)) * 180) / Math.PI;
					atan = atan + 270;
				}

				Log.d(TAG, "v1==" + ratio);
				Log.d(TAG, "ey==" + ey);
				Log.d(TAG, "yy==" + yy);
				Log.d(TAG, "ex==" + ex);
				Log.d(TAG, "yx==" + yx);
				setSpeedValue((float) atan);
				Log.d(TAG, "atan111==" + atan);
				Log.d(TAG, "------------------------------------------------------------");
				break;

			default:
				return true;
			}

			// Shared by `ACTION_MOVE` and `ACTION_UP`. It repeats the angle computation, then
			// samples the color under the finger.
			atan = 0;
			ratio = 0;
			eventX = event.getX();
			eventY = event.getY();
			ey = Math.abs(eventY);// y坐标取绝对值
			ex = Math.abs(eventX);
			yx = Math.abs(yuan_x);
			yy = Math.abs(yuan_y);

			x_x = Math.abs(ex - yx);// 计算当前点到中心点的距离
			x_y = Math.abs(ey - yy);// 计算当前点到中心点的距离

			Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
			if (ey <= yy && ex >= yx) {
				ratio = x_x / x_y;
				atan = ((Math.atan(ratio)) * 180) / Math.PI;
			} else if (ey > yy && ex > yx) {
				ratio = x_y / x_x;
				atan = ((Math.atan(ratio)) * 180) / Math.PI;
				atan = atan + 90;
			} else if (ey > yy && ex < yx) {
				ratio = x_x / x_y;
				atan = ((Math.atan(ratio)) * 180) / Math.PI;
				atan = atan + 180;
			} else if (ey <= yy && ex <= yx) {
				ratio = x_y / x_x;
				atan = ((Math.atan(ratio)) * 180) / Math.PI;
				atan = atan + 270;
			}

			Log.d(TAG, "v1==" + ratio);
			Log.d(TAG, "ey==" + ey);
			Log.d(TAG, "yy==" + yy);
			Log.d(TAG, "ex==" + ex);
			Log.d(TAG, "yx==" + yx);
			Log.d(TAG, "atan==" + atan);
			Log.d(TAG, "------------------------------------------------------------");
			setSpeedValue((float) atan);
			// 动态颜色值
			bitmap = ((BitmapDrawable) mImage_bg.getDrawable()).getBitmap();// 获取图片Bitmap
			// Keeps `getPixel` inside the measured view bounds. Touches outside those bounds
			// rotate the pointer but leave the color unchanged.
			if (eventX < mImage_bgwidth && eventX > 0 && eventY < mImage_bgheight && eventY > 0) {

				pixel = bitmap.getPixel((int) eventX, (int) eventY);
				// 获得图片每一点的颜色值
				red = Color.red(pixel);
				green = Color.green(pixel);
				blue = Color.blue(pixel);
				rgb = Color.rgb(red, green, blue);

				Log.d(TAG, "rgb=" + rgb);
				// 把当前颜色值赋值给View颜色去显示出来
				mBtn_rgb_background.setColor(rgb);

				// Each channel is padded to two hex digits: for example, red 10 gives "a", which
				// becomes "0a".
				color_r = Integer.toHexString(red);
				if (color_r.length() < 2) {
					color_r = "0" + color_r;
				}

				color_g = Integer.toHexString(green);
				if (color_g.length() < 2) {
					color_g = "0" + color_g;
				}

				color_b = Integer.toHexString(blue);
				if (color_b.length() < 2) {
					color_b = "0" + color_b;
				}
			}

		} else if (v.getId() == R.id.light_lin) {

			// Touches on this layout are consumed without any action.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 手指按下
				break;

			default:
				break;
			}

		}

		return true;
	}

	// 设置指针旋转角度
	public void setSpeedValue(float value) {
		// Animates the pointer from its current rotation to `value` degrees, building a new
		// animator on each call.
		indicatorAnimator = ObjectAnimator.ofFloat(mImage_zhizhen, "rotation", value);
		indicatorAnimator.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.light_save:
			// With an empty name nothing is saved and no result is set, so the caller gets the
			// activity's default result.
			if (!TextUtils.isEmpty(etName.getText())) {
				if (light_number == 1) {
					// 以下是绿色
					setLight("light_name1", "light_rgb1", Color.rgb(0, 255, 0), "jiaodu1", jiaodu);
				} else if (light_number == 2) {
					// 以下是蓝色
					setLight("light_name2", "light_rgb2", Color.rgb(0, 0, 255), "jiaodu2", jiaodu);
				} else if (light_number == 3) {
					// 以下是红色
					setLight("light_name3", "light_rgb3", Color.rgb(255, 0, 0), "jiaodu3", jiaodu);
				} else if (light_number == 4) {
					// 以下是黄色
					setLight("light_name4", "light_rgb4", Color.rgb(255, 255, 0), "jiaodu4", jiaodu);
				}

			}
			finish();
			break;
		}
	}

	/**
	 * Uses the same keys in the result bundle and in preferences. `DefaultRgb` replaces an `rgb`
	 * of 0 only in the bundle; preferences receive `rgb` as it is. An `atan` of 0, meaning no
	 * touch or a touch exactly at the top, keeps the loaded angle that is passed in as
	 * `DefaultJiaodu`.
	 */
	private void setLight(String colorName, String rgbName, int DefaultRgb, String jiaoduName, float DefaultJiaodu) {
		Intent intent = new Intent();
		intent.setClass(ChooseLightActivity.this, LightSettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(colorName, etName.getText().toString());
		if (rgb == 0) {
			bundle.putInt(rgbName, DefaultRgb);
		} else {
			bundle.putInt(rgbName, rgb);
		}
		intent.putExtras(bundle);
		ChooseLightActivity.this.setResult(RESULT_OK, intent);

		editor.putString(colorName, etName.getText().toString());
		editor.putInt(rgbName, rgb);
		if (atan == 0) {
			editor.putFloat(jiaoduName, DefaultJiaodu);
		} else {
			editor.putFloat(jiaoduName, (float) atan);
		}
		// `commit()` writes synchronously, so the values are stored before `finish()` runs in
		// `onClick`.
		editor.commit();
	}
}
