/*
 * Runs the app from its launcher through pairing to a riding dashboard, in one Robolectric test
 * driven entirely on the main looper. A BackendStandIn is started before anything else, and it is
 * stopped in the finally block. Each screen comes from the intent the previous one started, so the
 * steps must run in order. The test waits on visible results such as list text, a shown dialog,
 * the static MainFragment.isConnect flag or a started intent before each next step, because the
 * app replies to the vehicle asynchronously.
 */
package com.android.newjetson;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.welcome.BlueSearchConnectActivity;
import com.android.newjetson.welcome.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: `mvn -B test -Dtest=Start`. Points the app at the back-end stand-in, puts
 * the vehicle stand-in (a scooter answering GETDEVID with imoogoo-js16, password 123456) in range,
 * launches LauncherActivity as the manifest does, lets the splash finish, grants the storage and
 * location permissions, then pairs as a rider does: the device search finds the vehicle, a tap
 * connects, the password goes in, and MainActivity shows the connected dashboard, which the
 * vehicle's status frame fills in. Each screen is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        BackendStandIn server = Host.backend();
        try {
            Host.services();
            // The third argument is the password that vehicle.password later returns, and it is
            // typed into the dialog below.
            VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "JS16", "123456", "imoogoo-js16");
            // The permissions are granted before LauncherActivity is built, so the launch already
            // sees them as held.
            Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Host.screenshot(screen, "01-launcher");
            // idleFor advances Robolectric's clock by 4 s and runs the main-looper tasks posted
            // with delays up to that point; a shorter wait could leave no started activity to read
            // on the next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The activity is built from the exact intent the launcher started, so its extras
            // carry over; getNextStartedActivity also consumes that intent.
            ActivityController<BlueSearchConnectActivity> search = Robolectric.buildActivity(
                    BlueSearchConnectActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
            screen = search.get();
            final ListView list = screen.findViewById(R.id.list_view);
            final TextView found = screen.findViewById(R.id.blue_connect_your_product_text);
            // The space in "1 " matters: a count such as "10 ..." or "12 ..." does not match, so
            // the wait ends only on exactly one found device.
            Host.idleUntil(() -> found.getText().toString().startsWith("1 "));
            Host.screenshot(screen, "02-BlueSearchConnectActivity");
            // Position 0 is the only row, which is the installed vehicle.
            list.performItemClick(list, 0, 0);
            // The dialog appears only after asynchronous work, so the test polls until it both
            // exists and is showing.
            Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.age_num)).setText(vehicle.password);
            // A dialog has its own window, so the screenshot is taken from its decor view rather
            // than from the activity.
            Host.screenshot(dialog.getWindow().getDecorView(), "03-password");
            dialog.findViewById(R.id.age_ok).performClick();
            // peekNextStartedActivity leaves the intent in place, so Host.next can still take it
            // afterwards.
            Host.idleUntil(() -> shadowOf(search.get()).peekNextStartedActivity() != null);
            // The search screen goes through pause and stop, as it would when the next activity
            // covers it.
            search.pause().stop();
            screen = Host.next(screen);
            assertTrue(screen instanceof MainActivity);
            // isConnect is static, so it is read directly rather than through the fragment
            // instance.
            Host.idleUntil(() -> MainFragment.isConnect);
            Host.screenshot(screen, "04-MainActivity-connected");
            vehicle.sendSpeed(80, 250);
            // idle() runs the queued main-looper work, so the status frame reaches the battery
            // view before the assertion; the first sendSpeed argument, 80, is expected to show as
            // "80%".
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("80%", ((TextView) screen.findViewById(R.id.main_battery_num)).getText().toString());
            Host.screenshot(screen, "05-MainActivity-riding");
        } finally {
            server.stop();
        }
    }
}
