/*
 * Shows the rider's profile and read-only vehicle settings, lets the rider change the avatar, and
 * logs out. onCreate binds the views. initView then reads the profile from the shared preferences,
 * shapes the speed, force and sensitivity rows by MainFragment.vehicle_type, and asks the server
 * for the vehicle settings. initEvent fills the profile views and wires the clicks. A new avatar
 * comes back through onActivityResult, either from the ImageSelector screen below API 24 or from
 * the system picker; getPic decodes it downsampled and records its path, and UploadTask posts it
 * to upload.php off the main thread.
 */
package com.android.newjetson.me;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.utils.CircleImageView;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.GlideLoader;
import com.android.newjetson.utils.MultipartEntity;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.top_action_back)
    ImageView mImage_back;
    @BindView(R.id.top_action_title)
    TextView mText_title;
    @BindView(R.id.account_setting_photo)
    LinearLayout mLin_account_photo;
    @BindView(R.id.account_rl_pwd)
    RelativeLayout mRl_pwd;
    @BindView(R.id.account_setting_find_car)
    RelativeLayout mRl_find;
    @BindView(R.id.account_setting_me_account)
    CircleImageView mImage_photo;
    @BindView(R.id.account_setting_me_name)
    TextView mText_name;
    @BindView(R.id.account_setting_me_mode)
    TextView mText_mode;
    @BindView(R.id.account_setting_me_email)
    TextView mText_email;
    @BindView(R.id.account_setting_me_female)
    TextView mText_female;
    @BindView(R.id.account_setting_me_male)
    TextView mText_male;
    @BindView(R.id.account_setting_me_phone)
    TextView mText_phone;
    @BindView(R.id.account_setting_me_birthday)
    TextView mText_birthday;
    @BindView(R.id.account_setting_me_logout)
    RelativeLayout mRl_logout;
    @BindView(R.id.setting_seekbar_sudu)
    SeekBar seek_sudu;
    @BindView(R.id.account_force_lin)
    LinearLayout accountForceLin;
    @BindView(R.id.account_force_view)
    View accountForceView;
    @BindView(R.id.account_sens_lin)
    LinearLayout accountSensLin;
    @BindView(R.id.account_sens_view)
    View accountSensView;
    @BindView(R.id.account_hover_speed_lin)
    LinearLayout accountHoverSpeedLin;
    @BindView(R.id.account_scooter_speed_lin)
    LinearLayout accountScooterSpeedLin;
    @BindView(R.id.setting_set_speed_text)
    TextView setting_set_speed_text;
    @BindView(R.id.hoverboard_speed_text1)
    TextView hoverboard_speed_text1;
    @BindView(R.id.hoverboard_speed_text2)
    TextView hoverboard_speed_text2;
    @BindView(R.id.hoverboard_speed_text3)
    TextView hoverboard_speed_text3;
    @BindView(R.id.hoverboard_speed_text4)
    TextView hoverboard_speed_text4;
    @BindView(R.id.hoverboard_speed_text5)
    TextView hoverboard_speed_text5;
    @BindView(R.id.scooter_speed_text1)
    TextView scooter_speed_text1;
    @BindView(R.id.scooter_speed_text2)
    TextView scooter_speed_text2;
    @BindView(R.id.scooter_speed_text3)
    TextView scooter_speed_text3;
    @BindView(R.id.scooter_speed_text4)
    TextView scooter_speed_text4;
    @BindView(R.id.scooter_speed_text5)
    TextView scooter_speed_text5;
    @BindView(R.id.scooter_speed_text6)
    TextView scooter_speed_text6;

    @BindView(R.id.main_bottom_main)
    RadioButton mainBottomMain;

    @BindView(R.id.main_bottom_challenges)
    RadioButton mainBottomChallenges;

    @BindView(R.id.main_bottom_friend)
    RadioButton mainBottomFriend;

    @BindView(R.id.main_bottom_me)
    RadioButton mainBottomMe;

    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;

    @BindView(R.id.main_bottom_sports)
    RadioButton mainBottomSports;

    @BindView(R.id.image_forece)
    ImageView imageForece;

    @BindView(R.id.image_sensitivity)
    ImageView imageSensitivity;

    @BindView(R.id.image_speed)
    ImageView imageSpeed;

    /**
     * Request code handed to ImageSelector in setPhoto and matched in the second branch of
     * onActivityResult; it differs from REQUEST_CODE_PICK_IMAGE (3), so the two result paths never
     * overlap.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Created anew on each onClick and reused by setLogout and TurnActivity through setClass, so
     * those two need a click to have run first or this field is still null.
     */
    Intent intent;
    private boolean isLogin;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Copies of the stored profile, filled once in initView; an absent key yields an empty string,
     * so the views show blank text rather than null.
     */
    private String email;
    private String sex;
    private String phone;
    private String name;
    private String uid;
    private String token;
    private String birthday;
    /**
     * 车辆设置
     */
    private String url;
    /**
     * POST body for getVehicleSet; getParams returns this field itself, so it is sent as it stands
     * when Volley builds the request body.
     */
    private Map<String, String> map;
    /**
     * Raw server values for drive force, steering sensitivity and top speed, kept so the seek bars
     * and the skill label are derived from the same numbers.
     */
    private int dongli;
    private int linmindu;
    private int sudu;


    /**
     * Local file of the current avatar; it is also the value reused when ImageSelector returns an
     * empty list.
     */
    private String path;
    private String path_internet;
    /**
     * Handed to ImageSelector as the already-chosen paths and cleared once a picked image decodes,
     * so the next selection starts empty.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private static final String TAG = AccountSettingActivity.class.getSimpleName();

    @BindView(R.id.setting_seekbar_force) SeekBar seek_dongli;
    @BindView(R.id.setting_seekbar_sensivity) SeekBar seek_linmindu;
    @BindView(R.id.liner_speed) LinearLayout liner_speed;
    @BindView(R.id.view_speed) View view_speed;
    @BindView(R.id.relat_skill) RelativeLayout relat_skill;
    @BindView(R.id.tt) TextView tt;
    @BindView(R.id.view_skill) View view_skill;
    @BindView(R.id.setting_scooter_seekbar_sudu) SeekBar settingScooterSeekbarSudu;
    @BindView(R.id.top_action_jiazai) ImageView topActionJiazai;
    @BindView(R.id.top_action_tv) TextView topActionTv;

    /**
     * The order matters: the layout must exist before ButterKnife binds the fields, and initView
     * must load the preferences and profile values before initEvent reads them. The keep-screen-on
     * flag lasts only while this window is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
    }

    /**
     * Reads the stored profile and disables every seek bar, so the settings are display-only. It
     * then picks which rows and speed labels to show from the vehicle type and the "per" unit
     * flag. It ends by starting the asynchronous settings request, whose reply fills the bars
     * later.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        seek_sudu.setEnabled(false);
        seek_dongli.setEnabled(false);
        seek_linmindu.setEnabled(false);
        settingScooterSeekbarSudu.setEnabled(false);

        //获取注册信息
        name = preferences.getString("name", "");
        email = preferences.getString("emil", "");
        phone = preferences.getString("phone", "");
        sex = preferences.getString("sex", "");
        token = preferences.getString("token", "");
        birthday = preferences.getString("birthday", "");
        isLogin = preferences.getBoolean("islogin", false);
        uid = preferences.getString("id", "");
        Log.v("Account=", "name=" + name + " email=" + email + " phone=" + phone + "  sex=" + sex + "  birthday=" + birthday);

        // A missing "per" key counts as mph, so a fresh install shows the mph labels and the
        // setting_set_speed title.
        boolean is_mph = preferences.getBoolean("per", true);

        // Type "4" gets the six-step scooter scale and no skill, force or sensitivity rows, with
        // one label set for mph and another for km/h.
        if ("4".equals(MainFragment.vehicle_type)) {
            //如果是滑板车
            relat_skill.setVisibility(View.GONE);
            view_skill.setVisibility(View.GONE);
            accountHoverSpeedLin.setVisibility(View.GONE);
            accountScooterSpeedLin.setVisibility(View.VISIBLE);
            accountForceLin.setVisibility(View.GONE);
            accountForceView.setVisibility(View.GONE);
            accountSensLin.setVisibility(View.GONE);
            accountSensView.setVisibility(View.GONE);

            if (is_mph) {
                setting_set_speed_text.setText(R.string.setting_set_speed);
                scooter_speed_text1.setText("5");
                scooter_speed_text2.setText("7");
                scooter_speed_text3.setText("9");
                scooter_speed_text4.setText("11");
                scooter_speed_text5.setText("13");
                scooter_speed_text6.setText("15+");
            } else {
                setting_set_speed_text.setText(R.string.setting_set_speed_kmh);
                scooter_speed_text1.setText("8");
                scooter_speed_text2.setText("11");
                scooter_speed_text3.setText("15");
                scooter_speed_text4.setText("18");
                scooter_speed_text5.setText("21");
                scooter_speed_text6.setText("25+");
            }

        } else if ("7".equals(MainFragment.vehicle_type) || "11".equals(MainFragment.vehicle_type) || "12".equals(MainFragment.vehicle_type) || "17".equals(MainFragment.vehicle_type)) {
            //这些车型不显示技能、速度、力量与灵敏度
            relat_skill.setVisibility(View.GONE);
            view_skill.setVisibility(View.GONE);
            liner_speed.setVisibility(View.GONE);
            view_speed.setVisibility(View.GONE);
            accountForceLin.setVisibility(View.GONE);
            accountForceView.setVisibility(View.GONE);
            accountSensLin.setVisibility(View.GONE);
            accountSensView.setVisibility(View.GONE);
        } else {
            accountHoverSpeedLin.setVisibility(View.VISIBLE);
            accountScooterSpeedLin.setVisibility(View.GONE);

            if ("13".equals(MainFragment.vehicle_type)) {
                //车型13不显示力量与灵敏度
                accountForceLin.setVisibility(View.GONE);
                accountForceView.setVisibility(View.GONE);
                accountSensLin.setVisibility(View.GONE);
                accountSensView.setVisibility(View.GONE);
            } else {
                //其他车型显示力量与灵敏度
                accountForceLin.setVisibility(View.VISIBLE);
                accountForceView.setVisibility(View.VISIBLE);
                accountSensLin.setVisibility(View.VISIBLE);
                accountSensView.setVisibility(View.VISIBLE);
            }

            if (is_mph) {
                setting_set_speed_text.setText(R.string.setting_set_speed);
                hoverboard_speed_text1.setText("4");
                hoverboard_speed_text2.setText("6");
                hoverboard_speed_text3.setText("8");
                hoverboard_speed_text4.setText("10");
                hoverboard_speed_text5.setText("12");
            } else {
                setting_set_speed_text.setText(R.string.setting_set_speed_kmh);
                hoverboard_speed_text1.setText("6");
                hoverboard_speed_text2.setText("10");
                hoverboard_speed_text3.setText("13");
                hoverboard_speed_text4.setText("16");
                hoverboard_speed_text5.setText("20");
            }
        }

        // Called last so the row visibility above is already set when the reply arrives; the call
        // returns at once, and the bars keep their layout values until the response is handled.
        getVehicleSet();

    }

    /**
     * Wires the click targets and fills the profile. When not logged in, only name and email are
     * blanked, and phone, birthday and sex keep whatever the layout holds.
     */
    private void initEvent() {
        mText_title.setText(R.string.accountsetting_title);
        mImage_back.setOnClickListener(this);
        mRl_pwd.setOnClickListener(this);
        mLin_account_photo.setOnClickListener(this);
        mRl_find.setOnClickListener(this);
        //设置个人信息
        if (isLogin) {
            if (TextUtils.isEmpty(name)) {
                mText_name.setText("");
            } else {
                mText_name.setText(name);
            }
            mText_email.setText(email);
            mText_phone.setText(phone);
            mText_birthday.setText(birthday);
            // Sex "2" marks female and "1" marks male; any other value, the empty string included,
            // leaves both unselected.
            mText_female.setSelected("2".equals(sex));
            mText_male.setSelected("1".equals(sex));
        } else {
            mText_name.setText("");
            mText_email.setText("");
        }
        mRl_logout.setOnClickListener(this);
        // A stored local avatar path wins over the remote URL, which is fetched only when no local
        // path is stored. If the local file fails to decode, nothing is shown in its place, and
        // getPic commits the same path again.
        path = preferences.getString("picture path", "");
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = getPic(path);
            if (bitmap != null) {
                mImage_photo.setImageBitmap(bitmap);
                pathList.clear();
            }
        } else {
            path_internet = preferences.getString("picture path internet", "");
            if (!TextUtils.isEmpty(path_internet)) {
                // Width and height 0 ask Volley for the image without resizing, and RGB_565 uses
                // two bytes per pixel; a failed fetch is ignored and the layout's default picture
                // stays.
                ImageRequest imageRequest = new ImageRequest(path_internet, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        mImage_photo.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                MyApplication.queue.add(imageRequest);
            }
        }
    }


    /**
     * POSTs uid, the vehicle type as carNum, and method getVehicleMode to vehicle.php. It maps the
     * reply onto zero-based seek bars: the scooter bar starts at speed 8, the hoverboard bar at 6,
     * the force bar at 0 and the sensitivity bar at 1. For example, maxSpeed 11 on type 4 sets
     * scooter progress 3.
     */
    private void getVehicleSet() {
        url = Constants.MY_BASE_URL + "vehicle.php";
        map = new HashMap<>();
        map.put("uid", uid);
        map.put("carNum", MainFragment.vehicle_type);
        map.put("method", "getVehicleMode");
        //发送POST请求，获取车辆配置信息。
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "sss==" + s);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // Any other status, or a missing or non-numeric field, leaves the
                            // views as they were; the exception is only printed, and fields parsed
                            // before the failure stay assigned.
                            if (jsonObject.getString("status").equals("0")) {
                                sudu = Integer.parseInt(jsonObject.getString("maxSpeed"));
                                dongli = Integer.parseInt(jsonObject.getString("drivingForce"));
                                linmindu = Integer.parseInt(jsonObject.getString("steeringSensitivity"));

                                if ("4".equals(MainFragment.vehicle_type)) {
                                    settingScooterSeekbarSudu.setProgress(sudu - 8);
                                } else {
                                    seek_sudu.setProgress(sudu - 6);
                                }
                                seek_dongli.setProgress(dongli);
                                seek_linmindu.setProgress(linmindu - 1);
                                // Skill label from the three values, with speed offset by 6 for
                                // every type. Force above 4, speed step above 5 or sensitivity
                                // step above 6 gives advanced. Force within 1 with both steps
                                // within 3 gives beginner, and the rest is intermediate. For
                                // example, maxSpeed 8, force 1 and sensitivity 3 give 2, 1 and 2,
                                // so beginner; force 3 with the same others gives intermediate.
                                if (dongli <= 4 && (sudu - 6) <= 5 && (linmindu - 1) <= 6) {
                                    if (dongli <= 1 && (sudu - 6) <= 3 && (linmindu - 1) <= 3) {
                                        mText_mode.setText(R.string.beginner);
                                    } else {
                                        mText_mode.setText(R.string.intermediate);
                                    }
                                } else {
                                    mText_mode.setText(R.string.advanced);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("volleyerror", "erro2=" + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };

        // Queued on the app's shared Volley queue, whose listeners run on the main thread, so they
        // may touch the views directly.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    private void carView() {

    }

    /**
     * The intent field is replaced on every click before the switch, while the photo branch builds
     * its own local Intent. Below API 24, the avatar goes through ImageSelector with single-select
     * crop and camera; from API 24 on, the system image picker is used. Each returns through a
     * different request code.
     */
    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.account_rl_pwd:
                startActivity(new Intent(this, AccountPasswordActivity.class));
                break;
            case R.id.account_setting_photo:
                if (Build.VERSION.SDK_INT < 24) {
                    setPhoto();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
                break;
            case R.id.account_setting_me_logout:
                // isExit is committed before setLogout, so the flag is saved before this activity
                // finishes and the login screen starts.
                preferences.edit().putBoolean("isExit", true).commit();
                setLogout();
                break;
            default:
                break;
        }

    }

    /**
     * Brings an existing MainActivity to the front with the given personal_mode extra rather than
     * stacking a new copy, then closes this screen; it reuses the intent field, so onClick must
     * have run before it.
     */
    public void TurnActivity(int personal) {
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("personal_mode", personal);
        startActivity(intent);
        finish();
    }

    /**
     * When the "facebook" preference is "yes", the login flag and views are reset only if the SDK
     * still holds an access token. Otherwise islogin is cleared and the avatar, name and email are
     * reset. Either way, the login screen opens and this activity finishes.
     */
    private void setLogout() {
        boolean logout = preferences.getString("facebook", "no").equals("yes");
        if (logout) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
                editor.putBoolean("islogin", false);
                editor.putString("facebook", "no");
                editor.commit();
                mImage_photo.setImageResource(R.mipmap.me_account);
                mText_name.setText("");
                mText_email.setText("");
            }
        } else {
            editor.putBoolean("islogin", false);
            editor.commit();
            mImage_photo.setImageResource(R.mipmap.me_account);
            mText_name.setText("");
            mText_email.setText("");
        }

        intent.setClass(this, LoginRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 从相册获取图片数据
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;//相册选取照片
    /**
     * Decodes an image file in two passes: the first reads only the size, and the second decodes
     * with inSampleSize set to the larger of height/480 and width/320. For a 1920x1080 photo that
     * is max(2, 6) = 6; for an image smaller than 480x320 both ratios are 0, which BitmapFactory
     * treats as 1. A non-empty filepath is committed as "picture path" before decoding, even when
     * the decode then returns null; an empty or null path returns null without touching
     * preferences.
     */
    public Bitmap getPic(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filepath)) {
            options.inJustDecodeBounds = true; // 设为 true 时:不获取图片，不分配内存，但会返回图片的高宽度信息
            // 如果不设为true,那么BitmapFactory.decodeFile(path, options);需要消耗很多内存
            BitmapFactory.decodeFile(filepath, options);
            editor.putString("picture path", filepath);
            editor.commit();
            int actualHeight = options.outHeight; // 获取图片高度
            int actualWidth = options.outWidth + 1; // 获取图片宽度
			/*
             * 设置图片的缩放比例并开辟内存存放缩放后图片
			 */
            options.inSampleSize = 1; // 默认像素压缩比例，不压缩
            int minHeight = 480;
            int minWidth = 320;
            // Both operands are int, so the division already truncates before Math.floor; for
            // example, a height of 1000 gives 2.
            int heightRatio = (int) Math.floor(options.outHeight / minHeight); // 计算像素高度压缩比例
            int widthRatio = (int) Math.floor(options.outWidth / minWidth); // 计算像素宽度压缩比例
            options.inSampleSize = Math.max(heightRatio, widthRatio); // 取较大的那个
            options.inJustDecodeBounds = false; // ！！！这里一点要设回false，因为之前我们将其设置成了true
            bitmap = BitmapFactory.decodeFile(filepath, options);
        }
        return bitmap;
    }

    /**
     * Directory given to ImageSelector as the save path for cropped or camera pictures.
     */
    private static final String LOCALPATH = "/ImageSelector/Pictures";//定义上传图片目录

    /**
     * Opens the ImageSelector screen in single-select crop mode with the camera shown, seeded with
     * pathList; the chosen path returns to onActivityResult under REQUEST_CODE.
     */
    private void setPhoto() {
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .crop()// 单选并裁剪
                .mutiSelectMaxSize(9)
                // 最大选择图片数量
                .pathList(pathList)
                // 所有已选图片的路径集合
                .filePath(LOCALPATH)
                // 图片的保存路径
                .showCamera()
                // 是否开启拍照
                .requestCode(REQUEST_CODE)
                // 拍照的requestCode
                .build();

        ImageSelector.open(AccountSettingActivity.this, imageConfig);   // 开启图片选择器
    }

    /**
     * Encodes the bitmap and posts it as a multipart form to upload.php on a background thread,
     * returning the response body or null; onPostExecute only logs the result, so the screen does
     * not change on success or failure.
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... bm) {
            if (bm[0] == null) {
                return null;
            } else {
                int i = 100;
                Bitmap bitmap = bm[0];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG ignores the quality value. Only if the result passes the size bound does the
                // loop switch to JPEG, dropping quality by 10 each pass. The bound counts whole
                // megabytes after integer division, so a 150.9 MB buffer counts as 150 and stops
                // the loop.
                bitmap.compress(Bitmap.CompressFormat.PNG, i, baos); // 压缩
                while (baos.size() / 1024 / 1024 > 150) {
                    i -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
                }

                InputStream in = new ByteArrayInputStream(baos.toByteArray());

                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.MY_BASE_URL + "upload.php");
                httppost.setHeader("Content-Type", "multipart/form-data; boundary=AaB03x");
                MultipartEntity reqEntity = new MultipartEntity();
                Log.d(TAG, "path=" + path);
                // The part's file name is the current time in milliseconds followed by .png, and
                // the stream holds whichever encoding the loop above left in the buffer.
                reqEntity.addPart(token, "upfile", System.currentTimeMillis() + ".png", in);
                httppost.setEntity(reqEntity);
                Log.i(TAG, "request " + httppost.getRequestLine());
                HttpResponse response = null;
                // A failed execute leaves response null, so reading is skipped and the method
                // closes both streams and returns null.
                try {
                    response = httpclient.execute(httppost);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (response != null) {

                    Log.i(TAG, "response " + response.getStatusLine().toString());

                    try {
                        InputStream inputStream = response.getEntity().getContent();
                        StringBuffer stringBuffer = new StringBuffer();
                        byte[] by = new byte[4096];
                        int len;

                        // The body is read in 4096-byte chunks, each turned into a String with the
                        // platform charset and appended in order.
                        while ((len = inputStream.read(by)) != -1) {
                            stringBuffer.append(new String(by, 0, len));
                        }
                        Log.d(TAG, "------" + stringBuffer.toString());
                        return stringBuffer.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "result=" + s);
        }
    }


    /**
     * Handles both image sources. From the system picker (code 3), the content Uri is turned into
     * a file path by getPath, then decoded, stored, shown and uploaded. A null data Intent throws
     * inside the try and is caught and logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                    String picturePath = getPath(this, selectedImage);
                    Bitmap bitmap = getPic(picturePath);
                    // Stored whatever the decode result, so a picked file that fails to decode
                    // still becomes the saved avatar path.
                    editor.putString("picture path", picturePath);
                    editor.commit();
                    Log.i("xuanzezhaopian", "path=" + bitmap);
                    if (bitmap != null) {
                        UploadTask uploadTask = new UploadTask();
                        uploadTask.execute(bitmap);
                        mImage_photo.setImageBitmap(bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag", e.getMessage());
                }
            } else {
                Log.i("liang", "失败");
            }
        }

        // ImageSelector returns its choice under "select_result", and the last entry becomes the
        // avatar. If the list is empty, path keeps its previous value, which is written back and
        // decoded again.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    Log.i(TAG, path);
                }
                this.pathList.clear();
                this.pathList.addAll(pathList);
                if (pathList.size() > 0) {
                    this.path = pathList.get(pathList.size() - 1);
                }
                editor.putString("picture path", this.path);
                editor.commit();
                Bitmap bitmap = getPic(this.path);
                if (bitmap != null) {
                    UploadTask uploadTask = new UploadTask();
                    uploadTask.execute(bitmap);
                    mImage_photo.setImageBitmap(bitmap);
                    // Clearing after a successful decode keeps the next ImageSelector session from
                    // starting with this picture already selected.
                    this.pathList.clear();
                }
            }
        }
    }


    /**
     * Resolves a picked image Uri to a file path. A null Uri gives null, and a scheme-less or file
     * Uri gives its own path. A content Uri is looked up in the MediaStore DATA column, and any
     * other scheme gives null.
     */
    public static String getPath(final Activity context, final Uri uri) {
        // check here to KITKAT or new version
        String selection = null;
        String[] selectionArgs = null;

        String imagePath = null;
        if (uri == null) {
            return imagePath;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor;
            // A document Uri's id is split on colons and its second part is used as the MediaStore
            // _ID; for example, "image:42" gives "42", and the query selects _id=42 among external
            // images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                // Because it's parsed as a MediaStore URI
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                selection = MediaStore.Images.Media._ID + "=?";
                selectionArgs = new String[]{id};
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, selection,
                        selectionArgs, null);
                int columnIndex = cursor.getColumnIndex(column[0]);

                // No matching row leaves imagePath null, which getPic then turns into a null
                // bitmap.
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                // Other content Uris are queried directly for the DATA column, reading the first
                // row.
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
            }

            // Closes the cursor left open by the non-document branch; the document branch has
            // already closed its own.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return imagePath;
    }
}
