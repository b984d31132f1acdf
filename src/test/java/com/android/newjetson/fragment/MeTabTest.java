/*
 * Follows the Me tab as a guest, then logged in, then logged out. A guest's tap leads to the login
 * screen. After login, three rides are recorded and the tab must total only this week's. Last,
 * logging out in account settings and switching the unit preference must change the labels to km
 * and send the personal row back to the login screen.
 */
package com.android.newjetson.fragment;

import android.Manifest;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.map.HistoryMapActivity;
import com.android.newjetson.me.AccountSettingActivity;
import com.android.newjetson.me.PersonalActivity;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab: this week's rides from the back end, and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void meTabShowsThisWeekAndOpensItsRows() throws Exception {
        Host.services();
        Host.register("Ada", "ada@example.com", "secret1", "+33612345678");
        // Granted at an earlier start, so that the main tab asks for nothing.
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Built without a login, so the tab tap must go to the login screen.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(guest, R.id.main_bottom_me);
        assertEquals(LoginRegisterActivity.class.getName(), Host.started(guest));

        final MainActivity main = Host.login("ada@example.com", "secret1");
        // In seconds, the unit the ride times are given in.
        long now = System.currentTimeMillis() / 1000;
        Host.ride(now, 600, 3000, 4);
        Host.ride(now - 1, 400, 2000, 5);
        // 8 × 86400 seconds is eight days back, so only the two rides before it should count
        // toward this week.
        Host.ride(now - 8 * 86400, 1800, 9000, 9);
        Host.click(main, R.id.main_bottom_me);
        // Waits until figures from the back end replace the 0.00 shown before they arrive.
        Host.idleUntil(() -> !"0.00".equals(text(main, R.id.total_distance)));
        assertEquals("ada@example.com", text(main, R.id.me_name));
        // The value and its unit are separate labels, joined here for one comparison.
        assertEquals("3.10 miles", text(main, R.id.total_distance) + " " + text(main, R.id.miles_per));
        assertEquals("11.2 MPH", text(main, R.id.top_speed) + " " + text(main, R.id.MPH_per));

        // These rows open their screens for a logged-in user.
        Host.click(main, R.id.me_lin_activity);
        assertEquals(HistoryMapActivity.class.getName(), Host.started(main));
        Host.click(main, R.id.me_lin_personal);
        assertEquals(PersonalActivity.class.getName(), Host.started(main));
        Host.click(main, R.id.main_top_setting);
        AccountSettingActivity settings = Host.next(main);

        // Logged out in the settings and km chosen, back on the tab: a row leads to the chooser.
        Host.click(settings, R.id.account_setting_me_logout);
        // With "per" set to false, the tab shows the km and KMH labels asserted below.
        MyApplication.preferences.edit().putBoolean("per", false).commit();
        // Brings main back to the front, so the tab sees the logout and the new unit.
        Host.backToFront(main);
        assertEquals("km KMH", text(main, R.id.miles_per) + " " + text(main, R.id.MPH_per));
        Host.click(main, R.id.me_lin_personal);
        assertEquals(LoginRegisterActivity.class.getName(), Host.started(main));
        // Once logged out, the personal row also finishes the main activity.
        assertTrue(main.isFinishing());
    }
}
