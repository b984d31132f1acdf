/*
 * Drives the app under Robolectric against the Host.Backend rule. Before each test a rider is
 * registered and logged in. Each test then uploads rides through the same route the app posts to,
 * opens the ride list from the Me tab, and reads what the rows and the detail screen show. Rows
 * are read by flattening each row view's texts. A ride's detail is reached by tapping a visible
 * row and following the intent that tap started. upload reads the login token from the shared
 * preferences, so it only works after logIn has run.
 */
package com.android.newjetson.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.MyApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's ride history, a ride's detail, and deleting and sharing a ride from there. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for every test method.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();
    private MainActivity main;

    /**
     * Runs before every test. The token stored by this login is what upload sends, and main is
     * where openHistory starts.
     */
    @Before
    public void logIn() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        main = Host.login("ann@example.com", "secret1");
    }

    @Test
    public void rideHistory() throws Exception {
        // Three rides on two days, with the last two on the same day an hour apart. Arguments are
        // start time in epoch seconds, duration in seconds, distance in metres, top speed in m/s,
        // car number, and the JSON points.
        upload(1710331200L, 300, 2000, 5, "18", "[{\"altitude\":0,\"longitude\":1,\"latitude\":40}]");
        upload(1710417600L, 600, 5000, 10, "4", "[{\"altitude\":0,\"longitude\":2,\"latitude\":41},{\"altitude\":0,\"longitude\":2,\"latitude\":41.01}]");
        upload(1710421200L, 900, 12345, 8, "1", "[{\"altitude\":0,\"longitude\":3,\"latitude\":42}]");
        // With "per" false the rows show kilometres. offlineRideHistory does not set it, and its
        // rows show miles.
        MyApplication.preferences.edit().putBoolean("per", false).commit();
        HistoryMapActivity history = openHistory();
        ListAdapter rows = ((StickyListHeadersListView) history.findViewById(R.id.listview)).getAdapter();
        // One count per ride; date headers do not add to it.
        assertEquals(3, rows.getCount());
        // newest first, a date header above the first ride of each day
        assertEquals("Thu Mar 14 2024 12.35 km(Jetson v5) 28.80km/h(top speed)", row(rows, 0));
        // Shares its day with row 0, so it has no header. The top speed is 10 m/s × 3.6 = 36.00
        // km/h, and car number 4 is shown as Electric Scooter. In row 0, 12345 m shows as 12.35 km
        // and 8 m/s as 28.80 km/h.
        assertEquals("5.00 km(Electric Scooter) 36.00km/h(top speed)", row(rows, 1));
        // The oldest ride: 2000 m shows as 2.00 km, 5 m/s as 18.00 km/h, and car 18 as Z12.
        assertEquals("Wed Mar 13 2024 2.00 km(Z12) 18.00km/h(top speed)", row(rows, 2));
        // each ride hands its own points on to its detail
        Intent detail = click(history, 1);
        assertEquals(TrackHistoryActivity.class.getName(), detail.getComponent().getClassName());
        // The points come back re-serialised with decimal numbers (0 becomes 0.0), so the expected
        // string differs from the uploaded one only in number format.
        assertEquals("[{\"altitude\":0.0,\"longitude\":2.0,\"latitude\":41.0},{\"altitude\":0.0,\"longitude\":2.0,\"latitude\":41.01}]",
                detail.getStringExtra("JsonArray"));
        // start_time is the epoch seconds given to upload, carried as a string.
        assertEquals("1710417600", detail.getStringExtra("start_time"));
        // Row 2 holds the oldest ride, whose single point lies at longitude 1.
        assertEquals("[{\"altitude\":0.0,\"longitude\":1.0,\"latitude\":40.0}]", click(history, 2).getStringExtra("JsonArray"));
    }

    @Test
    public void offlineRideHistory() throws Exception {
        // Two rides saved only through GPSInfoService; the list is expected to show exactly these
        // once the network is gone. The second argument is the car number: 6 shows as Z5 Eclipse
        // and 2 as Jetson v6.
        new GPSInfoService(main).insert(new GPSInfo("[{\"altitude\":0,\"longitude\":1,\"latitude\":40}]",
                "6", "1710331200", "1000", "120", "4", "8.3"));
        new GPSInfoService(main).insert(new GPSInfo("[{\"altitude\":0,\"longitude\":2,\"latitude\":41}]",
                "2", "1710417600", "3000", "360", "6", "8.3"));
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        HistoryMapActivity history = openHistory();
        ListAdapter rows = ((StickyListHeadersListView) history.findViewById(R.id.listview)).getAdapter();
        // Unlike the online list, these rows come oldest first. Because "per" is not set here,
        // figures are in miles: 1000 m gives 0.62 mi and 3000 m gives 1.86 mi, that is, km × 0.62.
        assertEquals("Wed Mar 13 2024 0.62 mi(Z5 Eclipse) 8.93miles/h(top speed)", row(rows, 0));
        // Each ride is on its own day, so both rows carry a date header.
        assertEquals("Thu Mar 14 2024 1.86 mi(Jetson v6) 13.39miles/h(top speed)", row(rows, 1));
        // Row 1 is the ride inserted second, which matches the oldest-first order.
        assertEquals("[{\"altitude\":0.0,\"longitude\":2.0,\"latitude\":41.0}]", click(history, 1).getStringExtra("JsonArray"));
    }

    @Test
    public void rideDetail() throws Exception {
        // openRide uploads a 600 s, 5000 m ride with a 10 m/s top speed. "per" is left untouched,
        // so the detail shows miles.
        TrackHistoryActivity detail = openRide();
        assertEquals("Thu", text(detail, R.id.top_title));
        assertTrue(text(detail, R.id.history_map_date).startsWith("Mar 14, 2024 - "));
        // 600 seconds, formatted as hours:minutes:seconds.
        assertEquals("0:10:00", text(detail, R.id.sports_blue_current_time_num));
        // Average speed is distance over time: 5 km in 1/6 h is 30 km/h, and 30 × 0.62 = 18.6 MPH.
        assertEquals("18.6MPH", text(detail, R.id.sports_blue_avg_speed_num));
        // 5 km × 0.62 = 3.1 mi.
        assertEquals("3.1mi", text(detail, R.id.sports_blue_distance_num));
        // 10 m/s is 36 km/h; 36 × 0.62 = 22.32, shown as 22.3.
        assertEquals("22.3MPH", text(detail, R.id.sports_blue_top_speed_num));
        // map() waits for the fragment's asynchronous map callback before returning the map.
        GoogleMap map = map(detail);
        // One marker for the first point and one for the last.
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(41, 2), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(41.02, 2.01), map.getMarkers().get(1).getPosition());
        List<Polyline> lines = map.getPolylines();
        // The last polyline joins every uploaded point in upload order.
        assertEquals(Arrays.asList(new LatLng(41, 2), new LatLng(41.01, 2), new LatLng(41.02, 2.01)),
                lines.get(lines.size() - 1).getPoints());
    }

    @Test
    public void deleteARide() throws Exception {
        // An earlier ride on another day, so one ride is left after the ride opened by openRide is
        // deleted.
        upload(1710331200L, 300, 2000, 5, "18", "[{\"altitude\":0,\"longitude\":1,\"latitude\":40}]");
        final TrackHistoryActivity detail = openRide();
        Host.click(detail, R.id.top_setting);
        Host.click(detail, R.id.map_delete);
        // The confirmation is found as the dialog whose tv_speed_value view holds the delete
        // prompt.
        Dialog confirm = Host.dialogWith(R.id.tv_speed_value);
        assertEquals(detail.getString(R.string.delete_activity_delete), ((TextView) confirm.findViewById(R.id.tv_speed_value)).getText());
        confirm.findViewById(R.id.blt_set_ok_fix).performClick();
        // The detail finishes asynchronously after the confirmation, so the test waits until
        // isFinishing turns true.
        Host.idleUntil(detail::isFinishing);
        // On its way out the detail starts a fresh ride list, whose adapter also arrives
        // asynchronously; hence the second wait.
        HistoryMapActivity history = Host.next(detail);
        Host.idleUntil(() -> ((StickyListHeadersListView) history.findViewById(R.id.listview)).getAdapter() != null);
        ListAdapter rows = ((StickyListHeadersListView) history.findViewById(R.id.listview)).getAdapter();
        // Only the earlier ride is left.
        assertEquals(1, rows.getCount());
        assertTrue(row(rows, 0).startsWith("Wed Mar 13 2024"));
    }

    @Test
    public void shareARide() throws Exception {
        TrackHistoryActivity detail = openRide();
        Host.click(detail, R.id.top_setting);
        Host.click(detail, R.id.map_share);
        Host.click(detail, R.id.share_facebook);
        // Choosing Facebook hides the share panel.
        assertEquals(View.GONE, detail.findViewById(R.id.share_map_dialog).getVisibility());
        Intent dialog = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        // The share content travels as the params bundle inside the platform METHOD_ARGS bundle.
        Bundle feed = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // The quote uses the same figures as the detail: 3.1 miles, 600 s as 10 minutes, and 18.6
        // MPH.
        assertEquals("I rode 3.1 miles in 10 minutes and my average speed was 18.6 MPH.", feed.getString("quote"));
        assertEquals("https://play.google.com/store/apps/details?id=com.android.newjetson", feed.getString("link"));
    }

    /** Opens the detail of a ride on Mar 14 2024: 10 minutes, 5 km, top speed 10 m/s, three points. */
    private TrackHistoryActivity openRide() throws Exception {
        // Three points, so the detail's map gets distinct first and last markers and a line
        // through a middle point.
        upload(1710417600L, 600, 5000, 10, "4", "[{\"altitude\":0,\"longitude\":2,\"latitude\":41},"
                + "{\"altitude\":0,\"longitude\":2,\"latitude\":41.01},{\"altitude\":0,\"longitude\":2.01,\"latitude\":41.02}]");
        Host.grant(Manifest.permission.INTERNET);
        HistoryMapActivity history = openHistory();
        // Row 0 is this ride, the newest one. The tap queues the detail's intent, and Host.next
        // then yields the detail screen.
        click(history, 0);
        return Host.next(history);
    }

    private static GoogleMap map(AppCompatActivity activity) {
        // A one-element array, so the lambda can hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers on the main looper. Idling the looper runs the callback before
        // map[0] is read; without it, null would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Uploads a ride as MapActivity does when it stops. */
    private static void upload(long time, int seconds, double metres, double topSpeed, String carNum, String points) throws Exception {
        // The token comes from the preferences that login wrote, so this must run after logIn.
        // Points are URL-encoded because the JSON holds quotes, braces and commas. metres is a
        // double, so 2000 is sent as 2000.0.
        Host.post("activityRoute.php", "method=upload&token=" + MyApplication.preferences.getString("token", "")
                + "&time=" + time + "&timeLong=" + seconds + "&distance=" + metres + "&topSpeed=" + topSpeed
                + "&carNum=" + carNum + "&location=" + URLEncoder.encode(points, "UTF-8"));
    }

    private HistoryMapActivity openHistory() throws Exception {
        Host.click(main, R.id.main_bottom_me);
        Host.click(main, R.id.me_lin_activity);
        final HistoryMapActivity history = Host.next(main);
        final StickyListHeadersListView list = history.findViewById(R.id.listview);
        // The adapter is set only once the rides have loaded. Waiting here lets callers count rows
        // right away.
        Host.idleUntil(() -> list.getAdapter() != null);
        return history;
    }

    /** The texts a row shows, its date header first when it has one. */
    private static String row(ListAdapter rows, int position) {
        StringBuilder text = new StringBuilder();
        // getView with no recycled view and no parent inflates a fresh row to read.
        collect(rows.getView(position, null, null), text);
        // trim drops the space left after the last text.
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Walks the tree in pre-order: a view's own text comes before its children's, and each
        // text is followed by a space.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }

    /** Taps the shown row; returns what it started. */
    private static Intent click(HistoryMapActivity history, int position) {
        ((ViewGroup) history.findViewById(R.id.listview)).getChildAt(position).findViewById(R.id.rl_item).performClick();
        // getChildAt counts only laid-out rows, so position must be on screen. peek leaves the
        // intent queued for later reads.
        return shadowOf(history).peekNextStartedActivity();
    }
}
