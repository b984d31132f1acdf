/*
 * Walks the customer service screen reached from vehicle settings. It covers the feedback form's
 * checks, the backend receiving a valid message, and the phone row's permission request and call
 * intent. The form is submitted three times so each check fires in turn. The backend's stored
 * opinions show whether anything was sent.
 */
package com.android.newjetson.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service: the feedback form and the phone row. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void feedbackAndCall() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        Host.click(settings, R.id.setting_customer_service);
        CustomerServiceActivity service = Host.next(settings);

        // An empty form gives the general prompt.
        Host.click(service, R.id.customer_service_submit);
        assertEquals(service.getString(R.string.customer_service_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) service.findViewById(R.id.customer_service_subject)).setText("Brakes");
        ((EditText) service.findViewById(R.id.customer_service_message)).setText("They squeak.");
        ((EditText) service.findViewById(R.id.customer_service_user_email)).setText("rider");
        // A malformed email is refused before anything reaches the backend, as the empty opinions
        // list confirms.
        Host.click(service, R.id.customer_service_submit);
        assertEquals(service.getString(R.string.customer_service_user_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.getOpinions().isEmpty());

        ((EditText) service.findViewById(R.id.customer_service_user_email)).setText("rider@example.com");
        Host.click(service, R.id.customer_service_submit);
        // Sending is asynchronous, so the test waits for the confirmation toast before reading
        // what the backend stored.
        Host.idleUntil(() -> service.getString(R.string.customer_service_feed_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The first stored opinion is the one just sent.
        Map<String, String> opinion = backend.server.getOpinions().get(0);
        assertEquals("Brakes", opinion.get("subject"));
        assertEquals("They squeak.", opinion.get("opinion"));
        assertEquals("rider@example.com", opinion.get("email"));

        Host.click(service, R.id.service_phone);
        // The tap only requests CALL_PHONE. Robolectric does not answer such requests, so the test
        // grants the permission and calls onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest request = shadowOf(service).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        Host.grant(Manifest.permission.CALL_PHONE);
        service.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the call intent is started with the service number.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1-555-555-0100", call.getDataString());
    }
}
