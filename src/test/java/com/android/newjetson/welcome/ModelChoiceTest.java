/*
 * Taps through the vehicle picker, where each model button writes its car type string to
 * preferences under Constants.PREFERENCES_CAR_TYPE. Confirming after switching category without
 * picking one of its models is refused with a toast and starts nothing. The final confirm opens
 * the introduction, whose four pages each show only their own layout, with the next button on
 * every page but the last.
 */
package com.android.newjetson.welcome;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle picker's models, each with its car type, and the four introduction pages. */
@RunWith(RobolectricTestRunner.class)
public class ModelChoiceTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * The index in this array is the page index: on page i only PAGES[i] is visible.
     */
    private static final int[] PAGES = {R.id.welcome_layout1, R.id.welcome_layout2, R.id.welcome_layout3, R.id.welcome_layout4};

    /** Taps each model and checks the car type it stores. */
    private static void pick(Activity picker, int[] models, String... types) {
        // models and types are parallel; types needs at least as many entries as models.
        for (int i = 0; i < models.length; i++) {
            Host.click(picker, models[i]);
            assertEquals(types[i], MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, null));
        }
    }

    /** The introduction's page with that index. */
    static View page(AppCompatActivity intro, int page) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page fragment by position.
        return intro.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView();
    }

    @Test
    public void eachModelStoresItsCarTypeAndTheFourPagesShow() throws Exception {
        Host.services();
        Activity picker = Robolectric.buildActivity(CarSelectorActivity.class).setup().get();
        // Before any tap, the stored car type is already "2".
        assertEquals("2", MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, null));
        pick(picker, new int[]{R.id.hoverboard_v5, R.id.hoverboard_off_road, R.id.hoverboard_v12, R.id.hoverboard_nitro,
                R.id.hoverboard_z5, R.id.hoverboard_x10, R.id.hoverboard_phantom, R.id.hoverboard_rave, R.id.hoverboard_flash,
                R.id.hoverboard_astro, R.id.hoverboard_capsule, R.id.hoverboard_z12, R.id.hoverboard_v6},
                "1", "3", "5", "14", "6", "10", "13", "19", "21", "28", "16", "18", "2");
        // The scooter category is chosen but none of its models has been tapped yet, so confirm is
        // refused.
        Host.click(picker, R.id.vehicle_electric_scooter);
        Host.click(picker, R.id.car_selector_confirm);
        assertEquals(picker.getString(R.string.car_selector_car_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        pick(picker, new int[]{R.id.electric_scooter, R.id.Jetway, R.id.electric_jetson_ion, R.id.liner_m5}, "4", "11", "17", "29");
        Host.click(picker, R.id.vehicle_electric_bike);
        pick(picker, new int[]{R.id.ebike_adverture, R.id.electric_dyu}, "7", "12");
        // This confirms the last picked model, type "12".
        Host.click(picker, R.id.car_selector_confirm);

        AppCompatActivity intro = Host.next(picker);
        assertEquals(picker.getString(R.string.welcome_content1), ((TextView) page(intro, 0).findViewById(R.id.welcome_content1)).getText());
        for (int page = 0; page < 4; page++) {
            for (int layout = 0; layout < 4; layout++) {
                assertEquals(layout == page, page(intro, page).findViewById(PAGES[layout]).getVisibility() == View.VISIBLE);
            }
            // The next button shows only on pages 0 to 2. Each loop clicks it, then advances the
            // main looper one second so the page change runs.
            assertEquals(page < 3, intro.findViewById(R.id.welcome_next_btn).getVisibility() == View.VISIBLE);
            if (page < 3) Host.click(intro, R.id.welcome_next_btn);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
