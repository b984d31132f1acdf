/*
 * Checks the Friends tab against the backend. The @Before registers two riders, befriends them and
 * uploads one ride for the second, so the first rider's list starts with one row. openFriends logs
 * in as the first rider, switches to the tab and waits for that row. waitForRows idles a second,
 * polls until the adapter count matches, then idles briefly before rows are read. The tests cover
 * the row's name, distance and the profile it opens, a pull-down refresh that empties and reloads
 * the list, deleting by long press, and kilometres with a delete the server refuses.
 */
package com.android.newjetson.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.challenge.PersonalProfileActivity;
import com.android.newjetson.utils.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Friends tab of a logged-in rider: the list, pull to refresh, a friend's profile, deleting. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * main and list are only set by openFriends, so each test must call it before touching them.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void friendsWithRides() throws Exception {
        Host.register("Ann", "ann@example.com", "secret", "5550001");
        Host.register("Bob", "bob@example.com", "secret", "5550002");
        Host.befriend("ann@example.com", "bob@example.com", "secret");
        String token = Host.session("bob@example.com", "secret").getString("token");
        // The ride is stamped with the current time in seconds; its distance of 5000 shows as
        // 3.10miles, or 5.00km once "per" is false.
        Host.post("activityRoute.php", "method=upload&token=" + token + "&time=" + System.currentTimeMillis() / 1000
                + "&timeLong=600&distance=5000&topSpeed=10&carNum=2&location=[]");
    }

    private void openFriends() throws Exception {
        main = Host.login("ann@example.com", "secret");
        Host.click(main, R.id.main_bottom_friend);
        list = main.findViewById(R.id.friends_listview);
        waitForRows(1);
    }

    private void waitForRows(final int rows) throws Exception {
        // The one-second idle lets timed posts on the main looper run before the adapter is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // The short trailing idle lets the rows settle as list children before getChildAt reads
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View view, int action) {
        // Builds a touch at (5,5), inside the view, stamped with the current uptime. A down, a
        // second of idle, then an up makes a long press without a click.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void friendsList() throws Exception {
        openFriends();
        View row = list.getChildAt(0);
        assertEquals("Bob", text(row, R.id.friends_me_name));
        assertEquals("3.10miles", text(row, R.id.friends_me_licheng));
        row.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the friend's id under "uid", which must equal the id the
        // server's session reports.
        assertEquals(Host.session("bob@example.com", "secret").getString("id"),
                profile.getStringExtra("uid"));

        // A third rider befriends the first only after the list has loaded, so only the refresh
        // can bring in the second row.
        Host.register("Cat", "cat@example.com", "secret", "5550003");
        Host.befriend("cat@example.com", "ann@example.com", "secret");
        Host.pullDown(main.findViewById(R.id.friend_swipe_refresh));
        // Right after the pull, the adapter is empty; the reload then fills it with 2 rows.
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForRows(2);
    }

    @Test
    public void deleteAFriend() throws Exception {
        openFriends();
        View row = list.getChildAt(0);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        touch(row, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the long press opened the profile too", shadowOf(main).getNextStartedActivity());
        Dialog dialog = Host.dialogWith(R.id.blt_set_ok_fix);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.blt_set_ok_fix).performClick();
        // Confirming the delete empties the list. The second rider's friends search then returns
        // none, showing the delete reached the server.
        waitForRows(0);
        assertEquals(0, Host.post("friend.php", "method=search&limit=0&size=100&id="
                + Host.session("bob@example.com", "secret").getString("id"))
                .getJSONArray("friends").length());
    }

    @Test
    public void kilometresAndADeleteTheServerRefuses() throws Exception {
        // commit writes the preference synchronously, so the tab opens already in kilometres.
        MyApplication.preferences.edit().putBoolean("per", false).commit();
        openFriends();
        View row = list.getChildAt(0);
        assertEquals("5.00km", text(row, R.id.friends_me_licheng));
        String bob = Host.session("bob@example.com", "secret").getString("token");
        // The second rider removes the friendship on the server directly, so the row the client
        // still shows is no longer a friend and the delete ends in the "not a friend" toast.
        Host.post("friend.php", "method=delete&token=" + bob + "&friendId="
                + Host.session("ann@example.com", "secret").getString("id"));
        row.performLongClick();
        Host.dialogWith(R.id.blt_set_ok_fix).findViewById(R.id.blt_set_ok_fix).performClick();
        Host.idleUntil(() -> "not a friend".equals(ShadowToast.getTextOfLatestToast()));
    }
}
