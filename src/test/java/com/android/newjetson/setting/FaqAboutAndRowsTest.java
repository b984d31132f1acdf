/*
 * Checks where the rows of the vehicle settings screen and of the About screen lead, and how the
 * FAQ list expands. open() clears the activity's queue of started intents before clicking, so the
 * intent it returns belongs to that click. FAQ groups are tapped through the list's own item-click
 * path, which leaves it to the screen's handling to decide what expands and collapses.
 */
package com.android.newjetson.setting;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.loginandregister.LoginActivity;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FAQ, About, product registration, and the light settings and bound vehicles rows. */
@RunWith(RobolectricTestRunner.class)
public class FaqAboutAndRowsTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /** Clicks the row and returns what it started. */
    private static Intent open(android.app.Activity screen, int row) {
        shadowOf(screen).clearNextStartedActivities();
        Host.click(screen, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void tapGroup(ExpandableListView list, int group) {
        // Converts the group index to its flat position, which also counts any expanded children
        // above it.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // getChildAt takes an index among laid-out children, so the first visible position is
        // subtracted. The group index is passed as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, group);
    }

    @Test
    public void faqAboutRegistrationLightsAndBoundVehicles() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        // The bound-vehicles row opens the login screen.
        assertEquals(LoginActivity.class.getName(), open(settings, R.id.setting_lin_bind_device).getComponent().getClassName());
        assertEquals(LightsActivity.class.getName(), open(settings, R.id.setting_light).getComponent().getClassName());
        // Product registration opens a web page through ACTION_VIEW.
        Intent registration = open(settings, R.id.setting_lin_pro_regist);
        assertEquals(Intent.ACTION_VIEW, registration.getAction());
        assertEquals("https://vendor.example/pages/product-registration", registration.getDataString());

        Host.click(settings, R.id.setting_lin_faq);
        FaqActivity faq = Host.next(settings);
        ExpandableListView list = faq.findViewById(R.id.faq_listview);
        // Eighteen questions.
        assertEquals(18, list.getExpandableListAdapter().getGroupCount());
        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(faq.getString(R.string.answer1), list.getExpandableListAdapter().getChild(0, 0));
        // Opening another group closes the first, so only one answer is open at a time.
        tapGroup(list, 3);
        assertTrue(list.isGroupExpanded(3));
        assertFalse(list.isGroupExpanded(0));

        Host.click(settings, R.id.setting_lin_about);
        AboutActivity about = Host.next(settings);
        assertEquals("Rider v1.0", text(about, R.id.jetson_code));
        assertEquals("http://www.vendor.example", open(about, R.id.company_website).getDataString());
        assertEquals(TermsActivity.class.getName(), open(about, R.id.terms).getComponent().getClassName());
    }
}
