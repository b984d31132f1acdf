/*
 * Drives two e-bike settings screens under Robolectric against a VehicleStandIn that is set up
 * from an address, name, password and type string. Each test checks both what the screen shows and
 * the exact frames or text commands that land in the vehicle's written list. The first test opens
 * the advanced settings through a password prompt and reads the magnet and speed values shown for
 * the bike. It then edits the assistant magnet, the wheel size and the speed bar, checking after
 * each change that the matching frame was written. The second test opens the cyclocomputer screen
 * and switches it from low to high.
 */
package com.android.newjetson.ebike;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.setting.SettingActivity;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-bike advanced settings behind the top password, and the cyclocomputer level. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsAndCyclocomputerTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void advancedSettingsBehindTheTopPassword() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        Host.login("ann@example.com", "secret1");
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        // Clearing the queue of started activities first means the null check after the wrong
        // password proves that entry opened nothing, rather than seeing an activity left over from
        // building the settings screen.
        shadowOf(settings).clearNextStartedActivities();
        Host.click(settings, R.id.setting_ebike_advance);
        Host.enter("0000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings).peekNextStartedActivity());
        // Of the two entries, only this one is accepted, and it starts the advanced screen that
        // the next line picks up.
        Host.enter("1663");
        AdvanceSettingActivity advanced = Host.next(settings);
        // Idling the main looper lets the screen apply what it has loaded before its fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", text(advanced, R.id.ebike_settings_magnet_starting));
        assertEquals("3", text(advanced, R.id.ebike_settings_magnet_assistant));
        assertEquals("6", text(advanced, R.id.ebike_settings_magnet_speed));
        SeekBar speed = advanced.findViewById(R.id.scooter_setting_seekbar_sudu);
        // The speed bar opens at 15 for this bike, which is the baseline the later slides move
        // away from.
        assertEquals(15, speed.getProgress());

        Host.click(advanced, R.id.liner_magnet_assistant);
        Host.enter("9");
        // The frame is checked before the label, so the test fails on a missing write even when
        // the label has updated.
        assertTrue(board.getWritten().contains("3A1A1F00050906000000CB18010D0A"));
        assertEquals("9", text(advanced, R.id.ebike_settings_magnet_assistant));
        // OK with no wheel tapped sends the wheel the bike has.
        Host.click(advanced, R.id.liner_wheel_image);
        Host.dialogWith(R.id.select_inch22).findViewById(R.id.ebike_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A count of exactly 2 shows that OK re-sent the same frame as the assistant edit, with
        // the wheel unchanged. A plain contains would already pass on the first send.
        assertEquals(2, Collections.frequency(board.getWritten(), "3A1A1F00050906000000CB18010D0A"));
        // The 300 ms idle lets any delayed write go out before the frame is looked for.
        Host.slide(speed, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(board.getWritten().contains("3A1A1F00050906000000A3F0000D0A"));
        assertEquals(10, speed.getProgress());
        Host.click(advanced, R.id.liner_wheel_image);
        Dialog wheels = Host.dialogWith(R.id.select_inch22);
        // The dialog reopens with 22 inch preselected, matching the wheel the earlier OK sent.
        assertTrue(wheels.findViewById(R.id.select_inch22).isSelected());
        wheels.findViewById(R.id.select_inch26).performClick();
        wheels.findViewById(R.id.ebike_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(board.getWritten().contains("3A1A1F00050906000000A5F2000D0A"));
        // Two changes before the bike's next status each send a ten-byte payload.
        Host.slide(speed, 12);
        Host.slide(speed, 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Only the frame for the last position, 11, is asserted; whether a frame was also written
        // for 12 is left unchecked.
        assertTrue(board.getWritten().contains("3A1A1F00050906000000ADFA000D0A"));
    }

    @Test
    public void cyclocomputer() throws Exception {
        VehicleStandIn ebike = VehicleStandIn.install("00:11:22:33:44:57", "Ebike", "123456", "imoogoo-js12");
        SettingActivity settings = Host.settings(ebike, "7");
        Host.click(settings, R.id.setting_ebike_cyclo);
        CyclocomputerActivity cyclo = Host.next(settings);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen opens with the low level selected, before anything is written.
        assertTrue(cyclo.findViewById(R.id.cyclo_low_btn).isSelected());
        Host.click(cyclo, R.id.cyclo_high_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The 400 ms idle gives the high choice time to write "+TIM=L7". After that the two
        // buttons swap their selection and the preview image shows q_3.
        assertTrue(ebike.getWritten().contains("+TIM=L7"));
        assertTrue(cyclo.findViewById(R.id.cyclo_high_btn).isSelected());
        assertFalse(cyclo.findViewById(R.id.cyclo_low_btn).isSelected());
        assertEquals(R.mipmap.q_3, shadowOf(((ImageView) cyclo.findViewById(R.id.iv_show)).getDrawable()).getCreatedFromResId());
    }
}
