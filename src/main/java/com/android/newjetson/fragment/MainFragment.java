/*
 * Runs the main dashboard screen of a Bluetooth-connected vehicle: it listens for
 * LFBluetootService broadcasts, decodes text replies and fixed-length binary frames into battery,
 * speed, gear, lock, odometer and temperature readouts, and sends commands back through the same
 * service when the user taps the gear, lock or power controls. The static vehicle_type code picks
 * which widgets vehicle_set_ui shows and how each frame is read; it is loaded from preferences in
 * onActivityCreated and then replaced by the device-id reply. The screen also drives local music
 * playback through MusicPlayerService with one shared Intent and a bound connection. It shows a
 * Google map whose location updates are saved as JSON in SharedPreferences, and it posts usage
 * data with Volley. The receiver lives from onAttach to onDestroy, while onCreateView builds
 * dialogs, views, location and music state in a fixed order because later steps read fields set by
 * earlier ones.
 */
package com.android.newjetson.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.bluetooth.BytesUtils;
import com.android.newjetson.bluetooth.DiscoverActivity;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.ebike.LocationActivity;
import com.android.newjetson.map.MapActivity;
import com.android.newjetson.music.MusicMedia;
import com.android.newjetson.music.MusicPlayerService;
import com.android.newjetson.setting.SettingActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
    View.OnClickListener {
  private String TAG = "MainFragment";
  /**
   * ButterKnife fills these view fields in onCreateView; they stay null until then, so nothing
   * that touches them may run earlier.
   */
  @BindView(R.id.main_connect_btn) Button mainConnectBtn;
  @BindView(R.id.mian_blue) ImageView mian_blue;
  @BindView(R.id.main_blue_setting) ImageView main_blue_setting;
  @BindView(R.id.relate_connect_bag) RelativeLayout relate_connect_bag;
  @BindView(R.id.connect_your_product_text) TextView connect_your_product_text;
  @BindView(R.id.mian_car_title) TextView mianCarTitle;
  @BindView(R.id.main_btn) Button mainBtn;
  @BindView(R.id.main_biao_ban_per) TextView mainBiaoBanPer;
  @BindView(R.id.main_biao_ban_num) TextView mainBiaoBanNum;
  @BindView(R.id.main_battery_num) TextView mainBatteryNum;
  @BindView(R.id.liner_main_speed) LinearLayout liner_main_speed;
  @BindView(R.id.ebike_track_ride) RelativeLayout ebike_track_ride;
  @BindView(R.id.ebike_track_ride_image) ImageView ebike_track_ride_image;
  @BindView(R.id.ebike_track_ride_text) TextView ebike_track_ride_text;
  @BindView(R.id.gear_btn) RelativeLayout gear_btn;
  @BindView(R.id.gear_btn_image) ImageView gear_btn_image;
  @BindView(R.id.gear_btn_text) TextView gear_btn_text;
  @BindView(R.id.liner_gear_location) LinearLayout liner_gear_location;
  @BindView(R.id.music_rotate) ImageView music_rotate;
  @BindView(R.id.music_rotate_1) Button music_rotate_1;
  @BindView(R.id.main_music_left) ImageView mainMusicLeft;
  @BindView(R.id.main_music_pause) ImageView mainMusicPause;
  @BindView(R.id.main_music_right) ImageView mainMusicRight;
  @BindView(R.id.main_music_next) ImageView mainMusicNext;
  @BindView(R.id.music_name) TextView music_name;
  @BindView(R.id.main_map_1) ImageView mainMap1;
  @BindView(R.id.main_map_speed_per) TextView mainMapSpeedPer;
  @BindView(R.id.main_map_speed_num) TextView mainMapSpeedNum;
  @BindView(R.id.relat_map_speed) RelativeLayout relat_map_speed;
  @BindView(R.id.main_sport_btn) Button main_sport_btn;
  @BindView(R.id.mian_1) LinearLayout mian1;
  @BindView(R.id.main_view_pager) ViewPager mainViewPager;
  @BindView(R.id.main_music) RelativeLayout mainMusic;
  @BindView(R.id.viewGroup) LinearLayout viewGroup;
  @BindView(R.id.battery_seekbar) SeekBar battery_seekbar;
  @BindView(R.id.dyu_up_image) ImageView dyu_up_image;
  @BindView(R.id.dyu_liner) LinearLayout dyu_liner;
  @BindView(R.id.dyu_temperature) TextView dyu_temperature;
  @BindView(R.id.dyu_current) TextView dyu_current;
  @BindView(R.id.dyu_odo) TextView dyu_odo;
  @BindView(R.id.dyu_time) TextView dyu_time;
  @BindView(R.id.dyu_voltage) TextView dyu_voltage;
  private LocationManager mLocationManager;
  private GoogleMap mMap;
  private Criteria criteria;
  private SupportMapFragment mapFragment;
  private GoogleApiClient mGoogleApiClient;
  private Marker marker;
  private MarkerOptions markerOptions;
  private CameraPosition cameraPosition;
  private View view;
  private int age;
  /**
   * Set true when the service broadcasts ACTION_BLE_CODE_OK and false on disconnect or no-data;
   * static, so every instance and other classes see the same flag. The lock dialog and
   * mapAndBiaoban read it.
   */
  public static boolean isConnect = false;
  /**
   * String code that selects the layout in vehicle_set_ui and the way each frame is decoded; "11"
   * holds only until onActivityCreated loads the saved type, and device-id replies overwrite it
   * later.
   */
  public static String vehicle_type = "11";
  /**
   * Multiplier applied to the raw speed of 0xA1 frames; every device-id case sets it to 1 except
   * imoogoo-js13, which sets 1.67.
   */
  public static double receive_data = 1;
  private ImageView mImageViews[];
  private int[] imgIdArray;
  private int textArray[];
  private int batteryIconArray[];
  private ImageView[] tips;
  private SharedPreferences preferences;
  /**
   * The last fix; onLocationChanged uses the old latitude and longitude as the start point of its
   * distance before overwriting them.
   */
  private double latitude, longitude, altitude, distance;
  private HashMap<String, String> map;
  private String id, device, area;
  private boolean isMap, is_mph, isMusic;
  private float x;
  private LatLng lalng, startLat;
  private ObjectAnimator indicatorAnimator;
  private Location mLocation;
  /**
   * Gates the debug log for ACTION_DATA_AVAILABLE in the receiver.
   */
  private boolean D = true;
  private MusicPlayerService musicPlayerService = null;
  private MediaPlayer mediaPlayer = null;
  private Intent intent = null;
  private ArrayList<MusicMedia> musicList = null;
  private ArrayList<Map<String, Object>> listems = null;
  private boolean isplay = false;
  private boolean isservicerunning = false;
  /**
   * Index into musicList of the current track; -1 means no track has been chosen, and in that
   * state play_pause does nothing once the first press is used up.
   */
  private int currentposition = -1;
  private boolean isExit = false;
  /**
   * While true, the next play press starts track 0 instead of resuming; reinit clears it when the
   * service is already playing.
   */
  private boolean isFirstMusic = true;
  private Dialog dialog_battery;
  /**
   * Set only when a type 2 (salesTrend) request answers with status "0".
   */
  private boolean isSave = false;
  /**
   * Makes the low-battery notification fire at most once per fragment instance, because nothing
   * shown here resets it.
   */
  private boolean isNoti = false;
  /**
   * These TextViews live inside the battery dialog and are found in batteryDialog, not bound by
   * ButterKnife; showDefaultView and the 3A frame handler write to them.
   */
  private TextView main_battery_num, main_current_num, main_odo_num, main_trip_num1;
  /**
   * dialog_current holds the last current reading from a 0x52 frame; licheng holds the two-byte
   * value taken from every 6-byte frame.
   */
  private int dialog_current, licheng;
  /**
   * Highest valueL/10 seen in 0xF1 frames, compared before valueL is clamped.
   */
  private double mSpeed;
  private String mac;
  /**
   * isStart decides which of two hex commands main_btn sends; is_lock, set by "+LOCK=" replies,
   * decides whether ebike_track_ride sends "+LOCK=0" or "+LOCK=1" for type 30.
   */
  private boolean isStart, is_lock;
  private Animation operatingAnim;
  private int valueBattery;
  /**
   * Factor applied to every speed and distance: 0.62 turns kilometres into miles, 1 leaves
   * kilometres; only set_per_ui changes it.
   */
  private float num = 0.62f;
  /**
   * Paths of every kept track in scan order, parallel to musicList; the whole list goes to the
   * service with each play request.
   */
  private ArrayList<String> musicUrl;
  /**
   * On connect, takes the service, its MediaPlayer and its current position, so the controls
   * continue from wherever the service already is.
   */
  private ServiceConnection conn = new ServiceConnection() {
    // --------ServiceConnection接口中的方法---------
    // 绑定Service时会调用此方法
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      // The cast only works because the bind intent targets MusicPlayerService, whose binder is a
      // musicBinder.
      musicPlayerService = ((MusicPlayerService.musicBinder) service).getPlayInfo();
      mediaPlayer = musicPlayerService.getMediaPlayer();
      Log.i("MusicPlayerService", "MusicActivity...onServiceConnected.......");
      currentposition = musicPlayerService.getCurposition();
    }

    // 解除绑定Service时会调用此方法
    @Override public void onServiceDisconnected(ComponentName name) {
      // Clearing the reference makes onDestroy skip unbindService.
      musicPlayerService = null;
    }
  };
  /**
   * The same request code is used for both the storage and the fine-location requests, so
   * onRequestPermissionsResult cannot tell them apart.
   */
  private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
  /**
   * Last gear reported by a "+MODE=" reply; it indexes gear_image and is the base from which the
   * gear button computes the next gear to send.
   */
  private Integer gear_num = 0;
  /**
   * Ten icons indexed by gear 0 to 9, built in initView.
   */
  private int[] gear_image;

  @Override public void onAttach(Context context) {
    // Registers on the host activity for bond changes and the service actions; paired with
    // unregisterReceiver in onDestroy, so the receiver outlives any recreation of the view.
    super.onAttach(context);
    final IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
    filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
    filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
    filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
    filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
    filter.addAction(LFBluetootService.ACTION_BLE_NO_DATA);
    getActivity().registerReceiver(mReceiver, filter);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // batteryDialog runs first so the dialog TextViews exist, and initView must come before init
    // and getLoginMsg because it sets preferences and mHandler.
    view = inflater.inflate(R.layout.fragment_main_new, container, false);
    ButterKnife.bind(this, view);
    batteryDialog();
    initView();
    initMyLocation();
    init();
    // A Thread may be started only once, so the NEW check keeps a recreated view from calling
    // start again, which would throw IllegalThreadStateException.
    if (thread.getState() == Thread.State.NEW) thread.start();

    // Only a logged-in user sends the analysis request.
    if (preferences.getBoolean("islogin", false)) getLoginMsg();
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the bound views exist when vehicle_set_ui applies the saved
    // type, which defaults to "2".
    vehicle_type = preferences.getString(Constants.PREFERENCES_CAR_TYPE, "2");
    vehicle_set_ui(vehicle_type);
  }

  private void initView() {
    // Created on the main thread, so the runnables posted later run there and may touch views.
    mHandler = new Handler();
    preferences = MyApplication.preferences;
    // The seek bar only displays battery level; disabling it stops the user from dragging it.
    battery_seekbar.setEnabled(false);
    // The info dialog is built once and reused; this fragment is the click listener for its five
    // buttons, dispatched in onClick.
    View vehicle_info_view = getActivity().getLayoutInflater().inflate(R.layout.activity_info_dialog, null);
    info_dialog_trip_btn = vehicle_info_view.findViewById(R.id.info_dialog_trip_btn);
    info_dialog_odo_btn = vehicle_info_view.findViewById(R.id.info_dialog_odo_btn);
    info_dialog_current_btn = vehicle_info_view.findViewById(R.id.info_dialog_current_btn);
    info_dialog_trip_btn.setOnClickListener(this);
    info_dialog_odo_btn.setOnClickListener(this);
    info_dialog_current_btn.setOnClickListener(this);

    vehicle_info_view.findViewById(R.id.info_dialog_cancel_btn).setOnClickListener(this);
    vehicle_info_view.findViewById(R.id.info_dialog_ok_btn).setOnClickListener(this);
    vehicle_info_dialog = new Dialog(getContext(), R.style.myStyle);
    vehicle_info_dialog.setContentView(vehicle_info_view);
    vehicle_info_dialog.setCanceledOnTouchOutside(false);

    Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro.ttf");
    mainBiaoBanPer.setTypeface(fontFace);
    mainBiaoBanNum.setTypeface(fontFace);
    mainBatteryNum.setTypeface(fontFace);
    // Indices follow the gear number in "+MODE=" replies, so a reply of 9 uses the last entry;
    // entries 0 and 1 share an icon.
    gear_image = new int[] {
        R.mipmap.gear_one_icon, R.mipmap.gear_one_icon, R.mipmap.gear_two_icon, R.mipmap.gear_three_icon,
        R.mipmap.gear_four_icon, R.mipmap.gear_five_icon, R.mipmap.gear_six_icon, R.mipmap.gear_seven_icon,
        R.mipmap.gear_eight_icon, R.mipmap.gear_nine_icon
    };

    batteryIconArray = new int[] {
        R.mipmap.battery, R.mipmap.battery10, R.mipmap.battery10, R.mipmap.battery40, R.mipmap.battery60,
        R.mipmap.battery80, R.mipmap.battery100
    };
    musicUrl = new ArrayList<>();
    // getInstent can return null, so the state check must sit inside the null check.
    if (LFBluetootService.getInstent() != null) {
      // 2 = connected
      if (LFBluetootService.getInstent().connectionState == 2) {
        LFBluetootService.getInstent().connect(LFBluetootService.getInstent().getConnectedAddress());
      }
    }
  }

  private void getLoginMsg() {
    // Sends the type 3 analysis request with the stored age, id and saved JSON location; device,
    // mac and problemType go as empty strings.
    age = preferences.getInt("age", 1);
    id = preferences.getString("id", "");
    area = preferences.getString("arrJson", "");
    appNumber(id, "", area, age + "", "", "", 3);
  }

  private void setXuanZhuan() {
    // A linear interpolator keeps the rotation at constant speed instead of easing in and out.
    operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.music_rotate);
    LinearInterpolator lin = new LinearInterpolator();
    operatingAnim.setInterpolator(lin);
  }

  /**
   * 位置字符串
   */
  private String arrJson(String latitude, String longitude) {
    // Builds {"latitude": ..., "longitude": ...} with string values, saves it under "arrJson" and
    // returns the same text; getLoginMsg later sends the saved copy as the area field.
    JSONObject object = new JSONObject();
    try {
      object.put("latitude", latitude);
      object.put("longitude", longitude);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // commit writes synchronously, so the value is on disk before the method returns.
    preferences.edit().putString("arrJson", object + "").commit();
    return object + "";
  }

  /**
   * Fills the shared map field with the common fields, and type picks the method name and id key:
   * 1 connectVehicle, 2 salesTrend with mac, 3 analysis with the id sent as "uid", 4 afterSales
   * with problemType and mac. Any other type sends only the common fields with no method.
   */
  private void appNumber(String id, String device, String area, String age, String mac, String problemType, int type) {
    String url = Constants.MY_BASE_URL + "user.php";
    map = new HashMap<>();
    map.put("device", device);
    map.put("area", area);
    map.put("age", age);
    map.put("platform", "Android");
    // 1-车辆连接调用2-销量情况调用3-app分析
    if (type == 1) {
      map.put("id", id);
      map.put("method", "connectVehicle");
    } else if (type == 2) {
      map.put("id", id);
      map.put("mac", mac);
      map.put("method", "salesTrend");
    } else if (type == 3) {
      map.put("uid", id);
      map.put("method", "analysis");
    } else if (type == 4) {
      map.put("problemType", problemType);
      map.put("id", id);
      map.put("mac", mac);
      map.put("method", "afterSales");
      Log.d(TAG, "problemType===" + problemType);
    }
    // Volley delivers the response on the main thread; only status "0" for a type 2 call has an
    // effect, and a body without "status" throws JSONException, which is caught and printed.
    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
      @Override public void onResponse(String s) {
        Log.d(TAG, "s=====appNumber" + s);
        try {
          JSONObject object = new JSONObject(s);

          if (object.getString("status").equals("0")) {
            if (type == 2) {
              isSave = true;
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, new Response.ErrorListener() {
      // Errors are only logged; the caller learns nothing of the failure.
      @Override public void onErrorResponse(VolleyError volleyError) {
        Log.e("volleyerror", "erro2=" + volleyError.getMessage());
      }
    }) {
      // Returns the map field itself, so the body holds whatever that field contains when Volley
      // builds the request.
      @Override protected Map<String, String> getParams() throws AuthFailureError {

        return map;
      }
    };
    // Queued on the app-wide Volley singleton.
    VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);
  }

  private void init() {
    // The permission request is asynchronous, so the check on the next lines still sees the old
    // state, and the music list stays empty on this run when the permission was missing.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(getActivity(), new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE
      }, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
      ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH);
    }
    // One Intent, limited to this package with action "player", is reused by every play and pause
    // call, so extras put by earlier calls stay on it.
    intent = new Intent();
    intent.setAction("player");
    intent.setPackage(getActivity().getPackageName());
    // Without storage permission the list is empty, and play_pause then shows the no-music toast.
    musicList = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED ? scanAllAudioFiles() : new ArrayList<MusicMedia>();
    listems = new ArrayList<Map<String, Object>>();
    Iterator<MusicMedia> iterator1 = musicList.iterator();

    // Copies each track's title, artist, album, duration, size and url into a map keyed by those
    // names.
    while (iterator1.hasNext()) {
      Map<String, Object> map = new HashMap<String, Object>();
      MusicMedia mp3Info = iterator1.next();
      map.put("title", mp3Info.getTitle());
      map.put("artist", mp3Info.getArtist());
      map.put("album", mp3Info.getAlbum());
      map.put("duration", mp3Info.getTime());
      map.put("size", mp3Info.getSize());
      map.put("url", mp3Info.getUrl());
      listems.add(map);
    }

    // A non-null static MediaPlayer means the service already ran in this process, so reinit
    // reconnects instead of waiting for the first press.
    if (MusicPlayerService.mediaPlayer != null) reinit();
    Log.i("MusicPlayerService", "MusicActivity...init done;.........");
  }

  private void reinit() {
    Log.i("MusicPlayerService", "reinit.........");
    // Marks the service as running so play_pause toggles pause and resume; if it is playing, shows
    // the playing icon and skips the first-play path, then binds to read the position.
    isservicerunning = true;

    if (MusicPlayerService.mediaPlayer.isPlaying()) {
      isplay = true;
      isFirstMusic = false;
      mainMusicPause.setImageResource(R.mipmap.main_music_start);
    }

    getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
  }

  /**
   * The first press plays track 0, or toasts if there are none; later presses pause when playing,
   * otherwise resume with MSG "2". With no running service, resume happens only if a track was
   * chosen.
   */
  public void play_pause() {
    if (isFirstMusic) {
      isFirstMusic = false;

      if (musicList.size() > 0) {
        currentposition = 0;
        player();
      } else Toast.makeText(getContext(), R.string.music_num_toast, Toast.LENGTH_SHORT).show();
    } else {
      Log.i("MusicPlayerService", "MusicActivity...play_pause........." + isplay);

      if (isservicerunning) {
        if (isplay) pause();
        else player("2");
      } else if (isplay) {
        pause();
      } else {
        Log.i("MusicPlayerService", "MusicActivity...notplay.........");
        if (currentposition != -1) player("2");
      }
    }
  }

  private void previousMusic() {

    // Stops at index 0 with a toast; there is no wrap to the last track.
    if (currentposition > 0) {
      currentposition--;
      player();
    } else Toast.makeText(getContext(), R.string.music_num_toast_first, Toast.LENGTH_SHORT).show();
  }

  private void nextMusic() {
    // Stops at the last index with a toast; on an empty list size minus 1 is -1, so every press
    // toasts.
    if (currentposition < (musicList.size() - 1)) {
      currentposition++;
      player();
    } else Toast.makeText(getContext(), R.string.music_num_toast_finally, Toast.LENGTH_SHORT).show();
  }

  private void player() {
    player(currentposition);
  }

  /**
   * Puts the position, its url, the whole musicUrl list and MSG "0" on the shared intent; the
   * service is started and then bound, so it keeps running after an unbind while the fragment
   * still gets the binder.
   */
  private void player(int position) {
    intent.putExtra("curposition", position);
    intent.putExtra("url", musicList.get(position).getUrl());
    intent.putExtra("musicUrl", musicUrl);
    intent.putExtra("MSG", "0");

    isplay = true;
    mainMusicPause.setImageResource(R.mipmap.main_music_start);

    // When the track has no album art, the previous artwork stays on the rotating image.
    String album_art = musicList.get(position).getAlbum_art();
    if (!TextUtils.isEmpty(album_art)) {
      Bitmap bm = BitmapFactory.decodeFile(album_art);
      BitmapDrawable bmpDraw = new BitmapDrawable(bm);
      music_rotate.setImageDrawable(bmpDraw);
    }

    getActivity().startService(intent);
    getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    Log.i("MusicPlayerService", "MusicActivity...bindService.......");
  }

  private void showInfo(String info) {
    Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
  }

  // 暂停
  private void pause() {
    // Only MSG changes to "1"; curposition and url from the last player call stay on the intent.
    intent.putExtra("MSG", "1");
    isplay = false;

    mainMusicPause.setImageResource(R.mipmap.main_music_pause);
    getActivity().startService(intent);
  }

  /**
   * Resumes with the given MSG, used with "2"; the position and url extras are not touched.
   */
  private void player(String info) {
    intent.putExtra("MSG", info);
    isplay = true;
    mainMusicPause.setImageResource(R.mipmap.main_music_start);
    getActivity().startService(intent);
  }

  /**
   * Queries external audio ordered by title key and keeps only files larger than 819200 bytes (800
   * × 1024), so a 500 KB clip is skipped. Each kept path is also appended to the musicUrl field,
   * so that list grows on every call.
   */
  public ArrayList<MusicMedia> scanAllAudioFiles() {
    ArrayList<MusicMedia> mylist = new ArrayList<MusicMedia>();
    Cursor cursor = getActivity().getContentResolver()
        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
    // An empty cursor skips the loop and returns an empty list.
    if (cursor.moveToFirst())
      do {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        String tilte = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
        int albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
        Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        // The album art query runs for every row, including rows the size filter then drops.
        String album_art = getAlbumArt(albumId);
        if (size > 1024 * 800)// 如果文件大于800K
        {
          MusicMedia musicMedia = new MusicMedia();
          musicMedia.setId(id);
          musicMedia.setArtist(artist);
          musicMedia.setSize(size);
          musicMedia.setTitle(tilte);
          musicMedia.setTime(duration);
          musicMedia.setUrl(url);
          musicMedia.setAlbum(album);
          musicMedia.setAlbumId(albumId);
          musicMedia.setAlbum_art(album_art);
          mylist.add(musicMedia);
          musicUrl.add(url);
        }
      } while (cursor.moveToNext());
    return mylist;
  }

  /**
   * Looks up the album_art column of albums/<id>; returns null when the album has no row or no
   * columns.
   */
  private String getAlbumArt(int album_id) {
    String mUriAlbums = "content://media/external/audio/albums";
    String[] projection = new String[] {
        "album_art"
    };
    Cursor cur = getActivity().getContentResolver()
        .query(Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)), projection, null, null, null);
    String album_art = null;
    if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
      cur.moveToNext();
      album_art = cur.getString(0);
    }
    cur.close();
    return album_art;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d(TAG, "requestCode=" + requestCode);
    // A denial is only logged; nothing falls back or asks again.
    if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
    }
  }

  private void initMyLocation() {
    // The LocationManager feeds getCurrentLocation; the GoogleApiClient callbacks in this class
    // are empty, so connecting it only opens the client.
    mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    mGoogleApiClient =
        new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    // The map is a child fragment of the layout inflated in onCreateView, so this lookup must run
    // after inflation; onMapReady is called once the map is ready.
    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);
    mGoogleApiClient.connect();
  }

  @Override public void onResume() {
    super.onResume();

    // Rereads the unit preference on every resume, defaulting to true (mph), so a change made in
    // the settings screen shows up on return.
    is_mph = preferences.getBoolean("per", true);
    set_per_ui(is_mph);
  }

  /**
   * Sets both speed labels and num; for example a raw speed of 100 is 10.0 km/h and shows as 6.2
   * MPH.
   */
  private void set_per_ui(boolean is_mph) {
    if (is_mph) {
      mainBiaoBanPer.setText("MPH");
      mainMapSpeedPer.setText("MPH");
      num = 0.62f;
    } else {
      mainBiaoBanPer.setText("kmh");
      mainMapSpeedPer.setText("kmh");
      num = 1f;
    }
  }

  private Handler mHandler;
  @SuppressLint("NewApi")
  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {

      final String action = intent.getAction();

      if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {

      } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action) || LFBluetootService.ACTION_BLE_NO_DATA.equals(
          action)) {
        // Disconnect and no-data both reset every readout and clear the connected flag.
        showDefaultView();
        isConnect = false;
      } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {

      } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {

        // The code-ok broadcast is the point treated as connected; showConnectUi then asks the
        // device for its id, gear and unit.
        isConnect = true;
        showConnectUi();
      } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
        if (D) Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
        String readMessage = "";
        byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
        try {
          readMessage = new String(data, "gbk");

          // Maps a device-id reply to vehicle_type and receive_data. HX2121 and HX2123 refresh the
          // UI at once; the imoogoo ids rely on the contains check after the switch.
          switch (readMessage) {
            case "HX2121":
              receive_data = 1;
              vehicle_type = "2";
              vehicle_set_ui(vehicle_type);
              break;
            case "HX2123":
              receive_data = 1;
              vehicle_type = "3";
              vehicle_set_ui(vehicle_type);
              break;

            case "+LOCK=0":
              is_lock = false;
              ebike_track_ride_text.setText(R.string.homefragment_lock);
              break;
            case "+LOCK=1":
              is_lock = true;
              ebike_track_ride_text.setText(R.string.homefragment_un_lock);
              break;
            case "imoogoo-js30":
            case "imoogoo-js32":
              // js30 and js32 also ask for the lock state; the "+LOCK=0" or "+LOCK=1" reply is
              // handled by the cases above.
              receive_data = 1;
              vehicle_type = "30";
              LFBluetootService.getInstent().sendString("+LOCK=?");

              break;
            case "imoogoo-js17":
              receive_data = 1;
              vehicle_type = "13";
              break;
            case "imoogoo-js18":
              receive_data = 1;
              vehicle_type = "14";
              break;
            case "imoogoo-js29":
              receive_data = 1;
              vehicle_type = "29";

              break;
            case "imoogoo-js40":
            case "imoogoo-js39":
            case "imoogoo-js38":
              receive_data = 1;
              vehicle_type = "38";
              break;
            case "imoogoo-js37":
              receive_data = 1;
              vehicle_type = "37";
              break;
            case "imoogoo-js16":
            case "imoogoo-js24":
              receive_data = 1;
              vehicle_type = "11";
              break;
            case "imoogoo-js28":
              receive_data = 1;
              vehicle_type = "28";
              break;
            case "imoogoo-js33":
              receive_data = 1;
              vehicle_type = "33";
              break;
            case "imoogoo-js26":
              receive_data = 1;
              vehicle_type = "21";
              break;
            case "imoogoo-hx03":
              receive_data = 1;
              vehicle_type = "1";
              break;
            case "imoogoo-hx07":
              receive_data = 1;
              vehicle_type = "6";
              break;
            case "imoogoo-hx05":
              receive_data = 1;
              vehicle_type = "4";
              break;
            case "imoogoo-js25":
            case "imoogoo-jsst01":
              receive_data = 1;
              vehicle_type = "20";
              break;
            case "imoogoo-js15":
              receive_data = 1;
              vehicle_type = "12";
              break;
            case "imoogoo-js12":
              receive_data = 1;
              vehicle_type = "7";
              break;
            case "imoogoo-js19":
              receive_data = 1;
              vehicle_type = "15";
              break;
            case "imoogoo-js20":
              receive_data = 1;
              vehicle_type = "16";
              break;
            case "imoogoo-hx06":
              receive_data = 1;
              vehicle_type = "5";
              break;
            case "imoogoo-js13":
              receive_data = 1.67;
              vehicle_type = "17";
              break;
            case "imoogoo-js11":
              receive_data = 1;
              vehicle_type = "18";
              break;
            case "imoogoo-js23":
              receive_data = 1;
              vehicle_type = "19";
              break;
            case "imoogoo-ex10":
            case "imoogoo-js34":
              receive_data = 1;
              vehicle_type = "10";
              break;
          }
          // Any text containing "imoogoo" refreshes the UI, so an unknown id redraws with the type
          // that was already set.
          if (readMessage.contains("imoogoo")) {
            vehicle_set_ui(vehicle_type);
            Log.i("readMessage", "=readMessage=" + readMessage);
          }
        } catch (UnsupportedEncodingException e1) {
          e1.printStackTrace();
        }

        // Only types 29, 7 and 30 read gear replies; for "+MODE=3" the character at index 6 is
        // '3', so gear_num becomes 3 and gear_image[3] is shown.
        if (vehicle_type.equals("29") || vehicle_type.equals("7") || vehicle_type.equals("30")) {
          if (readMessage.contains("+MODE=")) {
            gear_num = Integer.valueOf(readMessage.substring(6, 7));
            gear_btn_image.setImageResource(gear_image[gear_num]);
          }
        }
        if (vehicle_type.equals("29") || vehicle_type.equals("7") || vehicle_type.equals("30")) {

          // "+UNIT=0" stores per=false and switches to kmh; "+UNIT=1" below stores true and
          // switches to MPH, so the choice persists across launches.
          if ("+UNIT=0".equals(readMessage)) {
            preferences.edit().putBoolean("per", false).commit();
            set_per_ui(false);
          }
        }

        if (vehicle_type.equals("29") || vehicle_type.equals("7") || vehicle_type.equals("30")) {

          if ("+UNIT=1".equals(readMessage)) {
            preferences.edit().putBoolean("per", true).commit();
            set_per_ui(true);
          }
        }
        // The same variable now holds a string form of the raw bytes, used by the AA070A check.
        readMessage = BytesUtils.BytesToString(data);
        if (readMessage.length() >= 20) {
          if (readMessage.contains("AA070A")) {
            Log.i("readMessage", "=readMessage=" + readMessage);
            // Characters 6 to 8 equal to "01" show the password toast; "00" and any other value
            // show nothing.
            if (!readMessage.substring(6, 8).equals("00")) {

              if (readMessage.substring(6, 8).equals("01"))
                Toast.makeText(context, R.string.dyu_pwd_toast, Toast.LENGTH_SHORT).show();
            }
          }
        }
        // 10-byte frame: byte 1 is the command, and bytes 3 to 7 carry the fields; the start and
        // end markers are checked first.
        if (data.length == 10) {

          if ((data[0] & 0xff) == 0xAA && ((data[9] & 0xff) == 0xBB)) {
            int command = (data[1] & 0xff); // 获取指令值
            int value3 = (data[3] & 0xff);
            int i = (data[4] & 0xff);
            int value5 = (data[5] & 0xff);
            int value6 = (data[6] & 0xff);
            int value7 = (data[7] & 0xff);

            byte[] b = new byte[] {
                data[3], data[4]
            };
            byte[] a = new byte[] {
                data[4], data[5]
            };

            // Bytes 3 and 4 as one big-endian number; for example 0x01 0xF4 gives 500, shown by
            // 0xA4 as 50.0V.
            int value = ((b[0] & 0xff) << 8) | ((b[1] & 0xff));
            // Bytes 4 and 5 as the raw speed; byte 4 is shared with value, so the two overlap by
            // design of the frame read.
            int speed_value = ((a[0] & 0xff) << 8) | ((a[1] & 0xff));
            // Padding each byte to two hex digits keeps byte boundaries when the strings are
            // joined: 0x0A becomes "0a", not "a".
            String value3_str = Integer.toHexString(value3);
            if (value3_str.length() < 2) {
              value3_str = "0" + value3_str;
            }

            String value5_str = Integer.toHexString(value5);
            if (value5_str.length() < 2) {
              value5_str = "0" + value5_str;
            }
            String value6_str = Integer.toHexString(value6);
            if (value6_str.length() < 2) {
              value6_str = "0" + value6_str;
            }
            String value7_str = Integer.toHexString(value7);
            if (value7_str.length() < 2) {
              value7_str = "0" + value7_str;
            }
            // Bytes 5 to 7 joined as a 24-bit number; for example 00 01 2C gives "00012c" = 300,
            // which 0xA2 shows as 30.0km or 18.6miles.
            String odo_str = value5_str + value6_str + value7_str;
            float odo = Integer.parseInt(odo_str, 16);

            switch (command) {
              case 0xA1:
                // value3 comes from & 0xff, so it lies in 0..255; only the upper clamp can change
                // it, for example 0xC8 becomes 100.
                if (value3 < 0)
                  value3 = 0;
                else if (value3 > 100)
                  value3 = 100;
                // Types 12 and 20 read temperature and current; type 17 reads neither; every other
                // type takes the gear from the last hex digit of byte 7, so 0x03 shows the third
                // gear icon.
                if (!vehicle_type.equals("12") && !vehicle_type.equals("20")) {
                  if (!vehicle_type.equals("17")) {
                    // 档位值 07代表第7档
                    if (value7_str.endsWith("1")) {
                      gear_btn_image.setImageResource(gear_image[1]);
                    } else if (value7_str.endsWith("2")) {
                      gear_btn_image.setImageResource(gear_image[2]);
                    } else if (value7_str.endsWith("3")) {
                      gear_btn_image.setImageResource(gear_image[3]);
                    }
                  }
                } else {
                  // 温度 S4
                  double value_temperature = Integer.parseInt(value7_str, 16);
                  // Byte 7 is taken as Celsius and converted, so 25 shows as 77.0℉; byte 6 is the
                  // current in amps.
                  int value_current = Integer.parseInt(value6_str, 16);
                  // 华氏=摄氏×1.8+32
                  dyu_temperature.setText(String.format("%.1f", 32 + value_temperature * 1.8) + "℉");
                  // 电流 S3
                  dyu_current.setText(value_current + "A");
                }
                battery_seekbar.setProgress(value3);
                mainBatteryNum.setText(value3 + "%");
                double speed;
                // The raw speed is capped at 300 before the multiplier; for example 450 on
                // imoogoo-js13 becomes 300 × 1.67 = 501, shown as 50.1 km/h or 31.1 MPH.
                if (speed_value >= 300) {
                  speed = 300 * receive_data;
                } else {
                  speed = speed_value * receive_data;
                }
                mainBiaoBanNum.setText(String.format("%.1f", speed / 10 * num));
                mainMapSpeedNum.setText(String.format("%.1f", speed / 10 * num));
                float speed_new = (float) (speed / 10 * num);
                // 锁车标志 S3 0代表开锁 1代表关锁
                if (vehicle_type.equals("17")) {
                  if (value6_str.endsWith("0")) {
                    ebike_track_ride_text.setText(R.string.homefragment_lock);
                  } else if (value6_str.endsWith("1")) {
                    ebike_track_ride_text.setText(R.string.homefragment_un_lock);
                  }
                }

                break;
              case 0xa2:
                // The exact float comparison works because num is only ever set to the literals 1f
                // and 0.62f.
                if (num == 1)
                  dyu_odo.setText(String.format("%.1f", odo / 10 * num) + "km");
                else {
                  dyu_odo.setText(String.format("%.1f", odo / 10 * num) + "miles");
                }
                break;
              case 0xa3:
                if (!vehicle_type.equals("17")) {
                  // The second hex digit of byte 6 is the cruise flag, which sets is_cruise and
                  // colours the gear text; byte 7 is shown as minutes.
                  String cruise_flag = value6_str.substring(1, 2);
                  if (cruise_flag.equals("0")) {
                    is_cruise = false;
                    gear_btn_text.setTextColor(getResources().getColor(R.color.black));
                  } else if (cruise_flag.equals("1")) {
                    is_cruise = true;
                    gear_btn_text.setTextColor(getResources().getColor(R.color.light_red));
                  }
                  dyu_time.setText(Integer.parseInt(value7_str, 16) + "min");
                }
                break;
              case 0xa4:
                if (!vehicle_type.equals("17")) {
                  // For 0xA4 a last digit of 0 in byte 7 shows the unlock label and 1 the lock
                  // label, the opposite of the type 17 reading in 0xA1.
                  dyu_voltage.setText(String.format("%.1f", value / 10f) + "V");
                  if (value7_str.endsWith("0")) {
                    ebike_track_ride_text.setText(R.string.homefragment_un_lock);
                  } else if (value7_str.endsWith("1")) {
                    ebike_track_ride_text.setText(R.string.homefragment_lock);
                  }
                }
                break;
            }
          }
        }
        // 12-byte frame: bytes 4 to 9 are taken as characters, so 0x45 0x30 0x31 … reads "E01…"; a
        // byte 3 of 0x01 shows them in the error dialog, and any other value shows the
        // lock-success toast.
        if (data.length == 12) {

          if ((data[0] & 0xff) == 0xAA && ((data[11] & 0xff) == 0xBB)) {
            int command = (data[1] & 0xff); // 获取指令值
            int xiao_yan = (data[3] & 0xff);
            int yin_1 = (data[4] & 0xff);
            int yin_2 = (data[5] & 0xff);
            int yin_3 = (data[6] & 0xff);
            int yin_4 = (data[7] & 0xff);
            int yin_5 = (data[8] & 0xff);
            int yin_6 = (data[9] & 0xff);
            String yin_1_str = Integer.toHexString(yin_1);
            String yin_2_str = Integer.toHexString(yin_2);
            String yin_3_str = Integer.toHexString(yin_3);
            String yin_4_str = Integer.toHexString(yin_4);
            String yin_5_str = Integer.toHexString(yin_5);
            String yin_6_str = Integer.toHexString(yin_6);

            switch (command) {
              case 0xa5:

                String yin_da = yin_1_str + yin_2_str + yin_3_str + yin_4_str + yin_5_str + yin_6_str;

                String s1 = String.valueOf((char) yin_1);
                String s2 = String.valueOf((char) yin_2);
                String s3 = String.valueOf((char) yin_3);
                String s4 = String.valueOf((char) yin_4);
                String s5 = String.valueOf((char) yin_5);
                String s6 = String.valueOf((char) yin_6);

                Log.i("yin_da===", "yin_da=" + s1 + " " + s2 + " " + s3 + " " + s4 + " " + s5 + " " + s6 + " ");

                String error_code = s1 + s2 + s3 + s4 + s5 + s6;

                if (xiao_yan == 0x01) {

                  hint_dialog(error_code);
                } else {
                  Toast.makeText(context, R.string.dyu_lock_success, Toast.LENGTH_SHORT).show();
                }

                break;
            }
          }
        }
        // 6-byte frame: byte 1 is the command and bytes 2 and 3 the values; licheng joins them, so
        // 0x01 0x2C gives "012c" = 300.
        if (data.length == 6) {
          if ((data[0] & 0xff) == 0xaa && ((data[5] & 0xff) == 0xbb)) {
            int command = (data[0] & 0xff);
            int command1 = (data[1] & 0xff); // 获取指令值
            int valueH = (data[2] & 0xff);
            int valueL = (data[3] & 0xff);
            int i = (data[4] & 0xff);
            int i1 = (data[5] & 0xff);
            byte[] b = new byte[] {
                data[2], data[3]
            };
            int value = ((b[0] & 0xff) << 8) | ((b[1] & 0xff));
            Log.d(TAG, "command=" + command1 + "valueH=" + valueH + "valueL=" + valueL);
            String valueHi = Integer.toHexString(valueH);
            if (valueHi.length() < 2) {
              valueHi = "0" + valueHi;
            }
            String valueLi = Integer.toHexString(valueL);
            if (valueLi.length() < 2) {
              valueLi = "0" + valueLi;
            }
            String s = valueHi + "" + valueLi;
            licheng = Integer.parseInt(s, 16);
            switch (command1) {
              case 0xf1:
                if (valueH < 0) {
                  valueH = 0;
                } else if (valueH > 100) {
                  valueH = 100;
                }
                valueBattery = valueH;
                // mSpeed is compared before the clamp below, so it can hold values above 20.0.
                if (mSpeed < valueL / 10f) mSpeed = valueL / 10f;
                if (valueL < 0) {
                  valueL = 0;
                } else if (valueL > 200) {
                  valueL = 200;
                }
                // valueL is capped at 200; for example 150 shows as 15.0 kmh or 9.3 MPH.
                float b_speed = valueL / 10f * num;
                mainMapSpeedNum.setText(String.format("%.1f", valueL / 10f * num));
                mainBatteryNum.setText(valueH + "%");

                battery_seekbar.setProgress(valueH);
                // A battery of 10% or less raises the notification, which settingNotifiction
                // limits to once per instance.
                if (valueH <= 10) {
                  settingNotifiction();
                }
                mainBiaoBanNum.setText(String.format("%.1f", valueL / 10f * num));
                break;

              case 0xf6:
                // The first hex digit of byte 2 is the standby flag; 0x10 gives "1", so isStart
                // becomes true for types 13 and 18.
                String hil = valueHi.substring(0, 1);
                int standby = Integer.parseInt(hil, 16);
                Log.d(TAG, "standby==F6" + standby);
                if (vehicle_type.equals("13") || vehicle_type.equals("18")) {

                  if (standby == 0x00) {
                    isStart = false;
                  } else if (standby == 0x01) {
                    isStart = true;
                  }
                }
                break;
              case 0xf7:
                if (!vehicle_type.equals("13")) {
                  // The second hex digit of byte 3 is the switch state. Type 4 maps 1 to locked
                  // and 2 to unlocked and updates the label. Other types set isStart only from
                  // "1", and type 13 ignores the frame.
                  String kaiguanji = valueLi.substring(1, 2);
                  Log.d(TAG, "kaiguanji==F7" + kaiguanji);

                  if (vehicle_type.equals("4")) {
                    if (kaiguanji.equals("1")) {
                      ebike_track_ride_text.setText(R.string.homefragment_lock);
                      isStart = false;
                    } else if (kaiguanji.equals("2")) {
                      ebike_track_ride_text.setText(R.string.homefragment_un_lock);
                      isStart = true;
                    }
                  } else {
                    if ("1".equals(kaiguanji)) {
                      isStart = true;
                    } else {
                      isStart = false;
                    }
                  }
                }
                break;
            }
          }
        }
        // The 3A 1A … 0D 0A frame is recognised by its ends, and fields are read at fixed
        // offsets up to index 11, so a shorter packet is left alone.
        if (data.length >= 12 && (data[0] & 0xff) == 0x3A
            && ((data[1] & 0xff) == 0x1A)

            && (data[data.length - 2] & 0xff) == 0x0D
            && ((data[data.length - 1] & 0xff) == 0x0A)) {
          Log.v("readMessage", "ebike_readMessage=" + BytesUtils.BytesToString(data));
          int command = (data[2] & 0xff); // 获取指令值
          int battery = (data[4] & 0xff);
          int current = (data[5] & 0xff);
          byte[] b = new byte[] {
              data[5], data[6]
          };
          // Bytes 5 and 6 form the speed, while byte 5 alone is the current; the trip uses bytes 7
          // and 8, and the odometer uses bytes 9 to 11, so 00 27 10 gives 10000 = 1000.0 km.
          int value = ((b[0] & 0xff) << 8) | ((b[1] & 0xff));
          byte[] a = new byte[] {
              data[7], data[8]
          };
          // 行程
          int value_trip = ((a[0] & 0xff) << 8) | ((a[1] & 0xff));
          // 累计-里程
          int value_odo = (data[9] & 0xff) << 16 | (data[10] & 0xff) << 8 | (data[11] & 0xff);

          switch (command) {

            case 0x20:
              if (battery < 0) {
                battery = 0;
              } else if (battery > 100) {
                battery = 100;
              }
              // Only the upper bound applies to speed, so the display tops out at 30.0 km/h or
              // 18.6 miles/h.
              if (value > 300) {
                value = 300;
              }

              battery_seekbar.setProgress(battery);
              // Battery goes both to the main readout and to the battery dialog, which type 7
              // opens from main_battery_num.
              main_battery_num.setText(battery + "%");
              mainBatteryNum.setText(battery + "%");
              mainBiaoBanNum.setText(String.format("%.1f", value / 10f * num));
              mainMapSpeedNum.setText(String.format("%.1f", value / 10f * num));
              float temp = value / 10f * num;
              trip_num = String.format("%.1f", value_trip / 10f * num);
              odo_num = String.format("%.1f", value_odo / 10f * num);
              if (num == 1) {
                main_odo_num.setText(odo_num + "km");
                main_trip_num1.setText(trip_num + "km");
              } else {
                main_odo_num.setText(odo_num + "miles");
                main_trip_num1.setText(trip_num + "miles");
              }
              break;
            case 0x52:
              // A 0x52 frame only updates the current shown in the battery dialog.
              dialog_current = current;
              main_current_num.setText(dialog_current + "A");
              break;
          }
        }
      }
    }
  };

  @OnClick({
      2131690509, 2131690525, 2131690522, 2131690517, 2131690535, 2131690514, 2131690499, 2131690500,
      2131690512, 2131690498, 2131690526, 2131690527, 2131690528, 2131690523, 2131690520, 2131690511, 2131690521
  }) public void on_Click(View view) {
    // Dispatches clicks from the listed view ids by R.id; ids with no case fall to default and do
    // nothing.
    float X1 = (float) mainMusic.getTranslationX();
    float dyu_liner_X = (float) dyu_liner.getTranslationX();
    switch (view.getId()) {
      case R.id.main_connect_btn:
        startActivity(new Intent(getContext(), DiscoverActivity.class));
        break;
      case R.id.mian_blue:
        startActivity(new Intent(getContext(), DiscoverActivity.class));
        break;
      case R.id.main_blue_setting:
        startActivity(new Intent(getContext(), SettingActivity.class));
        break;
      case R.id.main_battery_num:
        // Only type 7 has the battery detail dialog.
        if (vehicle_type.equals("7")) dialog_battery.show();
        break;

      case R.id.main_map_1:
        // Toggles between the dashboard and the map, and mapAndBiaoban flips isMap each time.
        if (isMap) mapAndBiaoban(true);
        else mapAndBiaoban(false);
        break;
      case R.id.dyu_up_image:
        // Slides the info panel up from 1000 px below over 800 ms and makes it visible.
        ObjectAnimator an = ObjectAnimator.ofFloat(dyu_liner, "translationY", 1000, dyu_liner_X);
        an.setDuration(800);
        an.start();
        dyu_liner.setVisibility(View.VISIBLE);
        break;
      case R.id.gear_btn:
        if (vehicle_type.equals("20") || vehicle_type.equals("12")) {
          // Types 20 and 12 send one of two fixed hex commands chosen by is_cruise; the next 0xA3
          // frame updates the flag and the text colour.
          if (is_cruise) LFBluetootService.getInstent().sendHexString("AA050600A9BB");
          else LFBluetootService.getInstent().sendHexString("AA050601A8BB");
        }
        if (vehicle_type.equals("7")) {

          // Type 7 cycles 0 to 9 and wraps, so gear 8 sends "+MODE=9" and gear 9 sends "+MODE=0".
          // gear_num changes only when the reply arrives, and the background thread asks about
          // every 5 s.
          if (gear_num < 9) {
            LFBluetootService.getInstent().sendString("+MODE=" + (gear_num + 1));
          } else {
            LFBluetootService.getInstent().sendString("+MODE=" + 0);
          }
        } else if (vehicle_type.equals("29") || vehicle_type.equals("30")) {
          // Types 29 and 30 cycle 1 to 3: gear 2 sends 3, gear 3 sends 1, and gear 0 sends 1. The
          // query 300 ms later makes the icon follow the device's reply.
          if (gear_num <= 2) {
            LFBluetootService.getInstent().sendString("+MODE=" + (gear_num + 1));
          } else {
            LFBluetootService.getInstent().sendString("+MODE=" + 1);
          }
          mHandler.postDelayed(new Runnable() {
            @Override public void run() {
              LFBluetootService.getInstent().sendString("+MODE=?");
            }
          }, 300);
        }
        break;
      case R.id.ebike_track_ride:
        // Type 7 opens the location screen, and types 12, 20, 29 and 17 open the password dialog.
        // Type 30 sends the opposite of the current lock state and then asks again after 300 ms so
        // the label follows the reply.
        if (vehicle_type.equals("7")) {
          startActivity(new Intent(getContext(), LocationActivity.class));
        } else if (vehicle_type.equals("12") || vehicle_type.equals("20") || vehicle_type.equals("29")
            || vehicle_type.equals("17")) {
          set_dyu_lock();
        } else if (vehicle_type.equals("30")) {
          if (is_lock) {
            LFBluetootService.getInstent().sendString("+LOCK=0");
          } else {
            LFBluetootService.getInstent().sendString("+LOCK=1");
          }
          mHandler.postDelayed(new Runnable() {
            @Override public void run() {
              LFBluetootService.getInstent().sendString("+LOCK=?");
            }
          }, 300);
        }
        break;
      case R.id.main_btn:
        Log.i("main_btn", "main_btn=" + "main_btn");

        // Type 17 uses the password dialog. Other types send one of two fixed hex commands chosen
        // by isStart and colour the button; the 6-byte F6/F7 frames update isStart afterwards.
        if (vehicle_type.equals("17")) {
          set_dyu_lock();
        } else if (isStart) {
          mainBtn.setTextColor(getResources().getColor(R.color.black));
          LFBluetootService.getInstent().sendHexString("AA0F000CBB");

          if ("5".equals(vehicle_type) || "14".equals(vehicle_type)) {
            // Types 5 and 14 also need a text command 200 ms after the hex command.
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                LFBluetootService.getInstent().sendString("RDA+V9");
              }
            }, 200);
          }
        } else {
          mainBtn.setTextColor(getResources().getColor(R.color.light_red));
          LFBluetootService.getInstent().sendHexString("AA0F010BBB");
          if ("5".equals(vehicle_type) || "14".equals(vehicle_type)) {
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                LFBluetootService.getInstent().sendString("RDA+V8");
              }
            }, 200);
          }
        }
        break;
      case R.id.main_sport_btn:
        startActivity(new Intent(getContext(), MapActivity.class));
        break;

      case R.id.music_rotate_1:
        // Shows the music panel and hides the button that opened it.
        mainMusic.setVisibility(View.VISIBLE);
        music_rotate_1.setVisibility(View.GONE);
        break;
      case R.id.main_music_next:
        // Slides the music panel 500 px right over 500 ms, then hides it.
        TranslateAnimation animation = new TranslateAnimation(0, 500, 0, 0);
        animation.setDuration(500);
        mainMusic.startAnimation(animation);
        mainMusic.setVisibility(View.INVISIBLE);

        if (MusicPlayerService.mediaPlayer != null && MusicPlayerService.mediaPlayer.isPlaying()) {
        }
        break;
      case R.id.main_music_pause:
        play_pause();
        break;
      case R.id.main_music_left:
        previousMusic();
        break;
      case R.id.main_music_right:
        nextMusic();
        break;
      case R.id.dyu_ok:
        // Fades the info panel out over 800 ms and removes it from layout.
        AnimationSet aniSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(800);
        aniSet.addAnimation(aa);
        dyu_liner.startAnimation(aniSet);
        dyu_liner.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Last formatted trip and odometer strings from a 0x20 frame, already multiplied by num.
   */
  private String odo_num = "0";
  private String trip_num = "0";

  /**
   * Switches to the connected look, then sends three queries on the main-thread handler at 100,
   * 200 and 400 ms so they go out one after another. The receiver handles their replies: the
   * device id sets vehicle_type, "+MODE=" the gear and "+UNIT=" the unit.
   */
  private void showConnectUi() {

    mainBatteryNum.setVisibility(View.VISIBLE);
    mian_blue.setImageResource(R.mipmap.main_top_bluetooth_green);
    relate_connect_bag.setBackgroundResource(R.mipmap.new_main_connect_bag);
    connect_your_product_text.setVisibility(View.GONE);
    liner_main_speed.setVisibility(View.VISIBLE);
    mHandler.postDelayed(new Runnable() {

      @Override public void run() {

        LFBluetootService.getInstent().sendString("GETDEVID");
      }
    }, 100);
    mHandler.postDelayed(new Runnable() {

      @Override public void run() {

        LFBluetootService.getInstent().sendString("+MODE=?");
      }
    }, 200);
    mHandler.postDelayed(new Runnable() {

      @Override public void run() {

        LFBluetootService.getInstent().sendString("+UNIT=?");
      }
    }, 400);
  }

  private void showDefaultView() {
    // Returns every readout to zero and the disconnected background, using the current unit
    // suffix.
    battery_seekbar.setProgress(0);
    mainBatteryNum.setVisibility(View.GONE);
    relate_connect_bag.setBackgroundResource(R.mipmap.new_main_disconnect_bag);
    connect_your_product_text.setVisibility(View.VISIBLE);
    liner_main_speed.setVisibility(View.GONE);
    mainBiaoBanNum.setText("0");
    mian_blue.setImageResource(R.mipmap.mian_blue);
    mainBatteryNum.setText("0%");
    gear_btn_text.setTextColor(getResources().getColor(R.color.black));
    dyu_temperature.setText("℉");
    dyu_current.setText("0A");

    if (num == 1) {
      dyu_odo.setText("0km");
      main_odo_num.setText("0km");
      main_trip_num1.setText("0km");
    } else {
      dyu_odo.setText("0miles");
      main_odo_num.setText("0miles");
      main_trip_num1.setText("0miles");
    }

    dyu_time.setText("0min");
    dyu_voltage.setText("0V");
    // Type-specific resets: 11 and 7 reset the gear and the battery dialog fields, 12 and 17 the
    // lock label, and all others the standby text.
    if (vehicle_type.equals("11") || vehicle_type.equals("7")) {
      gear_btn_image.setImageResource(gear_image[0]);
      gear_btn_text.setText(R.string.ebike_main_fragment_gear);
      main_current_num.setText("0A");
      main_battery_num.setText("0%");
    } else if (vehicle_type.equals("12") || vehicle_type.equals("17")) {
      ebike_track_ride_text.setText(R.string.homefragment_un_lock);
    } else {
      mainBtn.setText(R.string.homefragment_Standby);
    }
  }

  /**
   * Which info row is chosen: 1 trip, 2 odometer, 3 current, as mapped in onClick.
   */
  private int select_type = 1;
  private ImageView info_dialog_trip_btn;
  private ImageView info_dialog_odo_btn;
  private ImageView info_dialog_current_btn;
  private Dialog vehicle_info_dialog;

  /**
   * Handles the buttons of the info dialog built in initView; OK and Cancel both just dismiss it,
   * and select_type keeps the last choice.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.info_dialog_trip_btn:
        select_vehicle_info(1);
        break;
      case R.id.info_dialog_odo_btn:
        select_vehicle_info(2);
        break;
      case R.id.info_dialog_current_btn:
        select_vehicle_info(3);
        break;
      case R.id.info_dialog_cancel_btn:
        vehicle_info_dialog.dismiss();
        break;
      case R.id.info_dialog_ok_btn:
        vehicle_info_dialog.dismiss();

        break;
    }
  }

  /**
   * Exactly one of the three rows is selected; any type other than 1 or 2 selects current.
   */
  private void select_vehicle_info(int type) {
    select_type = type;
    if (select_type == 1) {
      info_dialog_trip_btn.setSelected(true);
      info_dialog_odo_btn.setSelected(false);
      info_dialog_current_btn.setSelected(false);
    } else if (select_type == 2) {
      info_dialog_trip_btn.setSelected(false);
      info_dialog_odo_btn.setSelected(true);
      info_dialog_current_btn.setSelected(false);
    } else {

      info_dialog_trip_btn.setSelected(false);
      info_dialog_odo_btn.setSelected(false);
      info_dialog_current_btn.setSelected(true);
    }
  }

  /**
   * Groups types into layouts: 7, 29 and 30 get gear plus a location or lock button, 12 and 20
   * walk mode plus lock and the info panel arrow, and 11 and 17 a single gear or lock button. Type
   * 4 gets a lock button only; every other type gets the standby button.
   */
  private void vehicle_set_ui(String vehicle_type) {

    if (vehicle_type.equals("7") || vehicle_type.equals("29") || vehicle_type.equals("30")) {
      mainMusic.setVisibility(View.GONE);
      music_rotate_1.setVisibility(View.GONE);
      dyu_up_image.setVisibility(View.GONE);
      mainBtn.setVisibility(View.GONE);
      liner_gear_location.setVisibility(View.VISIBLE);
      ebike_track_ride.setVisibility(View.VISIBLE);
      gear_btn_image.setImageResource(gear_image[0]);
      gear_btn_text.setText(R.string.ebike_main_fragment_gear);
      if (vehicle_type.equals("7")) {
        ebike_track_ride_image.setImageResource(R.mipmap.new_location_icon);
        ebike_track_ride_text.setText(R.string.ebike_main_fragment_location);
      } else if (vehicle_type.equals("29") || vehicle_type.equals("30")) {
        ebike_track_ride_image.setImageResource(R.mipmap.lock_icon);
        ebike_track_ride_text.setText(R.string.homefragment_lock);
      }
    } else if (vehicle_type.equals("12") || vehicle_type.equals("20")) {
      mainMusic.setVisibility(View.GONE);
      music_rotate_1.setVisibility(View.GONE);
      dyu_up_image.setVisibility(View.VISIBLE);
      mainBtn.setVisibility(View.GONE);
      liner_gear_location.setVisibility(View.VISIBLE);
      ebike_track_ride.setVisibility(View.VISIBLE);
      gear_btn_image.setImageResource(R.mipmap.walk_mode_icon);
      gear_btn_text.setText(R.string.dyu_walk_mode_text);
      ebike_track_ride_image.setImageResource(R.mipmap.lock_icon);
      ebike_track_ride_text.setText(R.string.homefragment_lock);
    } else if (vehicle_type.equals("11") || vehicle_type.equals("17")) {
      mainMusic.setVisibility(View.GONE);
      music_rotate_1.setVisibility(View.GONE);
      dyu_up_image.setVisibility(View.GONE);
      mainBtn.setVisibility(View.GONE);
      liner_gear_location.setVisibility(View.VISIBLE);
      ebike_track_ride.setVisibility(View.VISIBLE);

      // 11 keeps only the gear button; 17 keeps only the lock button.
      if (vehicle_type.equals("11")) {
        gear_btn.setBackgroundResource(R.mipmap.new_main_btn);
        ebike_track_ride.setVisibility(View.GONE);
        gear_btn_image.setImageResource(gear_image[0]);
        gear_btn_text.setText(R.string.ebike_main_fragment_gear);
      } else {
        ebike_track_ride.setBackgroundResource(R.mipmap.new_main_btn);
        gear_btn.setVisibility(View.GONE);
        ebike_track_ride_image.setImageResource(R.mipmap.lock_icon);
        ebike_track_ride_text.setText(R.string.homefragment_lock);
      }
    } else {
      dyu_up_image.setVisibility(View.GONE);
      if (vehicle_type.equals("4")) {
        ebike_track_ride.setVisibility(View.VISIBLE);
        mainBtn.setVisibility(View.GONE);
        liner_gear_location.setVisibility(View.VISIBLE);
        ebike_track_ride.setBackgroundResource(R.mipmap.new_main_btn);
        gear_btn.setVisibility(View.GONE);
        ebike_track_ride_image.setImageResource(R.mipmap.lock_icon);
        ebike_track_ride_text.setText(R.string.homefragment_lock);
      } else {
        mainBtn.setVisibility(View.VISIBLE);
        liner_gear_location.setVisibility(View.GONE);
        mainBtn.setText(R.string.homefragment_Standby);
      }
      // Among the remaining types only 13 hides the button that opens the music panel.
      if (vehicle_type.equals("13")) {
        mainMusic.setVisibility(View.GONE);
        music_rotate_1.setVisibility(View.GONE);
      } else {
        mainMusic.setVisibility(View.GONE);
        music_rotate_1.setVisibility(View.VISIBLE);
      }
    }
  }

  private void set_dyu_lock() {
    // Builds the password dialog stretched to full width.
    final Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
    dialog.setContentView(R.layout.modity_blue_name_dialog);
    dialog.show();

    Window window = dialog.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.x = 0;
    wl.y = 0;
    // 以下这两句是为了保证按钮可以水平满屏
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialog.setCanceledOnTouchOutside(false);
    dialog.onWindowAttributesChanged(wl);
    TextView dialog_modity_name = dialog.findViewById(R.id.dialog_modity_name);
    final EditText editText = dialog.findViewById(R.id.setting_modity_blue_name);
    // Type 17 takes a visible 4-character code; every other type takes a masked 6-character code.
    if (vehicle_type.equals("17")) {
      editText.setFilters(new InputFilter[] {
          new InputFilter.LengthFilter(4)
      });
    } else {
      editText.setFilters(new InputFilter[] {
          new InputFilter.LengthFilter(6)
      });
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    dialog_modity_name.setText(R.string.dyu_dialog_lock_text);
    dialog.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String lock_pwd = editText.getText().toString().trim();

        // Types 12, 20, 29 and 30 need exactly 6 characters and type 17 exactly 4; other types
        // pass with any length the filter allows.
        if ((vehicle_type.equals("12") || vehicle_type.equals("20") || vehicle_type.equals("29")
            || vehicle_type.equals("30")) && (TextUtils.isEmpty(lock_pwd) || lock_pwd.length() != 6)) {

          Toast.makeText(getActivity(), R.string.dyu_dialog_toast, Toast.LENGTH_SHORT).show();
        } else if (vehicle_type.equals("17") && (TextUtils.isEmpty(lock_pwd) || lock_pwd.length() != 4)) {
          Toast.makeText(getActivity(), R.string.dialog_pwd_num_toast, Toast.LENGTH_SHORT).show();
        } else {

          // The command is sent only while connected; otherwise the dialog stays open with a
          // toast.
          if (isConnect) {
            String parseAscii = BytesUtils.parseAscii(lock_pwd);
            cheSuoPwd(parseAscii);

            dialog.dismiss();
          } else {
            Toast.makeText(getActivity(), R.string.homefragment_dialog_isConnect, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  /**
   * Takes two characters per field, so it needs at least 12 characters for types 12, 20, 29 and 30
   * and 8 for the others. The frame is the fixed header, pws, an XOR over the header and fields,
   * then "BB".
   */
  public void cheSuoPwd(String pws) {
    String h = pws.substring(0, 2);
    String n = pws.substring(2, 4);
    String l = pws.substring(4, 6);
    String x = pws.substring(6, 8);
    if (vehicle_type.equals("12") || vehicle_type.equals("20") || vehicle_type.equals("29") || vehicle_type.equals("30")) {
      String y = pws.substring(8, 10);
      String z = pws.substring(10, 12);
      String[] strHex = {
          "AA", "16", "0B", h, n, l, x, y, z
      };
      // The XOR covers the header bytes as well as the password fields.
      String xor = BytesUtils.xor(strHex);
      LFBluetootService.getInstent().sendHexString("AA160B" + pws + xor + "BB");
    } else {
      String[] strHex = {
          "AA", "05", "09", h, n, l, x
      };
      String xor = BytesUtils.xor(strHex);
      LFBluetootService.getInstent().sendHexString("AA0509" + pws + xor + "BB");
    }
  }

  private void settingNotifiction() {
    // Posts a vibrating, auto-cancelling low-battery notification at most once, with id 1.
    if (!isNoti) {
      isNoti = true;

      NotificationManager mNotificationManager =
          (NotificationManager) getActivity().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getContext());
      mBuilder.setContentText(getString(R.string.dian_liang_ti_xing))
          .setWhen(System.currentTimeMillis())
          // 设置该通知优先级
          .setPriority(Notification.PRIORITY_DEFAULT)
          // 设置这个标志当用户单击面板就可以让通知将自动取消
          .setAutoCancel(true)
          // 设置它为一个正在进行的通知。它们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备
          .setOngoing(false)
          // 向通知添加振动效果
          .setDefaults(Notification.DEFAULT_VIBRATE)

          .setSmallIcon(R.mipmap.battery10);
      Notification notify = mBuilder.build();
      mNotificationManager.notify(1, notify);
    }
  }

  private void batteryDialog() {
    // Builds the battery detail dialog once and keeps its four TextViews in fields, so frame
    // handlers can fill them while it is hidden.
    View vehicle_info_view = getActivity().getLayoutInflater().inflate(R.layout.main_battery_dialog, null);
    dialog_battery = new Dialog(getContext(), R.style.myStyle);
    dialog_battery.setContentView(vehicle_info_view);
    dialog_battery.setCanceledOnTouchOutside(true);
    main_battery_num = (TextView) dialog_battery.findViewById(R.id.main_battery_num);
    main_current_num = (TextView) dialog_battery.findViewById(R.id.main_current_num);
    main_odo_num = (TextView) dialog_battery.findViewById(R.id.main_odo_num);
    main_trip_num1 = (TextView) dialog_battery.findViewById(R.id.main_trip_num);
  }

  private void hint_dialog(String hint_code) {
    // Shows the error code from an 0xA5 frame with only an OK button; touches outside do not
    // dismiss it.
    final Dialog dialog = new Dialog(getContext());
    dialog.setContentView(R.layout.dialog_confirm);
    dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
    dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
    ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(getString(R.string.error_code_text) + hint_code);
    dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View arg0) {
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Unregisters the receiver from onAttach, unbinds only when the service is connected, and
    // removes location updates.
    getActivity().unregisterReceiver(mReceiver);
    if (musicPlayerService != null) {
      getActivity().unbindService(conn);
    }
    if (mLocationManager != null) {
      mLocationManager.removeUpdates(mLocationListener);
    }
    // The loop sees the flag only after its current sleep, so the thread can run up to 5 s longer.
    is_thread = false;
  }

  private void initMain_1() {
    // Builds five pager images and one dot each; the first dot starts selected.
    textArray = new int[] {
        R.string.car_selector_type_hoverboard_v5, R.string.car_selector_type_scooter_electric,
        R.string.car_selector_type_hoverboard_v6, R.string.car_selector_type_hoverboard_off_road,
        R.string.car_selector_type_hoverboard_v12
    };

    imgIdArray = new int[] {
        R.mipmap.mian_pager_1, R.mipmap.mian_pager_2, R.mipmap.mian_pager_3, R.mipmap.mian_pager_4, R.mipmap.mian_pager_5,
    };

    mImageViews = new ImageView[imgIdArray.length];

    for (int i = 0; i < mImageViews.length; i++) {
      ImageView imageView = new ImageView(getContext());
      mImageViews[i] = imageView;
      imageView.setBackgroundResource(imgIdArray[i]);
    }

    tips = new ImageView[imgIdArray.length];

    for (int i = 0; i < tips.length; i++) {

      ImageView imageView = new ImageView(getContext());
      imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));

      tips[i] = imageView;

      if (i == 0) {
        tips[i].setBackgroundResource(R.mipmap.main_guide_point);
      } else {
        tips[i].setBackgroundResource(R.mipmap.main_guide_point_1);
      }

      // These params replace the 10×10 ones set above when passed to addView, so each dot is
      // wrap_content with 5 px side margins.
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));

      layoutParams.leftMargin = 5;
      layoutParams.rightMargin = 5;

      viewGroup.addView(imageView, layoutParams);
    }

    mainViewPager.setAdapter(new MyAdapter());
    mainViewPager.addOnPageChangeListener(this);
  }

  @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override public void onPageSelected(int arg0) {
    // The modulo keeps the index inside the image array, so title and dot follow the page.
    setImageBackground(arg0 % mImageViews.length);
    mianCarTitle.setText(textArray[arg0 % mImageViews.length]);
  }

  @Override public void onPageScrollStateChanged(int arg0) {
  }

  private void setImageBackground(int selectItems) {
    for (int i = 0; i < tips.length; i++) {
      if (i == selectItems) {
        tips[i].setBackgroundResource(R.mipmap.main_guide_point);
      } else {
        tips[i].setBackgroundResource(R.mipmap.main_guide_point_1);
      }
    }
  }

  /**
   * Every 5 s, while type is 7, asks the device for its gear; it runs off the main thread and only
   * sends, leaving the reply to the receiver.
   */
  private Thread thread = new Thread(new Runnable() {

    @Override public void run() {
      try {
        while (is_thread) {
          Thread.sleep(5000);
          if (vehicle_type.equals("7")) {
            LFBluetootService.getInstent().sendString("+MODE?");
            Log.v("readMessage", "gear_num=" + String.valueOf(gear_num));
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  });
  /**
   * Declared after thread, but run() reads it only after construction, when this initializer has
   * already set true.
   */
  private boolean is_thread = true;
  private Handler handler = new Handler();

  /**
   * Serves the prebuilt image views; the modulo in every method maps each position onto the array.
   */
  public class MyAdapter extends PagerAdapter {
    @Override public int getCount() {
      return mImageViews.length;
    }

    @Override public boolean isViewFromObject(View arg0, Object arg1) {
      // Each page object is its view, so comparing identity is enough.
      return arg0 == arg1;
    }

    @Override public void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
    }

    /**
     * 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
     */
    @Override public Object instantiateItem(View container, int position) {
      ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
      return mImageViews[position % mImageViews.length];
    }
  }

  private boolean is_cruise = false;

  /**
   * The GoogleApiClient callbacks are empty; the client is only connected.
   */
  @Override public void onConnected(@Nullable Bundle bundle) {
  }

  @Override public void onConnectionSuspended(int i) {
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;

    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    int checkPermission =
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
      // Before Android M the permission is granted at install, so the request is made only on M
      // and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
        requestPermissions(new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
        }, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
      }
      Log.d(TAG, "申请权限！--onClick");
    } else {
      if (mMap != null) {
        Log.d(TAG, "有权限--onClick");
        checkPermission();
        // 显示可视位置
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.setMaxZoomPreference(20f);
        // 获取当前位置
        getCurrentLocation();
        // Centres the camera at zoom 13 on the last known location when one exists.
        if (mLocation != null) {
          LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
          mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
      }
    }
  }

  public void checkPermission() {
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * true shows the dashboard and clears isMap; false shows the map speed panel and makes the
   * dashboard background transparent so the map shows through.
   */
  private void mapAndBiaoban(boolean type) {
    if (type) {
      isMap = false;
      relat_map_speed.setVisibility(View.GONE);

      mainMap1.setSelected(isMap);
      mainBatteryNum.setTextColor(Color.WHITE);
      relate_connect_bag.getBackground().setAlpha(255);

      // Restores the connected or disconnected look according to isConnect.
      if (isConnect) {
        connect_your_product_text.setVisibility(View.GONE);
        liner_main_speed.setVisibility(View.VISIBLE);
        relate_connect_bag.setBackgroundResource(R.mipmap.new_main_connect_bag);
      } else {

        connect_your_product_text.setVisibility(View.VISIBLE);
        liner_main_speed.setVisibility(View.GONE);
        relate_connect_bag.setBackgroundResource(R.mipmap.new_main_disconnect_bag);
      }
    } else {
      isMap = true;
      connect_your_product_text.setVisibility(View.GONE);
      relat_map_speed.setVisibility(View.VISIBLE);

      mainMap1.setSelected(isMap);
      liner_main_speed.setVisibility(View.GONE);
      mainBatteryNum.setTextColor(Color.BLACK);
      relate_connect_bag.getBackground().setAlpha(0);
    }
  }

  private void getCurrentLocation() {
    // Registers for updates at least 6000 ms and 1 m apart from each enabled provider; when both
    // are on, the network fix read second replaces the GPS fix.
    boolean isGPSEnabled = mLocationManager.isProviderEnabled(mLocationManager.GPS_PROVIDER);
    boolean isNetworkEnabled = mLocationManager.isProviderEnabled(mLocationManager.NETWORK_PROVIDER);
    if (isGPSEnabled || isNetworkEnabled) {
      if (isGPSEnabled) {
        checkPermission();
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 1, mLocationListener);
        mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (mLocation != null) {
          Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
          longitude = mLocation.getLongitude();
          latitude = mLocation.getLatitude();
        }
      }
      if (isNetworkEnabled) {
        checkPermission();
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1, mLocationListener);
        mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (mLocation != null) {
          Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
          longitude = mLocation.getLongitude();
          latitude = mLocation.getLatitude();
        }
      }
    }
  }

  private LocationListener mLocationListener = new LocationListener() {

    @Override public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override public void onProviderEnabled(String s) {

    }

    @Override public void onProviderDisabled(String s) {

    }

    // 当坐标改变时触发此函数
    @Override public void onLocationChanged(Location location) {
      if (location != null) {
        // The previous latitude and longitude are the start point; before the first fix they are
        // 0,0, so the first distance is large.
        startLat = new LatLng(latitude, longitude);

        Log.d(TAG, "onLocationChanged2---latitude2=" + latitude + "longitude=" + longitude);
        mLocation = location;
        latitude = mLocation.getLatitude();
        longitude = mLocation.getLongitude();
        altitude = mLocation.getAltitude();
        lalng = new LatLng(latitude, longitude);
        Log.d(TAG, "onLocationChanged2---latitude3=" + latitude + "longitude=" + longitude);

        distance = getDistance(startLat, lalng);
        Log.d(TAG, "distance=" + distance);
        arrJson(latitude + "", longitude + "");
        // While not connected the stored latitude and longitude keys are cleared on each update.
        if (!isConnect) {
          preferences.edit().putString("latitude", "").commit();
          preferences.edit().putString("longitude", "").commit();
        }
        // A camera position is built only for a move of 1 to 10 m with accuracy better than 100 m.
        if (distance < 10 && distance >= 1 && mLocation.getAccuracy() < 100) {
          cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude))
              // Sets the new camera position
              .zoom(17) // Sets the zoom
              .bearing(0)
              .tilt(30) // Sets the tilt of the camera to 30 degrees
              .build();
        }
      }
    }
  };

  private void drawMarker(Location location, int pic) {
    // Clears the map and places a single marker, then animates to zoom 13.
    if (mMap != null) {
      mMap.clear();
      LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
      markerOptions =
          new MarkerOptions().position(gps).icon(BitmapDescriptorFactory.fromResource(pic)).title("Current Position");
      marker = mMap.addMarker(markerOptions);
      mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 13));
    }
  }

  /**
   * 两点距离
   */
  public double getDistance(LatLng start, LatLng end) {
    // Uses the spherical law of cosines with radius 6371 km and returns metres; two points 0.001°
    // of latitude apart give about 111 m. For equal points, rounding can push the acos argument
    // just above 1, giving NaN, which fails every range check in onLocationChanged.
    double radLat1 = Math.PI / 180 * start.latitude;
    double radLat2 = Math.PI / 180 * end.latitude;
    double radLon1 = Math.PI / 180 * start.longitude;
    double radLon2 = Math.PI / 180 * end.longitude;
    double earthRadius = 6371;
    double d = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
        + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon2 - radLon1)) * earthRadius;
    return 1000 * d;
  }
}
