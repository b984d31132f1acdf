/*
 * Follows the friends tab to its Contacts screen. After READ_CONTACTS is granted, the phone book
 * from PhoneBook is matched against registered users, and each row gets an icon for its state.
 * Three users are registered and a friend request is sent before login. The phone book holds three
 * numbers in different formats, and one of them matches nobody. The test then taps the unmatched
 * row to check the SMS invite, and the first row to send a request.
 */
package com.android.newjetson.friends;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Friends tab → "+" → Contacts: the phone book sent to the server, users first, the rest invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /** The phone's contacts, as the system's contacts provider holds them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up, because query builds fresh rows on every call.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets these same three rows, whatever the URI, projection or selection,
            // with only name and number columns.
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            // The numbers use a country code, spaces, brackets and dashes. The list below still
            // shows registered users' names, not these phone-book names.
            rows.addRow(new Object[]{"Bobby", "+1 (555) 000-2"});
            rows.addRow(new Object[]{"Zed", "555-9999"});
            rows.addRow(new Object[]{"Cathy", "5550003"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The resource the row's state icon was created from, read through the drawable's shadow.
     */
    private static int icon(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.contact_add_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void phoneBookMatch() throws Exception {
        Host.register("Ann", "ann@example.com", "secret", "5550001");
        Host.register("Bob", "bob@example.com", "secret", "15550002");
        Host.register("Cat", "cat@example.com", "secret", "5550003");
        String ann = Host.session("ann@example.com", "secret").getString("token");
        // Sent through the back end before login, so the list starts with a pending request.
        Host.post("friend.php", "method=requestAdd&token=" + ann + "&friendId=3");
        // Installed under the contacts authority before the app reads contacts.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity main = Host.login("ann@example.com", "secret");
        Host.click(main, R.id.main_bottom_friend);
        Host.click(main, R.id.friends_add);
        Activity add = Host.next(main);
        Host.click(add, R.id.add_friends_phone);
        // Tapping the phone option must first ask for READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        Host.grant(Manifest.permission.READ_CONTACTS);
        // Robolectric does not call onRequestPermissionsResult by itself, so the grant is
        // delivered here with the request's own code.
        add.onRequestPermissionsResult(shadowOf(add).getLastRequestedPermission().requestCode,
                shadowOf(add).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity contacts = Host.next(add);
        final ListView list = contacts.findViewById(R.id.search_contact_listview);
        // Waits until the adapter holds all three rows.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // A further 100 ms lets delayed work on the rows run before their views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Registered users come first with their own names, each with an icon for its state, then
        // the unmatched contact with the invite icon.
        assertEquals("Bob", text(list.getChildAt(0), R.id.contact_name));
        assertEquals(R.mipmap.search_friend_no, icon(list, 0));
        assertEquals("Cat", text(list.getChildAt(1), R.id.contact_name));
        assertEquals(R.mipmap.search_friend_waiting, icon(list, 1));
        assertEquals("Zed", text(list.getChildAt(2), R.id.contact_name));
        assertEquals(R.mipmap.search_tui_jian, icon(list, 2));

        list.getChildAt(2).findViewById(R.id.contact_add_state).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        // The number's dash is gone from the SMS address.
        assertEquals(Uri.parse("smsto:5559999"), sms.getData());
        assertEquals(contacts.getString(R.string.search_friend_share), sms.getStringExtra("sms_body"));

        list.getChildAt(0).findViewById(R.id.contact_add_state).performClick();
        // The list still has three rows after the request, and the first row's icon turns to
        // waiting.
        Host.idleUntil(() -> contacts.getString(R.string.send_add_friend_request_toast).equals(ShadowToast.getTextOfLatestToast())
                && list.getChildCount() == 3 && icon(list, 0) == R.mipmap.search_friend_waiting);
    }
}
