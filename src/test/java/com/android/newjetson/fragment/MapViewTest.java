/*
 * Checks the main tab's map toggle with an e-bike paired. Robolectric's location shadow supplies a
 * network fix and the bike reports its status. The first toggle press swaps the speed dashboard
 * for the map, and the second swaps it back. The map is reached through the SupportMapFragment
 * inside MainFragment, and its camera must be centred on the fix. Last, the track button must
 * start LocationActivity.
 */
package com.android.newjetson.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.ebike.LocationActivity;
import com.android.newjetson.standin.VehicleStandIn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab's map: the toggle between dashboard and map, and the e-bike's ride tracking. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void mapToggleShowsThePhonesPositionAndTheEbikeOpensItsTrack() throws Exception {
        // Providers and the fix are set before the activity starts, so they are in place whenever
        // the app first asks.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.006);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:47:07", "Jetson Adventure", "123456", "imoogoo-js12");
        MainActivity main = Host.pair(bike);
        // The 187 in this status reappears below as 18.7 on the map's speed label.
        bike.sendEbikeStatus(64, 187, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Host.click(main, R.id.main_map_1);
        assertTrue(main.findViewById(R.id.relat_map_speed).isShown());
        assertEquals("18.7", text(main, R.id.main_map_speed_num));
        assertFalse(main.findViewById(R.id.liner_main_speed).isShown());
        // The connect background is fully transparent while the map is shown.
        assertEquals(0, main.findViewById(R.id.relate_connect_bag).getBackground().getAlpha());
        // A one-slot array, because the callback lambda cannot assign a local variable.
        final GoogleMap[] map = new GoogleMap[1];
        // The map fragment is a child of MainFragment, so the tabs are searched for it.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainFragment) {
                ((SupportMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
            }
        }
        // getMapAsync delivers through the looper, and map[0] stays null until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map[0].isMyLocationEnabled());
        assertEquals(40.7128, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(-74.006, map[0].getCameraPosition().target.longitude, 1e-6);
        // A delta of 0 requires the zoom to be exactly 13.
        assertEquals(13, map[0].getCameraPosition().zoom, 0);

        // The second press brings the dashboard back.
        Host.click(main, R.id.main_map_1);
        assertTrue(main.findViewById(R.id.liner_main_speed).isShown());
        assertFalse(main.findViewById(R.id.relat_map_speed).isShown());
        Host.click(main, R.id.ebike_track_ride);
        assertTrue(Host.next(main) instanceof LocationActivity);
    }
}
