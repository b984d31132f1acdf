/*
 * Pairs a vehicle through the device search. Permissions are granted and a vehicle is installed
 * with a fixed address, name and password. The search must list it, and drawing its row must not
 * leak the cursor over saved vehicles. A wrong password is refused and asked again, and the right
 * one saves the vehicle through MacInfoService and opens the main screen connected. Finally, the
 * exact commands the vehicle received, in order, are checked.
 */
package com.android.newjetson.welcome;

import android.Manifest;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MacInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device search finds the vehicle, takes its password and opens the connected dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PairVehicleTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void pairAVehicle() throws Exception {
        Host.services();
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "JS16", "123456", "imoogoo-js16");
        ActivityController<BlueSearchConnectActivity> controller = Robolectric.buildActivity(BlueSearchConnectActivity.class).setup();
        final BlueSearchConnectActivity search = controller.get();
        final TextView found = search.findViewById(R.id.blue_connect_your_product_text);
        // Discovery is asynchronous, so wait for the found count to read one product.
        Host.idleUntil(() -> found.getText().toString().equals("1 product(s) found"));
        ListView list = search.findViewById(R.id.list_view);
        // Drawing a row closes the cursor of saved vehicles that it reads.
        List<String> leaks = new ArrayList<>();
        // Runnable::run makes the listener run on the reporting thread. Only messages about the
        // macinfo table are kept, so other leaks cannot fail the test.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, leak -> {
            if (String.valueOf(leak.getMessage()).contains("table = macinfo")) leaks.add(leak.getMessage());
        }).build());
        assertEquals("JS16", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.blue_name_item)).getText());
        // A leaked cursor is reported only when it is finalized, so up to 20 rounds of collection
        // and finalization give the report a chance to arrive.
        for (int i = 0; i < 20 && leaks.isEmpty(); i++) {
            System.gc();
            System.runFinalization();
        }
        // Relaxing the policy again keeps the leak check from covering the rest of the test.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(Collections.emptyList(), leaks);
        list.performItemClick(list, 0, 0);
        Host.typePassword("654321");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        Host.typePassword("123456");
        // After the wrong password, a new dialog must appear, so the dialog kept from the refusal
        // is not the latest one.
        assertNotSame("a wrong password asks again", refused, ShadowAlertDialog.getLatestAlertDialog());
        Host.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Cursor saved = new MacInfoService(search).select();
        assertTrue(saved.moveToFirst());
        // The saved row holds the vehicle's address in column 1 and "11" in column 2.
        assertEquals(Arrays.asList(vehicle.address, "11"), Arrays.asList(saved.getString(1), saved.getString(2)));
        // The search activity is paused and stopped before the main activity it started is used.
        controller.pause().stop();
        MainActivity main = Host.next(search);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MainFragment.isConnect);
        assertEquals(View.GONE, main.findViewById(R.id.connect_your_product_text).getVisibility());
        // Both password attempts reach the vehicle in order, followed by two id requests and then
        // the mode and unit queries.
        assertEquals(Arrays.asList("CODE=654321", "CODE=123456", "GETDEVID", "GETDEVID", "+MODE=?", "+UNIT=?"), vehicle.getWritten());
        assertNull("later id replies open nothing", shadowOf(main).getNextStartedActivity());
        Host.close(main);
    }
}
