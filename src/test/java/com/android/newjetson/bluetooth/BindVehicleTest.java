/*
 * Covers the bind dialog that appears after a logged-in rider connects. The prompted helper
 * registers, logs in, connects and accepts the prompt, and it keeps MainActivity in a field so
 * @After can close it even when an assertion fails. One test binds a vehicle whose dialog hides
 * the lock field and rejects a wrong vehicle password first. The other writes both passwords to
 * the vehicle, which must reject the wrong lock password before the binding goes through. Both
 * tests read the result back from the server's getBleInfo list.
 */
package com.android.newjetson.bluetooth;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bind prompt of a connected, logged-in rider leads to binding the vehicle to the account. */
@RunWith(RobolectricTestRunner.class)
public class BindVehicleTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * Set inside prompted; if a test fails before that, it is still null when close runs.
     */
    private MainActivity main;

    @Test
    public void bindTheVehicleToTheAccount() throws Exception {
        DiscoverActivity bind = prompted(VehicleStandIn.install("00:11:22:33:44:55", "JS16", "123456", "imoogoo-js16"));
        Dialog dialog = Host.dialogWith(R.id.bind_car_edit);
        // For this vehicle the lock-password field is hidden, so only the vehicle password is
        // asked for.
        assertEquals(View.GONE, dialog.findViewById(R.id.bind_lock_edit).getVisibility());
        ((EditText) dialog.findViewById(R.id.bind_car_edit)).setText("654321");
        dialog.findViewById(R.id.ok_btn).performClick();
        // The wrong password is refused with a toast, and the dialog stays open for the retry
        // below.
        assertEquals(bind.getString(R.string.bind_pwd_error_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.bind_car_edit)).setText("123456");
        dialog.findViewById(R.id.ok_btn).performClick();
        // A correct password makes DiscoverActivity finish; the test waits for that before
        // checking the toast and the server.
        Host.idleUntil(bind::isFinishing);
        assertEquals(bind.getString(R.string.bind_success_toast), ShadowToast.getTextOfLatestToast());
        // With no lock password entered, the server record stores lockCarPassword as an empty
        // string.
        assertTrue(boundVehicles().contains(
                "{\"bleName\":\"JS16\",\"mac\":\"00:11:22:33:44:55\",\"password\":\"123456\",\"lockCarPassword\":\"\"}"));
    }

    @Test
    public void typeTwelveChecksTheLockPasswordWithTheVehicleFirst() throws Exception {
        VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:66", "DYU", "123456", "imoogoo-js15");
        // A lock password is set on the vehicle, so the dialog's lock field is checked against it.
        vehicle.lockPassword = "246810";
        DiscoverActivity bind = prompted(vehicle);
        Dialog dialog = Host.dialogWith(R.id.bind_car_edit);
        ((EditText) dialog.findViewById(R.id.bind_car_edit)).setText("123456");
        ((EditText) dialog.findViewById(R.id.bind_lock_edit)).setText("111111");
        dialog.findViewById(R.id.ok_btn).performClick();
        // The rejection comes back from the vehicle asynchronously, so the test polls for the
        // toast instead of asserting at once.
        Host.idleUntil(() -> bind.getString(R.string.error_passwd).equals(ShadowToast.getTextOfLatestToast()));
        // After that rejection the dialog stays open, so the same fields can be corrected.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bind_lock_edit)).setText("246810");
        dialog.findViewById(R.id.ok_btn).performClick();
        Host.idleUntil(bind::isFinishing);
        // containsAll checks that both frames were written but not their order.
        assertTrue(vehicle.getWritten().containsAll(Arrays.asList("AA160B313131313131B7BB", "AA160B323436383130BEBB")));
        // The lock password reaches the server after the activity finishes, so this is a wait
        // rather than a single assertion.
        Host.idleUntil(() -> boundVehicles().contains("\"lockCarPassword\":\"246810\""));
    }

    /** A logged-in rider connects from the device list, waits for the bind prompt and says yes. */
    private DiscoverActivity prompted(VehicleStandIn vehicle) throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        main = Host.login("ann@example.com", "secret1");
        Host.connect(main, vehicle);
        // The prompt shows up after the connection is made, so the test polls for a shown dialog
        // that has yes_btn.
        Host.idleUntil(() -> Host.shownDialog(R.id.yes_btn) != null);
        Host.dialogWith(R.id.yes_btn).findViewById(R.id.yes_btn).performClick();
        // Returns the activity that accepting the prompt started from main.
        return Host.next(main);
    }

    private static String boundVehicles() throws Exception {
        // Lists up to 10 vehicles from index 0 for the logged-in user's id, returned as the
        // response text.
        return Host.post("user.php", "method=getBleInfo&limit=0&size=10&uid=" + MyApplication.preferences.getString("id", "")).toString();
    }

    @After
    public void close() {
        Host.close(main);
    }
}
