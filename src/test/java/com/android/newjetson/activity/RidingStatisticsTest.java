/*
 * Checks the per-minute ride upload by stopping MainActivity's own timer thread and calling
 * save_score directly. After login and connecting, one status frame sets the speed, and 60 calls
 * produce one sample in the backend for this user's id. A second 60 calls produce the
 * getUserConnectVehicle and connectVehiclePlatform requests. Those are found by filtering the
 * server's recorded requests by their method parameter.
 */
package com.android.newjetson.activity;

import android.os.Looper;

import com.android.newjetson.Host;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.standin.VehicleStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** While a vehicle is connected, MainActivity adds up the ride and uploads it every minute. */
@RunWith(RobolectricTestRunner.class)
public class RidingStatisticsTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void ridingStatisticsUpload() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        final MainActivity main = Host.login("ann@example.com", "secret1");
        // The id is captured after login and is used to fetch this user's samples and to check the
        // uploaded uid.
        final String id = MyApplication.preferences.getString("id", "");
        // The test plays MainActivity's once-a-second ticks itself instead of waiting minutes.
        ReflectionHelpers.setField(main, "isWork", false);
        ((Thread) ReflectionHelpers.getField(main, "thread")).join();
        VehicleStandIn vehicle = VehicleStandIn.install("00:11:22:33:44:55", "JS16", "123456", "imoogoo-js16");
        Host.connect(main, vehicle);
        vehicle.sendSpeed(80, 250);
        // Running the main looper applies the status frame before any tick reads the speed.
        shadowOf(Looper.getMainLooper()).idle();
        tick(main, 60);
        // The upload runs asynchronously, so the test waits until the server holds exactly one
        // sample.
        Host.idleUntil(() -> backend.server.getSamples(id).size() == 1);
        // Index 1 is expected to equal 60 ticks times the index-2 value: 60 × 250/36.0 ≈ 416.67,
        // which the code rounds to 416.7, accurate to 1e-9.
        assertEquals(416.7, backend.server.getSamples(id).get(0)[1], 1e-9);
        assertEquals(250 / 36.0, backend.server.getSamples(id).get(0)[2], 1e-9);
        tick(main, 60);
        Host.idleUntil(() -> calls(backend.server, "getUserConnectVehicle").size() == 1);
        // After 120 ticks, useTime is expected as "2", one for each 60-tick batch.
        assertEquals("2", calls(backend.server, "getUserConnectVehicle").get(0).get("useTime"));
        assertEquals(1, calls(backend.server, "connectVehiclePlatform").size());
        assertEquals(id, calls(backend.server, "connectVehiclePlatform").get(0).get("uid"));
        Host.close(main);
    }

    /**
     * Calls the private save_score by reflection, so renaming that method breaks this test at run
     * time, not at compile time.
     */
    private static void tick(MainActivity main, int seconds) {
        for (int i = 0; i < seconds; i++) {
            ReflectionHelpers.callInstanceMethod(main, "save_score");
        }
    }

    /**
     * Keeps the recorded requests whose "method" parameter matches, in the order the server
     * recorded them; the result is empty if none match.
     */
    private static List<Map<String, String>> calls(BackendStandIn server, String method) {
        List<Map<String, String>> calls = new ArrayList<>();
        for (Map<String, String> call : server.getRecorded()) {
            if (method.equals(call.get("method"))) calls.add(call);
        }
        return calls;
    }
}
