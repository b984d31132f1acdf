/*
 * Exercises the Me tab's avatar with native graphics, so the picked PNG files decode into real
 * bitmaps. A newly registered rider logs in and picks a picture twice. The first pick goes through
 * a storage permission request, answered by answerPermission, and then the image selector library.
 * The second pick goes through the system ACTION_PICK gallery once the permission is held. After
 * each pick, assertShownAndUploaded checks three things: the stored path preference, the width of
 * the bitmap shown, and the portrait the backend received. The picture helper writes the blank PNG
 * files into the app's cache dir.
 */
package com.android.newjetson.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.utils.MyApplication;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar on the Me tab: picked, decoded as the start decodes it, shown, and uploaded as the rider's portrait. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void pickedPictureIsShownAndUploadedAsThePortrait() throws Exception {
        Host.register("Ada", "ada@example.com", "secret1", "+33612345678");
        MainActivity main = Host.login("ada@example.com", "secret1");
        // The rider declined storage: the avatar asks for it, then opens the picker library.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(main, R.id.main_bottom_me);
        Host.click(main, R.id.me_account);
        // The permission must be answered before Host.next, because the selector only starts once
        // the granted result reaches the screen.
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        ImageSelectorActivity selector = Host.next(main);
        File first = picture("first.png", 40, 40);
        ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        // The selector's own gallery request is answered with the first file's Uri. Its result is
        // then relayed by hand to the main screen with the selector's result code and intent,
        // since nothing else carries it across.
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(first)));
        shadowOf(main).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The widths differ, 40 here and 80 next, so the second check cannot pass on the first
        // upload.
        assertShownAndUploaded(main, backend.server, first);

        // With the permission: the system gallery.
        Host.click(main, R.id.me_account);
        File second = picture("second.png", 80, 60);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        assertShownAndUploaded(main, backend.server, second);
    }

    /** Answers the permission dialog that the screen opened last, as the rider would. */
    private static void answerPermission(Activity screen, int answer) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // These keys are the extras of Android's permission request intent; only the first
        // requested name is checked.
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, names[0]);
        // Granting happens before the result is delivered, so a permission check made while the
        // result is handled agrees with the answer.
        if (answer == PackageManager.PERMISSION_GRANTED) Host.grant(names);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
    }

    private static void assertShownAndUploaded(MainActivity main, final BackendStandIn server, File picture) throws Exception {
        // The empty-string default makes a missing "picture path" key fail this equality instead
        // of throwing.
        assertEquals(picture.getPath(), MyApplication.preferences.getString("picture path", ""));
        ImageView avatar = main.findViewById(R.id.me_account);
        final int width = ImageIO.read(picture).getWidth();
        // The shown bitmap must have the file's own width, so a downscaled decode fails here.
        assertEquals(width, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        // The upload is asynchronous, so this polls until portrait "1" exists and decodes to the
        // same width. The null check runs first, so a missing portrait is never decoded.
        Host.idleUntil(() -> server.getPortrait("1") != null
                && ImageIO.read(new ByteArrayInputStream(server.getPortrait("1"))).getWidth() == width);
    }

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // ImageIO.write returns false when no writer handles the format, so the assertion catches
        // a file that was never written.
        assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file));
        return file;
    }
}
