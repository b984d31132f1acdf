/*
 * Shows the launch screen and fades its image in over three seconds. When the fade ends, it either
 * moves on to BlueSearchConnectActivity or first asks for read access to external storage. A grant
 * in onRequestPermissionsResult continues to the same activity. A refusal shows a dialog that
 * opens this app's system settings page with request code 3, and onActivityResult continues only
 * if that page returns RESULT_OK. Each route onward finishes this activity.
 */
package com.android.newjetson.welcome;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class LauncherActivity extends AppCompatActivity{
	private SharedPreferences preferences;
	/**
	 * This request code is shared by requestPermissions and the check in
	 * onRequestPermissionsResult; both must use the same value for the result to be handled.
	 */
	private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		MyApplication.addActivity(this);
		initEven();
	}

	private void initEven() {
		preferences = MyApplication.preferences;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d("TAG", "requestCode="+requestCode);
			// Results for other codes, or an empty grantResults array (as when the request is
			// interrupted), are ignored, and the user stays on the launch screen.
			if(requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION && grantResults.length > 0) {
				// Only one permission is requested, so index 0 holds its result.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivity(new Intent(LauncherActivity.this,BlueSearchConnectActivity.class));
					finish();
				}else{
					permission_hint();
				}
			}

	}
	private void permission_hint(){
		// Tapping outside does not close this dialog. Its button opens this app's details page in
		// system settings and then dismisses the dialog.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.gps_permission_hint);
		dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", getPackageName(), null));
				// Request code 3 is the value onActivityResult checks before continuing.
				startActivityForResult(intent, 3);
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Any result other than RESULT_OK, including one for code 3, leaves this activity in
			// place.
			switch (resultCode) {
				case RESULT_OK://允许权限后，跳转到主页面
					if (requestCode == 3) {
						startActivity(new Intent(LauncherActivity.this,BlueSearchConnectActivity.class));
						finish();
					}
					break;
				default:break;
			}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ImageView image = (ImageView)findViewById(R.id.launcher_image);
		// Alpha runs from 0.1 to 1.0 over 3000 ms. onStart runs again whenever the activity
		// becomes visible, for example on return from the settings page, so the fade and the
		// permission check in onAnimationEnd repeat then too.
		AlphaAnimation animation = new AlphaAnimation(0.1f,1.0f);
		animation.setDuration(3000);
		animation.setAnimationListener(new AlphaAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				//请求权限。
				if (ContextCompat.checkSelfPermission(LauncherActivity.this,
						Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(LauncherActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
				}else{
					startActivity(new Intent(LauncherActivity.this,BlueSearchConnectActivity.class));
					finish();
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		image.setAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
