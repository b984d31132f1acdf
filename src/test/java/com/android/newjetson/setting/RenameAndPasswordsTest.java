package com.android.newjetson.setting;

import android.os.Looper;
import android.widget.EditText;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.ebike.AdvanceSettingActivity;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renaming the vehicle, its Bluetooth and lock passwords, and the e-bike top password. */
@RunWith(RobolectricTestRunner.class)
public class RenameAndPasswordsTest {

    private static final String MAC = "00:11:22:33:44:55";
    /**
     * The rule supplies the backend whose server the assertions read through backend.server.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /** Opens a password screen from its row and lets the vehicle's status reach it. */
    private static ModityBluePwdActivity passwordScreen(SettingActivity settings, int row, VehicleStandIn vehicle) throws Exception {
        // The row click starts the password screen, and Host.next then returns that started
        // screen, so the click has to come first.
        Host.click(settings, row);
        ModityBluePwdActivity screen = Host.next(settings);
        vehicle.sendSpeed(80, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * The three values go in exactly as given, so tests can pass a wrong old password, a differing
     * repeat or a short entry to reach each refusal in turn.
     */
    private static void type(ModityBluePwdActivity screen, String old, String first, String second) {
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText(first);
        ((EditText) screen.findViewById(R.id.edit_re_new_password)).setText(second);
        Host.click(screen, R.id.top_action_tv);
    }

    @Test
    public void renameAndChangeTheBluetoothPassword() throws Exception {
        VehicleStandIn board = VehicleStandIn.install(MAC, "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        Host.click(settings, R.id.setting_lin_rename);
        Host.enter(" Rocket ");
        // The server update is asynchronous, so the test idles until a record for MAC exists
        // before reading it.
        Host.idleUntil(() -> backend.server.getVehicle(MAC) != null);
        assertTrue(board.getWritten().contains("SN+Rocket"));
        assertEquals("Rocket", board.name);
        assertEquals("Rocket", backend.server.getVehicle(MAC)[0]);
        assertEquals(settings.getString(R.string.setting_rename_success), ShadowToast.getTextOfLatestToast());

        ModityBluePwdActivity screen = passwordScreen(settings, R.id.setting_lin_repwd, board);
        type(screen, "123456", "654321", "654321");
        // Only a successful change finishes the screen, so waiting on isFinishing marks the point
        // where the write is complete.
        Host.idleUntil(screen::isFinishing);
        assertEquals("654321", board.password);
        assertEquals("654321", backend.server.getVehicle(MAC)[1]);
        assertTrue(board.getWritten().contains("SC+654321"));
    }

    @Test
    public void bluetoothPasswordRefusals() throws Exception {
        VehicleStandIn board = VehicleStandIn.install(MAC, "Board", "123456", "imoogoo-hx03");
        ModityBluePwdActivity screen = passwordScreen(Host.settings(board, "1"), R.id.setting_lin_repwd, board);
        // Each refusal is identified by its toast: first a wrong old password, then a repeat that
        // differs in its last digit, then a four-digit entry.
        type(screen, "111111", "654321", "654321");
        assertEquals(screen.getString(R.string.password_old_pwd_error), ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "654321", "654320");
        assertEquals(screen.getString(R.string.password_new_pwd_not_match), ShadowToast.getTextOfLatestToast());
        type(screen, "123456", "6543", "6543");
        assertEquals(screen.getString(R.string.blue_pwd_num_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("123456", board.password);
        assertNull(backend.server.getVehicle(MAC));
    }

    @Test
    public void lockPassword() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install(MAC, "Scooter", "123456", "imoogoo-js29");
        ModityBluePwdActivity screen = passwordScreen(Host.settings(scooter, "29"), R.id.setting_lin_lock, scooter);
        type(screen, "123456", "111222", "111222");
        Host.idleUntil(screen::isFinishing);
        assertTrue(scooter.getWritten().contains("AA1711313233343536313131323232A8BB"));
        assertEquals("111222", scooter.lockPassword);
        // The server record can arrive after the screen finishes, so this waits again before
        // reading index 2.
        Host.idleUntil(() -> backend.server.getVehicle(MAC) != null);
        assertEquals("111222", backend.server.getVehicle(MAC)[2]);
        assertEquals(screen.getString(R.string.password_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourDigitLockPasswordRefusedThenChanged() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install(MAC, "Scooter", "123456", "imoogoo-js13");
        // This model's lock password is set to four digits before the screen opens. Here a
        // four-digit new password is accepted, whereas the Bluetooth screen refuses four digits.
        scooter.lockPassword = "1234";
        ModityBluePwdActivity screen = passwordScreen(Host.settings(scooter, "17"), R.id.setting_lin_lock, scooter);
        type(screen, "4321", "9876", "9876");
        // The wrong old password 4321 is refused with the dyu toast. The wait is on that toast
        // because it may not appear straight away.
        Host.idleUntil(() -> screen.getString(R.string.dyu_pwd_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("1234", scooter.lockPassword);
        // Retyping with the right old password succeeds on the same screen, which is still open.
        type(screen, "1234", "9876", "9876");
        Host.idleUntil(screen::isFinishing);
        assertTrue(scooter.getWritten().contains("AA060D3132333439383736A5BB"));
        assertEquals("9876", scooter.lockPassword);
    }

    @Test
    public void topPassword() throws Exception {
        // The top password is saved under the logged-in user's id, so an account is registered and
        // logged in first.
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        Host.login("ann@example.com", "secret1");
        VehicleStandIn board = VehicleStandIn.install(MAC, "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        Host.click(settings, R.id.setting_ebike_advance);
        // 1663 passes the advanced-settings prompt at this point and is then used as the old
        // password on the change screen.
        Host.enter("1663");
        AdvanceSettingActivity advanced = Host.next(settings);
        Host.click(advanced, R.id.liner_magnets_pwd);
        ModityBluePwdActivity screen = Host.next(advanced);
        type(screen, "1663", "2468", "2468");
        Host.idleUntil(screen::isFinishing);
        // The server keeps the new top password under the id that login left in preferences.
        assertEquals("2468", backend.server.getTopPassword(MyApplication.preferences.getString("id", "")));

        // Clearing the started activities lets the next checks see only what the second prompt
        // starts.
        shadowOf(settings).clearNextStartedActivities();
        Host.click(settings, R.id.setting_ebike_advance);
        Host.enter("1663");
        // After the change the old 1663 no longer opens the advanced screen, while the new 2468
        // does.
        assertNull(shadowOf(settings).getNextStartedActivity());
        Host.enter("2468");
        assertEquals(AdvanceSettingActivity.class.getName(), Host.started(settings));
    }
}
