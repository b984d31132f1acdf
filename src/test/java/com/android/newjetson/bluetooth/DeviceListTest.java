/*
 * Exercises the device list reached from the connected dashboard. After login and connecting, the
 * test waits for the backend uploads that the connection starts. It then checks the list row,
 * toggles scanning and opens the vehicle's info dialog. Disconnecting from that dialog must clear
 * both MainFragment.isConnect and the service's connected address.
 */
package com.android.newjetson.bluetooth;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dashboard's device list: scanning, connecting with the password, the vehicle's info and disconnecting. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void deviceList() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        MainActivity main = Host.login("ann@example.com", "secret1");
        VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "JS16", "123456", "imoogoo-js16");
        Host.connect(main, vehicle);
        assertTrue(MainFragment.isConnect);
        // the list's uploads on the id reply, beside the dashboard's salesTrend with the vehicle type
        Host.idleUntil(() -> methods(backend.server).contains("connectVehicle") && Collections.frequency(methods(backend.server), "salesTrend") == 2);

        Host.click(main, R.id.mian_blue);
        DiscoverActivity devices = Host.next(main);
        final ListView list = devices.findViewById(R.id.listView);
        Host.idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("JS16", ((TextView) row.findViewById(R.id.ble_device_name)).getText());
        // The signal strength shows as the number followed by " dBm".
        assertEquals("-60 dBm", ((TextView) row.findViewById(R.id.ble_device_rssi)).getText());
        // The connected marker shows because this row is the vehicle connected above.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ble_device_connected).getVisibility());
        // Scanning is on when the list opens: the first click stops it and the second starts it
        // again.
        Host.click(devices, R.id.top_action_tv);
        assertFalse(LFBluetootService.getInstent().isScanning());
        Host.click(devices, R.id.top_action_tv);
        assertTrue(LFBluetootService.getInstent().isScanning());

        row.findViewById(R.id.ble_device_info).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The expected date is today's date in MM/dd/yyyy, formatted in the default locale and
        // time zone.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
                ((TextView) info.findViewById(R.id.bluetooth_date)).getText());
        assertTrue(info.findViewById(R.id.bluetooth_disconnect).isShown());
        info.findViewById(R.id.bluetooth_disconnect).performClick();
        // Disconnecting finishes asynchronously, so the test waits for the static flag before
        // checking the service's address.
        Host.idleUntil(() -> !MainFragment.isConnect);
        assertNull(LFBluetootService.getInstent().getConnectedAddress());
        Host.close(devices);
        Host.close(main);
    }

    /**
     * Collects every recorded "method" value in order, keeping duplicates so they can be counted;
     * a request without that parameter adds null.
     */
    private static List<String> methods(BackendStandIn server) {
        List<String> methods = new ArrayList<>();
        for (Map<String, String> call : server.getRecorded()) {
            methods.add(call.get("method"));
        }
        return methods;
    }
}
