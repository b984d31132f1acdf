package com.android.newjetson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.circle.CircleFragment;
import com.android.newjetson.fragment.FriendsFragment;
import com.android.newjetson.fragment.LightFragment;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.fragment.MeFragment;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.setting.AboutActivity;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs, the account they need, the Challenges start and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    private static Class<?> shownTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) return tab.getClass();
        }
        return null;
    }

    @Test
    public void tabsSwitchTheFragmentAskForAnAccountAndBackTwiceLeaves() throws Exception {
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:48:07", "Jetson Adventure", "123456", "imoogoo-js12");
        MainActivity main = Host.pair(bike);
        assertEquals(MainFragment.class, shownTab(main));
        for (int tab : new int[]{R.id.main_bottom_friend, R.id.main_bottom_challenges, R.id.main_bottom_me}) {
            Host.click(main, tab);
            assertEquals(LoginRegisterActivity.class.getName(), Host.started(main));
            assertEquals(MainFragment.class, shownTab(main));
            assertTrue(((RadioButton) main.findViewById(R.id.main_bottom_main)).isChecked());
        }
        Host.click(main, R.id.main_bottom_sports);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(LightFragment.class, shownTab(main));
        assertTrue(bike.getWritten().contains("HLGT=?"));

        Host.register("Tabitha", "tabs@example.com", "secret12", "5550100");
        main = Host.login("tabs@example.com", "secret12");
        Host.click(main, R.id.main_bottom_friend);
        assertEquals(FriendsFragment.class, shownTab(main));
        Host.click(main, R.id.main_bottom_challenges);
        assertEquals(CircleFragment.class, shownTab(main));
        Host.click(main, R.id.main_bottom_me);
        assertEquals(MeFragment.class, shownTab(main));
        Host.click(main, R.id.main_bottom_main);
        assertEquals(MainFragment.class, shownTab(main));

        main = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("fragment", 3))
                .setup().get();
        assertEquals(CircleFragment.class, shownTab(main));
        assertEquals("the challenges page", 1, ((ViewPager) main.findViewById(R.id.circle_view_pager)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.main_bottom_challenges)).isChecked());

        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens a screen and leaves it with Back, keeping only a weak reference to it. */
    private static WeakReference<Activity> openAndLeave() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        about.get().onBackPressed();
        return new WeakReference<>(about.pause().stop().destroy().get());
    }

    @Test
    public void aScreenLeftWithBackIsFreedBeforeExit() throws Exception {
        WeakReference<Activity> left = openAndLeave();
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(left.get());
    }
}
