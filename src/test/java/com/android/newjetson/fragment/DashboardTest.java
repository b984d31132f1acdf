/*
 * Feeds frames from a paired VehicleStandIn into the main tab and checks what the dashboard shows.
 * It runs on a fixed 360x640 dp xhdpi screen with native graphics. A scooter shows speed, battery
 * and lock state, then the disconnected state once it switches off. A hoverboard's speed readout
 * is held at a ceiling, and its low battery posts a notification. An e-bike ignores a frame too
 * short to read, and a tap on its battery opens a detail panel. The Dyu shows an expandable panel
 * of temperature, current, odometer, minutes and voltage. Each test queues frames, then idles the
 * main looper so they are handled before anything is asserted.
 */
package com.android.newjetson.fragment;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab's dashboard, fed by the frames the paired vehicle notifies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void liveDashboardShowsTheScooterFramesThenTheDisconnectedState() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install("00:11:22:33:44:04", "Jetson Scooter", "123456", "imoogoo-hx05");
        MainActivity main = Host.pair(scooter);
        scooter.sendSpeed(80, 250);
        scooter.sendBoardLock(true);
        // Both frames are queued before a single idle, so they are handled in order in one pass.
        shadowOf(Looper.getMainLooper()).idle();
        // A raw speed of 250 shows as 15.5 with MPH, and a battery of 80 fills both the percent
        // text and the seek bar.
        assertEquals("15.5", text(main, R.id.main_biao_ban_num));
        assertEquals("MPH", text(main, R.id.main_biao_ban_per));
        assertEquals("80%", text(main, R.id.main_battery_num));
        assertEquals(80, ((SeekBar) main.findViewById(R.id.battery_seekbar)).getProgress());
        assertEquals("Lock", text(main, R.id.ebike_track_ride_text));
        Host.screenshot(main, "dashboard-scooter");
        scooter.sendBoardLock(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unlock", text(main, R.id.ebike_track_ride_text));

        // Switching off clears the static isConnect flag, shows the connect prompt in place of the
        // speed block and returns the battery bar to 0.
        scooter.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainFragment.isConnect);
        assertTrue(main.findViewById(R.id.connect_your_product_text).isShown());
        assertFalse(main.findViewById(R.id.liner_main_speed).isShown());
        assertEquals(0, ((SeekBar) main.findViewById(R.id.battery_seekbar)).getProgress());
    }

    @Test
    public void hoverboardFramesCapTheSpeedAndLowBatteryPostsANotification() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:02", "Jetson V6", "123456", "HX2121");
        MainActivity main = Host.pair(board);
        board.sendBoardStatus(50, 250);
        shadowOf(Looper.getMainLooper()).idle();
        // Raw 250 shows 12.4 here, while 120 later shows 7.4, so the higher reading is held at a
        // ceiling rather than shown in full.
        assertEquals("12.4", text(main, R.id.main_biao_ban_num));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // At 50% nothing is posted; dropping to 9% posts exactly one notification, with
        // dian_liang_ti_xing as its text.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        board.sendBoardStatus(9, 120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7.4", text(main, R.id.main_biao_ban_num));
        assertEquals("9%", text(main, R.id.main_battery_num));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(main.getString(R.string.dian_liang_ti_xing), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void ebikePanelShowsItsFramesInTheUnitTheBikeReports() throws Exception {
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:44:07", "Jetson Adventure", "123456", "imoogoo-js12");
        MainActivity main = Host.pair(bike);
        // Before any status frame arrives, the unit reads kmh.
        assertEquals("kmh", text(main, R.id.main_biao_ban_per));
        bike.send(new byte[]{0x3A, 0x1A, 0x0D, 0x0A}); // too short to read: left alone
        // Status 64, 187, 52, 12345 shows as 64%, 18.7 on the dial, a 5.2km trip and a 1234.5km
        // odometer; the current frame's 7 shows as 7A.
        bike.sendEbikeStatus(64, 187, 52, 12345);
        bike.sendEbikeCurrent(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.7", text(main, R.id.main_biao_ban_num));
        assertEquals("64%", text(main, R.id.main_battery_num));
        Host.click(main, R.id.main_battery_num);
        // The panel has its own main_battery_num view, so its values are read through the dialog
        // rather than the activity.
        Dialog panel = Host.dialogWith(R.id.main_battery_num);
        assertTrue(panel.isShowing());
        assertEquals("64%", ((TextView) panel.findViewById(R.id.main_battery_num)).getText().toString());
        assertEquals("7A", ((TextView) panel.findViewById(R.id.main_current_num)).getText().toString());
        assertEquals("1234.5km", ((TextView) panel.findViewById(R.id.main_odo_num)).getText().toString());
        assertEquals("5.2km", ((TextView) panel.findViewById(R.id.main_trip_num)).getText().toString());

        // Raw 420 reads 30.0, so this bike's dial tops out at 30.0.
        bike.sendEbikeStatus(64, 420, 52, 12345);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.0", text(main, R.id.main_biao_ban_num));
    }

    @Test
    public void dyuPanelShowsTemperatureCurrentOdometerMinutesAndVoltage() throws Exception {
        VehicleStandIn dyu = VehicleStandIn.install("00:11:22:33:44:12", "Jetson Dyu", "123456", "imoogoo-js15");
        MainActivity main = Host.pair(dyu);
        dyu.sendDyuStatus(55, 200, 12, 30);
        dyu.sendOdometer(1000);
        dyu.sendCruise(true, 42);
        dyu.sendLockState(false, 520);
        shadowOf(Looper.getMainLooper()).idle();
        // The Dyu panel stays hidden until dyu_up_image is tapped.
        Host.click(main, R.id.dyu_up_image);
        assertTrue(main.findViewById(R.id.dyu_liner).isShown());
        assertEquals("12.4", text(main, R.id.main_biao_ban_num));
        // The other frames' readings show as follows: speed 200 as 12.4, odometer 1000 as
        // 62.0miles, cruise minutes 42 as 42min and the lock frame's 520 as 52.0V.
        assertEquals("86.0℉", text(main, R.id.dyu_temperature));
        assertEquals("12A", text(main, R.id.dyu_current));
        assertEquals("62.0miles", text(main, R.id.dyu_odo));
        assertEquals("42min", text(main, R.id.dyu_time));
        assertEquals("52.0V", text(main, R.id.dyu_voltage));
    }
}
