/*
 * Checks that each main-tab control writes the frame or text command its vehicle type expects,
 * pairing each vehicle through Host.pair. The Dyu locks with its six-digit password and toggles
 * walk mode from the state it reports. The hx06 board sends start or standby according to the
 * power state it reports. The js30 bike locks by text command, and its label follows the reply.
 * The js12 e-bike steps its gear from the gear it last reported, and the js13 Ion takes a
 * four-character lock. idleFor advances the main looper by the given milliseconds so delayed
 * writes go out.
 */
package com.android.newjetson.fragment;

import android.os.Looper;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab's vehicle controls: each sends the frame its vehicle type takes. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dyuScooterLocksWithItsLockPasswordAndTogglesWalkMode() throws Exception {
        VehicleStandIn dyu = VehicleStandIn.install("00:11:22:33:45:12", "Jetson Dyu", "123456", "imoogoo-js15");
        MainActivity main = Host.pair(dyu);
        Host.click(main, R.id.ebike_track_ride);
        Host.enter("123");
        // Three digits are refused with a toast; the six-digit entry that matches the password
        // given at install locks the scooter.
        assertEquals(main.getString(R.string.dyu_dialog_toast), ShadowToast.getTextOfLatestToast());
        Host.enter("123456");
        assertTrue(dyu.getWritten().contains("AA160B313233343536B0BB"));
        assertEquals(main.getString(R.string.dyu_lock_success), ShadowToast.getTextOfLatestToast());
        // A successful lock closes the password dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Host.click(main, R.id.ebike_track_ride);
        // A six-digit entry that differs from that password ends in a dialog that shows the error
        // text followed by what was typed.
        Host.enter("654321");
        TextView refusal = Host.dialogWith(R.id.tv_speed_value).findViewById(R.id.tv_speed_value);
        assertEquals(main.getString(R.string.error_code_text) + "654321", refusal.getText().toString());

        Host.click(main, R.id.gear_btn);
        assertTrue(dyu.getWritten().contains("AA050601A8BB"));
        // The reported cruise state flips the next gear tap to a different frame, so the toggle
        // follows what the scooter reports rather than its own last write.
        dyu.sendCruise(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(main, R.id.gear_btn);
        assertTrue(dyu.getWritten().contains("AA050600A9BB"));
    }

    @Test
    public void standbyAndStartFollowThePowerStateTheBoardReports() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:45:05", "Jetson V12", "123456", "imoogoo-hx06");
        MainActivity main = Host.pair(board);
        Host.click(main, R.id.main_btn);
        idleFor(300);
        // indexOf finds the first start frame, and the written entry right after it must be
        // "RDA+V8"; the two go out as a pair.
        int start = board.getWritten().indexOf("AA0F010BBB");
        assertEquals("RDA+V8", board.getWritten().get(start + 1));
        board.sendBoardLock(true); // F7 with digit 1: switched on, for every type but 4
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(main, R.id.main_btn);
        idleFor(300);
        // Once the board reports it is on, the same button sends the standby frame, followed by
        // "RDA+V9".
        int standby = board.getWritten().indexOf("AA0F000CBB");
        assertEquals("RDA+V9", board.getWritten().get(standby + 1));
    }

    @Test
    public void typeThirtyLocksByTextAndShowsTheStateItReplies() throws Exception {
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:45:30", "Jetson Rogue", "123456", "imoogoo-js30");
        MainActivity main = Host.pair(bike);
        // The label starts at "Lock". Each tap writes +LOCK=1 or +LOCK=0, and after the 400 ms
        // idle the label shows the opposite word.
        assertEquals("Lock", text(main, R.id.ebike_track_ride_text));
        Host.click(main, R.id.ebike_track_ride);
        idleFor(400);
        assertTrue(bike.getWritten().contains("+LOCK=1"));
        assertEquals("Unlock", text(main, R.id.ebike_track_ride_text));
        Host.click(main, R.id.ebike_track_ride);
        idleFor(400);
        assertTrue(bike.getWritten().contains("+LOCK=0"));
        assertEquals("Lock", text(main, R.id.ebike_track_ride_text));
    }

    @Test
    public void ebikeGearStepsFromTheGearTheBikeLastReported() throws Exception {
        final VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:45:07", "Jetson Adventure", "123456", "imoogoo-js12");
        MainActivity main = Host.pair(bike);
        Host.click(main, R.id.gear_btn);
        // The size is recorded right after the first tap, so the poll below only looks at writes
        // made after it.
        final int sent = bike.getWritten().size();
        // With no gear reported yet, the first tap writes +MODE=2.
        assertEquals("+MODE=2", bike.getWritten().get(sent - 1));
        // The bike's gear shows once the main tab's 5-second poll has read it back.
        Host.idleUntil(() -> bike.getWritten().subList(sent, bike.getWritten().size()).contains("+MODE?"));
        // One more idle lets the read-back reply be handled before the second tap, which then
        // writes +MODE=3.
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(main, R.id.gear_btn);
        assertTrue(bike.getWritten().contains("+MODE=3"));
    }

    @Test
    public void jetsonIonLocksWithFourCharactersAndScalesItsSpeed() throws Exception {
        VehicleStandIn ion = VehicleStandIn.install("00:11:22:33:45:17", "Jetson Ion", "123456", "imoogoo-js13");
        MainActivity main = Host.pair(ion);
        ion.sendSpeed(70, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // A speed reading of 100 shows as 10.4 for this type.
        assertEquals("10.4", text(main, R.id.main_biao_ban_num));
        Host.click(main, R.id.ebike_track_ride);
        Host.enter("123");
        // Three characters are refused with dialog_pwd_num_toast; four are accepted and written as
        // one frame.
        assertEquals(main.getString(R.string.dialog_pwd_num_toast), ShadowToast.getTextOfLatestToast());
        Host.enter("1234");
        assertTrue(ion.getWritten().contains("AA050931323334A2BB"));
    }
}
