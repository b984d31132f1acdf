/*
 * The splash screen is checked after four seconds of idle. When storage reading is already
 * granted, the splash starts the Bluetooth search and finishes. Otherwise it asks for the
 * permission, and a denial shows a dialog whose OK starts an activity for result with request code
 * 3.
 */
package com.android.newjetson.welcome;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.newjetson.Host;
import com.android.newjetson.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash: it waits for its fade, then for the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void splashMovesOnOnceStorageIsGranted() {
        // The permission is granted before the screen is built, so no request is needed.
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Four seconds of idle covers the fade before the next screen or the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(BlueSearchConnectActivity.class.getName(), Host.started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStorageShowsThePermissionDialog() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull("the permission is asked for", shadowOf(splash).getLastRequestedPermission());
        // This drains whatever was started so far, so the null check below sees only what the
        // denial starts.
        shadowOf(splash).getNextStartedActivity();
        // The denial is delivered by hand with request code 1.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = Host.dialogWith(R.id.blt_set_ok_fix);
        assertTrue(dialog.isShowing());
        // A denial starts no activity; only the dialog appears.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(R.id.blt_set_ok_fix).performClick();
        // Only OK on the dialog starts something, for result with request code 3.
        assertEquals(3, shadowOf(splash).getNextStartedActivityForResult().requestCode);
    }
}
