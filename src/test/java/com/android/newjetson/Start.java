package com.android.newjetson;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.welcome.BlueSearchConnectActivity;
import com.android.newjetson.welcome.LauncherActivity;
import com.android.newjetson.welcome.WelcomeIntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: `mvn -B test -Dtest=Start`. Points the app at the back-end stand-in,
 * launches LauncherActivity as the manifest does, lets the splash finish, grants the storage
 * permission, follows each started screen into the next and saves a screenshot of each under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        BackendStandIn server = Host.backend();
        try {
            Host.services();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Host.screenshot(screen, "01-launcher");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            screen = Host.next(screen);
            Host.screenshot(screen, "02-" + screen.getClass().getSimpleName());
            Host.click(screen, R.id.blue_search_skip_btn);
            screen = Host.next(screen);
            Host.screenshot(screen, "03-CarSelectorActivity");
            Host.click(screen, R.id.hoverboard_v6);
            Host.click(screen, R.id.car_selector_confirm);
            screen = Host.next(screen);
            if (screen instanceof WelcomeIntroductionActivity) {
                for (int page = 1; page <= 4; page++) {
                    Host.screenshot(screen, "04-WelcomeIntroductionActivity-" + page);
                    if (page < 4) Host.click(screen, R.id.welcome_next_btn);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                Host.click(screen, R.id.welcome_start);
                screen = Host.next(screen);
            }
            Host.screenshot(screen, "05-" + screen.getClass().getSimpleName());
            assertTrue(screen instanceof MainActivity);
        } finally {
            server.stop();
        }
    }
}
