/*
 * A first launch with no vehicle is walked through end to end. Skipping the Bluetooth search leads
 * to the picker, and choosing the electric scooter stores car type 4. The introduction's pages
 * then lead to the main tabs once first launch is marked done. Host.services is called before the
 * first screen is built, and each Host.next returns the screen the previous one started.
 */
package com.android.newjetson.welcome;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.android.newjetson.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A rider without a vehicle skips the search, picks a model and reads the introduction once. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void skipPicksAModelThenTheIntroductionLeadsToTheTabs() throws Exception {
        // Host.services runs before any screen is built here, matching ModelChoiceTest.
        Host.services();
        Activity screen = Robolectric.buildActivity(BlueSearchConnectActivity.class).setup().get();
        Host.click(screen, R.id.blue_search_skip_btn);
        screen = Host.next(screen);
        assertTrue(screen instanceof CarSelectorActivity);
        Host.click(screen, R.id.vehicle_electric_scooter);
        Host.click(screen, R.id.electric_scooter);
        Host.click(screen, R.id.car_selector_confirm);
        // Car type 4 is stored as soon as confirm is tapped, before the introduction opens.
        assertEquals("4", MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, ""));
        screen = Host.next(screen);
        assertTrue(screen instanceof WelcomeIntroductionActivity);
        // The page helper from ModelChoiceTest finds page 0's fragment. For this pick, page 0
        // shows welcome_content1_1.
        assertEquals(screen.getString(R.string.welcome_content1_1), text(ModelChoiceTest.page((AppCompatActivity) screen, 0), R.id.welcome_content1));
        // Three next taps reach the fourth page, each followed by a second of idle so the page
        // change finishes.
        for (int page = 0; page < 3; page++) {
            Host.click(screen, R.id.welcome_next_btn);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Host.click(screen, R.id.welcome_start);
        // The start tap stores the false marker for first launch before the main screen is taken.
        assertEquals(Constants.PREFERENCES_FALSE, MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, ""));
        screen = Host.next(screen);
        assertTrue(screen instanceof MainActivity);
        // The main screen has five bottom tabs.
        assertEquals(5, ((RadioGroup) screen.findViewById(R.id.main_bottom_rg)).getChildCount());
    }
}
