/*
 * Checks the friend-request inbox. Bob and Cat send requests to Ann (user 1) straight through the
 * backend. Ann then sees the message icon lit and an empty friends list, and opens the inbox.
 * There she accepts Bob and refuses Cat. friendsOf() logs a user in afresh and opens the friends
 * tab each time, so the later checks read the backend's new state: the icon is off, and Ann and
 * Bob each list the other.
 */
package com.android.newjetson.friends;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Friends tab → the message icon: the requests waiting, one accepted and one refused. */
@RunWith(RobolectricTestRunner.class)
public class XiaoXiActivityTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * Logs in and opens the friends tab. It then runs the looper for a second so the tab's load
     * can start, and waits until the list has an adapter. The final 100 ms lets the rows lay out
     * before callers read them.
     */
    private static ListView friendsOf(String email) throws Exception {
        Activity main = Host.login(email, "secret");
        Host.click(main, R.id.main_bottom_friend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = main.findViewById(R.id.friends_listview);
        Host.idleUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static int messageIcon(ListView friends) {
        // The message icon sits in the activity's layout outside the list, so it is found from the
        // list's root view.
        return shadowOf(((ImageView) friends.getRootView().findViewById(R.id.show_xin_xi)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void friendRequests() throws Exception {
        Host.register("Ann", "ann@example.com", "secret", "5550001");
        Host.register("Bob", "bob@example.com", "secret", "5550002");
        Host.register("Cat", "cat@example.com", "secret", "5550003");
        for (String asker : new String[]{"bob", "cat"}) {
            String token = Host.session(asker + "@example.com", "secret").getString("token");
            // friendId=1 is Ann, the first user registered in this test.
            Host.post("friend.php", "method=requestAdd&friendId=1&token=" + token);
        }
        ListView friends = friendsOf("ann@example.com");
        assertEquals(R.mipmap.show_xin_xi_yes, messageIcon(friends));
        // Pending requests do not count as friends, so the list is still empty.
        assertEquals(0, friends.getAdapter().getCount());
        Activity main = (Activity) friends.getContext();
        Host.click(main, R.id.show_xin_xi);
        Activity messages = Host.next(main);
        final ListView list = messages.findViewById(R.id.xiao_xi_listview);
        // The inbox rows arrive after a backend reply, so the test waits for both before reading
        // names.
        Host.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Bob", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Cat", text(list.getChildAt(1), R.id.tv_name));
        list.getChildAt(0).findViewById(R.id.add_friend_accept).performClick();
        // Accepting removes Bob's row, which leaves Cat's row first and only.
        Host.idleUntil(() -> list.getChildCount() == 1 && "Cat".equals(text(list.getChildAt(0), R.id.tv_name)));
        list.getChildAt(0).findViewById(R.id.add_friend_refuse).performClick();
        // Refusing Cat's request empties the inbox.
        Host.idleUntil(() -> list.getChildCount() == 0);

        friends = friendsOf("ann@example.com");
        assertEquals(R.mipmap.show_xin_xi_no, messageIcon(friends));
        // Only the accepted request became a friendship; the refused one leaves no row.
        assertEquals(1, friends.getChildCount());
        assertEquals("Bob", text(friends.getChildAt(0), R.id.friends_me_name));
        // The friendship shows from Bob's side as well.
        friends = friendsOf("bob@example.com");
        assertEquals(1, friends.getChildCount());
        assertEquals("Ann", text(friends.getChildAt(0), R.id.friends_me_name));
    }
}
