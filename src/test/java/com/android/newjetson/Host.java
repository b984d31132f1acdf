package com.android.newjetson;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.bluetooth.LFBluetootService;
import com.android.newjetson.fragment.ChallengeFragment;
import com.android.newjetson.loginandregister.LoginActivity;
import com.android.newjetson.music.MusicPlayerService;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.welcome.BlueSearchConnectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /** Creates the app's services so that bindService reaches them, as the system would. */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        bind(app, LFBluetootService.class);
        bind(app, MusicPlayerService.class);
    }

    private static <S extends Service> void bind(Application app, Class<S> type) {
        Intent intent = new Intent(app, type);
        ServiceController<S> controller = Robolectric.buildService(type, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                controller.get().onBind(intent));
    }

    /** Signs a rider up on the back-end stand-in over HTTP, as SignUpActivity's register does. */
    public static void register(String firstName, String email, String password, String phone) throws Exception {
        String form = "method=register&firstName=" + firstName + "&lastName=Rider&birthday=1990-01-01&sex=1"
                + "&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password + "&phone=" + phone;
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.MY_BASE_URL + "user.php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes("UTF-8"));
        String reply = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        if (!reply.contains("\"status\":\"0\"")) throw new AssertionError(reply);
    }

    /** Logs in through LoginActivity as a rider does and follows it into MainActivity. */
    public static MainActivity login(String email, String password) throws Exception {
        services();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
        click(login, R.id.login_login);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * Pairs the phone with the vehicle from the device search, as a rider does: waits for the
     * scan to list it, taps it, types its password and follows the app into MainActivity.
     */
    public static MainActivity pair(VehicleStandIn vehicle) throws Exception {
        services();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final BlueSearchConnectActivity search = Robolectric.buildActivity(BlueSearchConnectActivity.class).setup().get();
        final ListView list = search.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list, 0, 0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.age_num)).setText(vehicle.password);
        dialog.findViewById(R.id.age_ok).performClick();
        idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return next(search);
    }

    /**
     * Opens MainActivity's Challenges tab and turns its circle to page 1, as its CHALLENGE tab does;
     * returns the ChallengeFragment shown there.
     */
    public static ChallengeFragment challengesPage(MainActivity main) {
        click(main, R.id.main_bottom_challenges);
        ((ViewPager) main.findViewById(R.id.circle_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof ChallengeFragment) return (ChallengeFragment) page;
            }
        }
        throw new AssertionError("no challenges page");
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

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Clicks the shown view with that id (pages of a ViewPager repeat ids) and runs the looper. */
    public static void click(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        View root = activity.getWindow().getDecorView();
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
