/*
 * Records a ride on the map screen by feeding GPS fixes through Robolectric's location shadow. The
 * test checks the shown distance, top speed, clock and average speed, then the locally stored ride
 * and the route uploaded to the backend. fix() advances the main looper ten seconds and then
 * delivers one fix, so the pause and resume clicks between fixes decide which time and distance
 * count. A second test checks that start is refused without a location provider, and that a ride
 * with no fix is not saved.
 */
package com.android.newjetson.map;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sport button's ride recorder, fed GPS fixes through Robolectric's location shadow. */
@RunWith(RobolectricTestRunner.class)
public class RecordRideTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void recordARide() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        MainActivity main = Host.login("ann@example.com", "secret1");
        LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be on before start, or the ride refuses to begin (see the second
        // test).
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host.click(main, R.id.main_sport_btn);
        MapActivity map = Host.next(main);
        Host.click(map, R.id.map_start_btn);
        // 0.001° of latitude is 111.2 m: three legs of 10 s each at 11.1 m/s, one of them after a pause
        fix(gps, 51.500);
        fix(gps, 51.501);
        fix(gps, 51.502);
        Host.click(map, R.id.map_pause_resume_btn);
        fix(gps, 51.600); // paused: neither time nor way counts
        Host.click(map, R.id.map_pause_resume_btn);
        fix(gps, 51.700); // the way from the pause to here does not count
        fix(gps, 51.701);
        // Three counted legs of 111.2 m make 333.6 m, about 0.207 mi.
        assertEquals("0.2mi", text(map, R.id.sports_blue_distance_num));
        // One 111.2 m leg in 10 s is about 11.1 m/s, which is about 24.8 mph.
        assertEquals("24.8mph", text(map, R.id.sports_blue_top_speed_num));
        // Six fix() calls advance 60 s, less the 10 s spent paused, which gives 50 s.
        assertEquals("0:00:50", text(map, R.id.sports_blue_current_time_num));
        // 333.6 m over 50 s is 6.67 m/s, about 14.9 mph.
        assertEquals("14.9mph", text(map, R.id.sports_blue_avg_speed_num));
        Host.click(map, R.id.map_stop_btn);

        // Stopping stores one ride locally, with time "50" seconds and distance in metres.
        List<GPSInfo> stored = new GPSInfoService(map).getScrollData(0, 10);
        assertEquals(1, stored.size());
        assertEquals("50", stored.get(0).getTime());
        assertEquals(333.6, Double.parseDouble(stored.get(0).getDistance()), 0.5);
        String get = "method=get&id=" + MyApplication.preferences.getString("id", "");
        // The upload finishes after stop returns, so the test waits until the backend lists a
        // route with timeLong 50.
        Host.idleUntil(() -> Host.post("activityRoute.php", get).toString().contains("\"timeLong\":\"50\""));
        String rides = Host.post("activityRoute.php", get).toString();
        // The uploaded route ends at the last fix's latitude.
        assertTrue(rides, rides.contains("\"latitude\":51.701") && rides.contains("\"carNum\":\"2\""));
    }

    @Test
    public void aRideNeedsALocationProviderAndAFix() {
        // Location permission is granted so that start reaches the provider check instead of a
        // permission request.
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        LocationManager gps = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, start shows the open_gps toast and the stop button stays
        // hidden.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Host.click(map, R.id.map_start_btn);
        assertEquals(map.getString(R.string.open_gps), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.map_stop_btn).getVisibility());
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host.click(map, R.id.map_start_btn);
        // Five seconds pass with the network provider on, but no fix is ever delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.click(map, R.id.map_stop_btn);
        // Stopping with no fix shows a toast and stores nothing.
        assertEquals("No location fix: the ride was not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new GPSInfoService(map).getScrollData(0, 10).size());
    }

    /** The fixes' own time stamps, ten seconds apart. */
    private static long clock;

    /** Ten seconds on (in one-second steps, as the ride's clock ticks), the next fix. */
    private static void fix(LocationManager gps, double latitude) {
        // The looper is idled in one-second steps so that each per-second task, like the ride's
        // clock tick, runs in turn rather than being skipped by one ten-second jump.
        for (int s = 0; s < 10; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(-0.1);
        fix.setTime(clock += 10000);
        // The elapsed time comes from Robolectric's controlled clock, which idleFor has just
        // advanced.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
        // Idling delivers the simulated fix to the screen's listeners before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
