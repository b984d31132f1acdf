/*
 * Checks the bound-vehicles screen in settings against records written straight to the backend.
 * Three user.php posts bind a vehicle and store its password and lock password. The UI is then
 * walked from MainActivity through settings to BindDeviceActivity. The unbind dialog first refuses
 * a wrong password, and the test then checks the unbind both on screen and on the server.
 */
package com.android.newjetson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings list the account's vehicles with their passwords, and one is unbound with its password. */
@RunWith(RobolectricTestRunner.class)
public class BoundVehiclesTest {
    /**
     * A fresh backend for each test; Host.post sends requests to it without going through the UI.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void boundVehicles() throws Exception {
        Host.register("Ann", "ann@example.com", "secret1", "5550100");
        MainActivity main = Host.login("ann@example.com", "secret1");
        // The prefix ends in "method=", so each post below only appends its method name and
        // parameters.
        String mac = "mac=00:11:22:33:44:55&method=";
        // The id is read after login; if it were missing, the empty default would post an empty
        // uid.
        String uid = "&uid=" + MyApplication.preferences.getString("id", "");
        // These three records supply the name, password and lock password that the row must show
        // later.
        Host.post("user.php", mac + "bindVehicle&bleName=DYU" + uid);
        Host.post("user.php", mac + "recordVehicle&password=123456");
        Host.post("user.php", mac + "recordCarPassword&lockCarPassword=246810");
        Host.click(main, R.id.main_blue_setting);
        Activity settings = Host.next(main);
        Host.click(settings, R.id.setting_lin_bind_device);
        BindDeviceActivity bound = Host.next(settings);
        final ListView list = bound.findViewById(R.id.bind_listview);
        // The list fills asynchronously, so the test waits for exactly one row before reading it.
        Host.idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("DYU(00:11:22:33:44:55)", ((TextView) row.findViewById(R.id.bind_device_text)).getText());
        // The down button expands the row's details, which stay hidden until it is clicked.
        row.findViewById(R.id.bind_down_image_btn).performClick();
        assertTrue(row.findViewById(R.id.bind_device_tiem).isShown());
        assertEquals("123456", ((TextView) row.findViewById(R.id.bind_device_pwd_text)).getText());
        assertEquals("246810", ((TextView) row.findViewById(R.id.bind_lock_text)).getText());

        row.findViewById(R.id.bind_un_image_btn).performClick();
        Dialog dialog = Host.dialogWith(R.id.bind_un_edit);
        ((EditText) dialog.findViewById(R.id.bind_un_edit)).setText("654321");
        // A wrong password is rejected with a toast, and the same dialog and field are reused for
        // the retry.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.bind_un_edit)).setText("123456");
        dialog.findViewById(R.id.ok_btn).performClick();
        // The unbind finishes asynchronously, so the test waits for unbind_text to show before
        // checking the toast and the empty adapter.
        Host.idleUntil(() -> bound.findViewById(R.id.unbind_text).isShown());
        assertEquals(bound.getString(R.string.un_bind_success_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        // An empty vehicleArr confirms that the server dropped the binding too, not only the list.
        assertTrue(Host.post("user.php", "method=getBleInfo&limit=0&size=10" + uid).toString().contains("\"vehicleArr\":[]"));
        Host.close(main);
    }
}
