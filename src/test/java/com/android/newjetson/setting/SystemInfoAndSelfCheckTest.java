package com.android.newjetson.setting;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System info (versions) and the self-check (fault icons) from the vehicle's frames. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoAndSelfCheckTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /** The check_yes / check_no marks of the icons, as a string of y and n. */
    private static String marks(Activity screen, int... ids) {
        // Each icon contributes one character: y for check_yes, n for check_no, and ? for any
        // other drawable, so an unexpected image fails the comparison visibly.
        StringBuilder marks = new StringBuilder();
        for (int id : ids) {
            // The icon is identified by the resource id its drawable was created from, not by
            // comparing images.
            int res = shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
            marks.append(res == R.mipmap.check_yes ? 'y' : res == R.mipmap.check_no ? 'n' : '?');
        }
        return marks.toString();
    }

    @Test
    public void systemInfoAndSelfCheck() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        Host.click(settings, R.id.setting_lin_system_info);
        SystemInfoActivity info = Host.next(settings);
        board.sendVersions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2", text(info, R.id.setting_system_info_hard));
        assertEquals("1.5", text(info, R.id.setting_system_info_soft));

        Host.click(settings, R.id.setting_lin_check);
        CheckInfoActivity check = Host.next(settings);
        int[] icons = {R.id.resul1, R.id.resul2, R.id.resul3, R.id.resul4, R.id.resul5, R.id.resul6, R.id.resul7,
                R.id.resul8, R.id.resul9, R.id.resul10};
        // Opening the check screen writes the self-check query.
        assertTrue(board.getWritten().contains("AA8F010ABB"));
        // With no faults set, all ten icons read yes.
        assertEquals("yyyyyyyyyy", marks(check, icons));
        // A fault the vehicle reports later shows too.
        board.faults = 1 << 2;
        board.sendSelfCheck();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yynyyyyyyy", marks(check, icons));
        // A ten-byte status frame, as many bytes as icons, leaves the results as they are.
        board.sendSpeed(50, 250);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yynyyyyyyy", marks(check, icons));
    }

    @Test
    public void scooterVersionsAndFaultsFromItsStatusFrame() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install("00:11:22:33:44:99", "Scooter", "123456", "imoogoo-js16");
        // Hardware 21 and software 34 appear as 2.1 and 3.4, with a point placed between the two
        // digits.
        scooter.hardware = 21;
        scooter.software = 34;
        scooter.faults = 0x09;
        SettingActivity settings = Host.settings(scooter, "11");
        Host.click(settings, R.id.setting_lin_system_info);
        SystemInfoActivity info = Host.next(settings);
        Host.click(settings, R.id.setting_lin_check);
        CheckInfoActivity check = Host.next(settings);
        // Both screens are open before this single status frame is sent, so one frame updates them
        // both.
        scooter.sendCruise(false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.1", text(info, R.id.setting_system_info_hard));
        assertEquals("3.4", text(info, R.id.setting_system_info_soft));
        // The fault value 0x09 turns the current and brake icons to no and leaves the other three
        // at yes.
        assertEquals("ynyyn", marks(check, R.id.jetway_check_hall_result, R.id.jetway_check_current_result,
                R.id.jetway_check_motor_phase_result, R.id.jetway_check_acceleration_result, R.id.jetway_check_brake_result));
    }
}
