package com.android.newjetson;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bluetooth.DiscoverActivity;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.loginandregister.LoginActivity;
import com.android.newjetson.music.MusicPlayerService;
import com.android.newjetson.setting.SettingActivity;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.welcome.BlueSearchConnectActivity;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does for the app that Robolectric leaves to the test: points the app at the
 * back-end stand-in, creates the services the app binds, follows each started activity into the
 * next screen, waits for replies and saves screenshots.
 */
public final class Host {
    private Host() {
    }

    /** Starts the back-end stand-in and points Constants at it, as the start does. */
    public static BackendStandIn backend() throws Exception {
        BackendStandIn server = new BackendStandIn(0);
        String base = server.baseUrl();
        Constants.MY_BASE_URL = base + "App3/Model/";
        Constants.MY_BASE_PIC_URL = base + "App/";
        Constants.PIC_URL = base;
        Constants.RECOMMEND_LINKED_URL = base + "AppAdmin/";
        return server;
    }

    /**
     * Held as a test class's {@code @Rule}: runs the back-end stand-in around each test, before the
     * class's own @Before, so that the app's URLs point at it and never at the vendor's host.
     */
    public static final class Backend extends ExternalResource {
        /** The running stand-in, for tests that read what it recorded. */
        public BackendStandIn server;

        @Override
        protected void before() throws Exception {
            server = backend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Grants the app these permissions, as the rider's answers to the system's prompts would. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Creates the app's services so that bindService reaches them, as the system would. */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: no vehicle connected yet (this static flag outlives a Robolectric test).
        MainFragment.isConnect = false;
        bind(app, new Intent(app, LFBluetootService.class), LFBluetootService.class);
        // MainFragment binds the music player by the action its manifest entry declares.
        bind(app, new Intent("player").setPackage(app.getPackageName()), MusicPlayerService.class);
    }

    private static <S extends Service> void bind(Application app, Intent intent, Class<S> type) {
        ServiceController<S> controller = Robolectric.buildService(type, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                controller.get().onBind(intent));
    }

    /** Signs a rider up on the back-end stand-in over HTTP, as SignUpActivity's register does. */
    public static void register(String firstName, String email, String password, String phone) throws Exception {
        String form = "method=register&firstName=" + firstName + "&lastName=Rider&birthday=1990-01-01&sex=1"
                + "&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password + "&phone=" + URLEncoder.encode(phone, "UTF-8");
        post("user.php", form);
    }

    /** Posts a form to a back-end script over HTTP, as a rider's phone does, and returns the reply, a success. */
    public static JSONObject post(String script, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.MY_BASE_URL + script).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes("UTF-8"));
        JSONObject reply = new JSONObject(new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        if (!"0".equals(reply.getString("status"))) throw new AssertionError(script + " refused: " + reply);
        return reply;
    }

    /** Uploads a finished ride of the logged-in rider over HTTP, as MapActivity's upload does. */
    public static void ride(long time, long seconds, double metres, double topSpeed) throws Exception {
        post("activityRoute.php", "method=upload&carNum=2&location=%5B%5D&token=" + MyApplication.preferences.getString("token", "")
                + "&time=" + time + "&timeLong=" + seconds + "&distance=" + metres + "&topSpeed=" + topSpeed);
    }

    /** Makes two registered riders friends over HTTP: the first asks, the second accepts. */
    public static void befriend(String email, String otherEmail, String password) throws Exception {
        befriend(session(email, password), session(otherEmail, password));
    }

    /** Makes two logged-in riders (their sessions) friends over HTTP: the first asks, the second accepts. */
    public static void befriend(JSONObject asker, JSONObject other) throws Exception {
        post("friend.php", "method=requestAdd&token=" + asker.getString("token") + "&friendId=" + other.getString("id"));
        post("friend.php", "method=confirmAdd&choose=Y&token=" + other.getString("token") + "&friendId=" + asker.getString("id"));
    }

    /** Logs a registered rider in over HTTP, as the rider's own phone would; returns the session: id and token. */
    public static JSONObject session(String email, String password) throws Exception {
        return post("user.php", "method=login&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password);
    }

    /** Signs a rider up (name@x.com, secret1) and logs in over HTTP, as that rider's own phone would; returns id and token. */
    public static JSONObject rider(String firstName, String phone) throws Exception {
        register(firstName, firstName + "@x.com", "secret1", phone);
        return session(firstName + "@x.com", "secret1");
    }

    /**
     * Logs in through LoginActivity as a rider does and follows it into MainActivity. The rider is
     * past the splash and the device search, which ask for the storage and location permissions.
     */
    public static MainActivity login(String email, String password) throws Exception {
        services();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edit_email, email);
        type(login, R.id.login_edit_pwd, password);
        click(login, R.id.login_login);
        idleUntil(login::isFinishing);
        return next(login);
    }

    /**
     * Pairs the phone with the vehicle from the device search, as a rider does: waits for the
     * scan to list it, taps it, types its password and follows the app into MainActivity.
     */
    public static MainActivity pair(VehicleStandIn vehicle) throws Exception {
        services();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<BlueSearchConnectActivity> controller = Robolectric.buildActivity(BlueSearchConnectActivity.class).setup();
        final BlueSearchConnectActivity search = controller.get();
        final ListView list = search.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list, 0, 0);
        typePassword(vehicle.password);
        idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        controller.pause().stop();
        MainActivity main = next(search);
        // The dashboard asks the vehicle for its id and modes 100 to 300 ms after it connects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /**
     * Connects the vehicle from the dashboard's device list as a rider does, once the start's
     * device search has set the Bluetooth service up: taps it, types its password and waits until
     * the list closes on the vehicle's id reply.
     */
    public static void connect(MainActivity main, VehicleStandIn vehicle) throws Exception {
        LFBluetootService.getInstent().initialize();
        click(main, R.id.main_connect_btn);
        ActivityController<DiscoverActivity> controller = Robolectric.buildActivity(DiscoverActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final ListView list = controller.get().findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list, 0, 0);
        typePassword(vehicle.password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(controller.get()::isFinishing);
        controller.pause().stop().destroy();
    }

    /** Types the password into the vehicle password dialog the app shows, and confirms it. */
    public static void typePassword(String password) throws Exception {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.age_num)).setText(password);
        dialog.findViewById(R.id.age_ok).performClick();
    }

    /**
     * Pairs with the vehicle, lets the dashboard learn the type its id gives and send its first
     * queries, and opens SettingActivity from the dashboard's settings button.
     */
    public static SettingActivity settings(VehicleStandIn vehicle, String type) throws Exception {
        MainActivity main = pair(vehicle);
        idleUntil(() -> type.equals(MainFragment.vehicle_type));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(main, R.id.main_blue_setting);
        return next(main);
    }


    /** The showing dialog that holds the view with that id (other screens' prompts may show too), or null. */
    public static Dialog shownDialog(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    /** The showing dialog that holds the view with that id; fails when none does. */
    public static Dialog dialogWith(int id) {
        Dialog found = shownDialog(id);
        if (found == null) throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        return found;
    }

    /** Runs the main looper, with short pauses for network threads, until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Opens the activity that the given one started last, once a reply has made it start one, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent;
        do { // permission requests go to the system's own screen, not to the app's
            if (shadowOf(from).peekNextStartedActivity() == null) idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The class name of the screen that the activity started last, taken off its list of starts. */
    public static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Closes an activity as the system does once it is finished (pause, stop, destroy), so that its
     * threads and receivers don't outlive the test.
     */
    public static void close(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().stop().destroy();
    }

    /** Clicks the shown view with that id (pages of a ViewPager repeat ids) and runs the looper. */
    public static void click(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the TextView with that id shows on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text that the TextView with that id shows in a row, a dialog's view tree or a screen's. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText with that id on the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types into the one-field dialog that a row or a control opened (a name, a password), confirms it and lets it act. */
    public static void enter(String text) {
        Dialog dialog = dialogWith(R.id.setting_modity_blue_name);
        ((EditText) dialog.findViewById(R.id.setting_modity_blue_name)).setText(text);
        dialog.findViewById(R.id.setting_modity_blue_name_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Puts a finger on the view at (x, y), in its own coordinates, lifts it there and runs the looper. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls a SwipeRefreshLayout down as a finger does, which starts its refresh. Its spinner tells
     * it that it has settled when a drawn frame ends its animation; Robolectric draws no frames, so
     * the end is told here.
     */
    public static void pullDown(ViewGroup layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], x, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(layout.getChildAt(1));
    }

    /** Brings the activity back to the front after the screen over it closed, as the system does. */
    public static void backToFront(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Slides the bar to that progress with one touch, as a rider does, and runs the looper. */
    public static void slide(SeekBar bar, int progress) {
        touch(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax(),
                bar.getHeight() / 2f);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Saves what the activity's window shows as target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Saves what a window's view tree shows (a dialog's, for one) as target/screens/name.png. */
    public static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
