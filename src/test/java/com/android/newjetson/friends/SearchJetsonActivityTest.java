/*
 * Drives the friend search screen against the rule's backend. riders() registers four users, makes
 * Bob Ann's friend and sends a request from Ann to user 3. open() logs Ann in and walks the
 * Friends tab, the add screen and one search mode into the search activity held in search. find()
 * submits a query and waits until the result list is ready. The tests then read each row's name,
 * its masked email and which mipmap its relation icon was created from.
 */
package com.android.newjetson.friends;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends tab → "+" → a search row: users with their status, my own entry left out, a request sent. */
@RunWith(RobolectricTestRunner.class)
public class SearchJetsonActivityTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * Set by open() and read by find(), so open() must run first in every test.
     */
    private Activity search;

    @Before
    public void riders() throws Exception {
        // The test relies on ids following this registration order: friendId=3 below is Cat and
        // id=4 is Dan.
        Host.register("Ann", "ann@example.com", "secret", "5550001");
        Host.register("Bob", "bob@example.com", "secret", "5550002");
        Host.register("Cat", "cat@example.com", "secret", "5550003");
        Host.register("Dan", "dan@example.com", "secret", "5550004");
        // Bob becomes Ann's friend, so his row later shows the "yes" icon.
        Host.befriend("ann@example.com", "bob@example.com", "secret");
        String ann = Host.session("ann@example.com", "secret").getString("token");
        // Ann's pending request to user 3 is what gives Cat's row the "waiting" icon.
        Host.post("friend.php", "method=requestAdd&token=" + ann + "&friendId=3");
    }

    /**
     * row is the view id of the search-mode entry on the add screen, such as
     * R.id.add_friends_username or R.id.add_friends_email.
     */
    private void open(int row) throws Exception {
        Activity main = Host.login("ann@example.com", "secret");
        Host.click(main, R.id.main_bottom_friend);
        Host.click(main, R.id.friends_add);
        Activity add = Host.next(main);
        Host.click(add, row);
        search = Host.next(add);
    }

    private ListView find(String text, int rows) throws Exception {
        SearchView view = search.findViewById(R.id.searchview);
        // The SearchView's text box belongs to the framework layout, so it is looked up by its id
        // name in the android package rather than through R.id.
        EditText box = view.findViewById(search.getResources().getIdentifier("search_src_text", "id", "android"));
        box.setText(text);
        // Setting the text alone submits nothing; the IME search action is what fires the query,
        // as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = search.findViewById(R.id.listview);
        // A search with no match is reported by a toast (checked in byEmailAndNoUser), so rows ==
        // 0 waits for any toast instead of a row count.
        Host.idleUntil(() -> rows == 0 ? ShadowToast.shownToastCount() > 0
                : list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // The extra 100 ms lets pending main-thread work run, such as laying out the rows, before
        // callers read children with getChildAt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /**
     * Returns the resource id the row's icon drawable was built from, so it can be compared
     * directly with R.mipmap constants.
     */
    private static int icon(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.search_isfriend)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void findAUser() throws Exception {
        open(R.id.add_friends_username);
        // Three rows come back for four registered users, because Ann's own entry is left out.
        ListView list = find("Rider", 3);
        assertEquals("Bob", text(list.getChildAt(0), R.id.search_name));
        // The email is shown masked, not as registered.
        assertEquals("bob***@***", text(list.getChildAt(0), R.id.search_email));
        assertEquals(R.mipmap.search_friend_yes, icon(list, 0));
        assertEquals(R.mipmap.search_friend_waiting, icon(list, 1));
        assertEquals(R.mipmap.search_friend_no, icon(list, 2));
        // Tapping the "no" icon on Dan's row sends a request; the wait below ends once the list is
        // redrawn with that row showing "waiting".
        list.getChildAt(2).findViewById(R.id.search_isfriend).performClick();
        Host.idleUntil(() -> list.getChildCount() == 3 && icon(list, 2) == R.mipmap.search_friend_waiting);
        // The backend is asked for the requests waiting on user 4, which proves that Ann's request
        // reached it.
        JSONArray asking = Host.post("friend.php", "method=requestAddShow&id=4&limit=0&size=10").getJSONArray("friends");
        assertEquals("Ann", asking.getJSONObject(0).getString("firstName"));
    }

    @Test
    public void byEmailAndNoUser() throws Exception {
        open(R.id.add_friends_email);
        // An exact email match gives exactly one row, Cat's.
        assertEquals("Cat", ((TextView) find("cat@example.com", 1).getChildAt(0).findViewById(R.id.search_name)).getText().toString());
        // The adapter is empty but present after a search with no match, and the "no user" toast
        // is the latest one shown.
        assertTrue(find("nobody@example.com", 0).getAdapter().isEmpty());
        assertEquals(search.getString(R.string.send_add_friend_no_toast), ShadowToast.getTextOfLatestToast());
    }
}
