package com.android.newjetson.setting;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Riding modes and limits (the frames, the saved mode and what sets the bars on opening) and the
 * units, which the e-bike types set on and read back from the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class RidingModesLimitsAndUnitsTest {

    /**
     * The rule supplies the backend whose server holds the saved modes read through
     * getVehicleMode.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * This is the logged-in user's id, used as the first key of every getVehicleMode read.
     */
    private String uid;

    @Before
    public void start() throws Exception {
        // Registering and logging in leaves the id preference that start reads on the next line.
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        Host.login("ann@example.com", "secret1");
        uid = MyApplication.preferences.getString("id", "");
    }

    /** The frames written since the given count, once the delayed ones are out. */
    static List<String> sentAfter(VehicleStandIn vehicle, int from) {
        // Advancing the main looper by 600 ms runs writes posted with a delay within that time, so
        // they are recorded before the list is cut.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> frames = vehicle.getWritten();
        // Only frames from index from onward are returned. Callers pass the size taken before
        // their action, so the result holds just what that action wrote.
        return frames.subList(from, frames.size());
    }

    static void confirm() {
        // Host.dialogWith finds the dialog holding the OK button. Clicking it and then idling lets
        // the confirmed setting be written before the caller continues.
        Host.dialogWith(R.id.blt_set_ok_fix).findViewById(R.id.blt_set_ok_fix).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ridingModesAndLimits() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        SeekBar speed = settings.findViewById(R.id.setting_seekbar_sudu);
        SeekBar force = settings.findViewById(R.id.setting_seekbar_force);
        SeekBar sensitivity = settings.findViewById(R.id.setting_seekbar_sensivity);

        // The frame count before the click is the starting index for sentAfter.
        int sent = board.getWritten().size();
        Host.click(settings, R.id.radio_inter);
        // Choosing the intermediate preset writes three frames in a fixed order: speed, force,
        // sensitivity.
        assertEquals(Arrays.asList("AA6F0A08BB", "AA5F0409BB", "AA7F0607BB"), sentAfter(board, sent));
        Host.idleUntil(() -> backend.server.getVehicleMode(uid, "1") != null);
        // The server keeps the mode as three strings (speed, force, sensitivity) under this user
        // and car type 1.
        assertArrayEquals(new String[]{"10", "4", "6"}, backend.server.getVehicleMode(uid, "1"));
        // The vehicle's F6 replies set the radio and the bars.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_inter)).isChecked());
        // The shown bars relate to the saved values by fixed offsets. The saved 10 appears as
        // speed bar 4 (10 minus 6), and the saved 6 appears as sensitivity bar 5 (6 minus 1).
        // Force is shown unchanged.
        assertEquals(4, speed.getProgress());
        assertEquals(4, force.getProgress());
        assertEquals(5, sensitivity.getProgress());

        // Each preset, once the server has it, reopens as itself.
        int[] presets = {R.id.radio_beginner, R.id.radio_advanced, R.id.radio_inter};
        // These are the force values each preset saves (beginner 1, advanced 6, intermediate 4).
        // The loop waits for them to know the server holds the new preset.
        int[] forces = {1, 6, 4};
        for (int i = 0; i < presets.length; i++) {
            sent = board.getWritten().size();
            Host.click(settings, presets[i]);
            sentAfter(board, sent);
            String savedForce = "" + forces[i];
            // Waiting on the force value keeps the loop from reading the previous preset's record.
            Host.idleUntil(() -> savedForce.equals(backend.server.getVehicleMode(uid, "1")[1]));
            // A fresh screen is built so that its opening state comes only from what was saved.
            SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
            SeekBar forceShown = reopened.findViewById(R.id.setting_seekbar_force);
            // The force bar is set after setup, so the loop waits for it to reach the saved force
            // before checking which radio is on.
            Host.idleUntil(() -> forceShown.getProgress() == Integer.parseInt(savedForce));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((RadioButton) reopened.findViewById(presets[i])).isChecked());
        }

        sent = board.getWritten().size();
        // Each slide raises a dialog, and confirm taps its OK before the next slide.
        Host.slide(speed, 7);
        confirm();
        Host.slide(force, 2);
        confirm();
        Host.slide(sensitivity, 8);
        confirm();
        // These are the three frames for speed bar 7, force bar 2 and sensitivity bar 8, in slide
        // order.
        assertEquals(Arrays.asList("AA6F0D07BB", "AA5F0209BB", "AA7F0907BB"), sentAfter(board, sent));
        Host.idleUntil(() -> "9".equals(backend.server.getVehicleMode(uid, "1")[2]));
        // The offsets give 7 plus 6 = 13 for speed and 8 plus 1 = 9 for sensitivity, while force 2
        // is saved as is.
        assertArrayEquals(new String[]{"13", "2", "9"}, backend.server.getVehicleMode(uid, "1"));
        // Bars set by hand that match no preset leave the advanced radio checked.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_advanced)).isChecked());

        // Opened again, the saved mode sets the bars.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // On opening, the bars follow the saved mode only after setup, so the test waits for the
        // speed bar first.
        SeekBar speedAgain = again.findViewById(R.id.setting_seekbar_sudu);
        Host.idleUntil(() -> speedAgain.getProgress() == 7);
        assertEquals(2, ((SeekBar) again.findViewById(R.id.setting_seekbar_force)).getProgress());
        assertEquals(8, ((SeekBar) again.findViewById(R.id.setting_seekbar_sensivity)).getProgress());
    }

    @Test
    public void nitroAdvancedSavesItsOwnTopSpeed() throws Exception {
        // Car type 14 is the code the picker stores for hoverboard_nitro.
        VehicleStandIn nitro = VehicleStandIn.install("00:11:22:33:44:66", "Nitro", "123456", "imoogoo-js18");
        SettingActivity settings = Host.settings(nitro, "14");
        int sent = nitro.getWritten().size();
        Host.click(settings, R.id.radio_advanced);
        assertEquals(Arrays.asList("AA6F1408BB", "AA5F0608BB", "AA7F0A07BB"), sentAfter(nitro, sent));
        Host.idleUntil(() -> backend.server.getVehicleMode(uid, "14") != null);
        // This type's advanced preset saves 20 as its speed, where car type 1's intermediate
        // preset saves 10.
        assertEquals("20", backend.server.getVehicleMode(uid, "14")[0]);
    }

    @Test
    public void scooterSpeedAndVolumeFrames() throws Exception {
        // Car type 4 is the picker's code for the electric scooter, which has its own speed and
        // volume bars.
        VehicleStandIn scooter = VehicleStandIn.install("00:11:22:33:44:77", "L8", "123456", "imoogoo-hx05");
        SettingActivity settings = Host.settings(scooter, "4");
        int sent = scooter.getWritten().size();
        Host.slide(settings.findViewById(R.id.scooter_setting_seekbar_sudu), 7);
        confirm();
        Host.slide(settings.findViewById(R.id.setting_seekbar_volume), 3);
        // For a volume slide to 3, the dialog shows 4 followed by a tab.
        assertEquals("4\t", ((TextView) Host.dialogWith(R.id.tv_speed_value).findViewById(R.id.tv_speed_value)).getText().toString());
        confirm();
        // Only two frames are written, speed then volume, with no force or sensitivity frame for
        // this type.
        assertEquals(Arrays.asList("AA6F0F06BB", "AA7F0408BB"), sentAfter(scooter, sent));
        Host.idleUntil(() -> backend.server.getVehicleMode(uid, "4") != null);
        // Scooter bar 7 saves 15, an offset of 8 rather than the board's 6.
        assertEquals("15", backend.server.getVehicleMode(uid, "4")[0]);

        // Opened again, the saved speed sets the scooter's own bar and mode.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SeekBar speedAgain = again.findViewById(R.id.scooter_setting_seekbar_sudu);
        Host.idleUntil(() -> speedAgain.getProgress() == 7);
        // For this scooter, reopening with saved bar 7 checks the intermediate radio.
        assertTrue(((RadioButton) again.findViewById(R.id.radio_inter)).isChecked());
    }

    @Test
    public void dyuSpeedFrame() throws Exception {
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:44:88", "Bike", "123456", "imoogoo-js15");
        SettingActivity settings = Host.settings(bike, "12");
        int sent = bike.getWritten().size();
        // The dyu bike, car type 12, writes one frame for its speed bar.
        Host.slide(settings.findViewById(R.id.dyu_setting_seekbar_sudu), 15);
        confirm();
        assertEquals(Arrays.asList("AA060614BEBB"), sentAfter(bike, sent));
        Host.idleUntil(() -> backend.server.getVehicleMode(uid, "12") != null);
        // Bar 15 saves 20 for this type.
        assertEquals("20", backend.server.getVehicleMode(uid, "12")[0]);
    }

    @Test
    public void modesNeedAConnection() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        // The settings screen is reached from the dashboard Host.pair opens, so the dashboard's
        // view of the connection applies to it.
        MainActivity main = Host.pair(board);
        // The vehicle falls silent, so the dashboard counts it as gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Host.click(main, R.id.main_blue_setting);
        SettingActivity settings = Host.next(main);
        int sent = board.getWritten().size();
        // With the vehicle counted as gone, the preset tap is refused. The radio stays unchecked,
        // the not-connected text fills the dialog, and no frame is written.
        Host.click(settings, R.id.radio_advanced);
        assertFalse(((RadioButton) settings.findViewById(R.id.radio_advanced)).isChecked());
        assertEquals(settings.getString(R.string.homefragment_dialog_isConnect),
                ((TextView) Host.dialogWith(R.id.tv_speed_value).findViewById(R.id.tv_speed_value)).getText().toString());
        assertTrue(sentAfter(board, sent).isEmpty());
    }

    @Test
    public void unitsAreReadFromAndSetOnTheEbike() throws Exception {
        // Car type 7 is the picker's code for the adventure e-bike, whose units are read from and
        // set on the vehicle.
        VehicleStandIn ebike = VehicleStandIn.install("00:11:22:33:44:57", "Ebike", "123456", "imoogoo-js12");
        SettingActivity settings = Host.settings(ebike, "7");
        RadioButton mph = settings.findViewById(R.id.radio_mph);
        // The km/h radio is checked only once the vehicle's unit reply has arrived, so the test
        // waits for it.
        Host.idleUntil(() -> ((RadioButton) settings.findViewById(R.id.radio_kmh)).isChecked());
        // The per preference is false for km/h and true for mph, as this check and the one after
        // the mph tap show.
        assertFalse(MyApplication.preferences.getBoolean("per", true));

        int sent = ebike.getWritten().size();
        Host.click(settings, R.id.radio_mph);
        // The 600 ms idle inside sentAfter is long enough for a poll frame to land among the
        // collected frames.
        List<String> frames = sentAfter(ebike, sent);
        frames.remove("+MODE?"); // the dashboard's gear poll, every 5 s for this type
        // Setting mph writes the set frame and then a query, and the reply to that query leaves
        // the mph radio checked.
        assertEquals(Arrays.asList("+UNIT=1", "+UNIT=?"), frames);
        assertTrue(mph.isChecked());
        assertTrue(MyApplication.preferences.getBoolean("per", false));
    }

    @Test
    public void boardUnitsChangeOnlyTheScale() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        // The top label of the speed scale reads 12 before the switch and 20 after it.
        assertEquals("12", text(settings, R.id.hoverboard_speed_text4));
        int sent = board.getWritten().size();
        Host.click(settings, R.id.radio_kmh);
        // No frame is written, because for this type the unit change stays in the app and only
        // rescales the labels.
        assertEquals(sent, board.getWritten().size());
        assertFalse(MyApplication.preferences.getBoolean("per", true));
        assertEquals("20", text(settings, R.id.hoverboard_speed_text4));
        assertEquals(settings.getString(R.string.setting_set_speed_kmh),
                text(settings, R.id.setting_set_speed_text));
    }
}
