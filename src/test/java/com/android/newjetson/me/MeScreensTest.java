/*
 * Exercises the screens behind the Me tab for an account that setUp registers and logs in before
 * each test. They cover account settings showing the profile and the vehicle mode fetched from the
 * backend, then logout; the password change with its two refusals and its forced re-login; and
 * personal records computed from rides posted through Host. They also cover which setting rows
 * show for each vehicle type. MyApplication.preferences and the static MainFragment.vehicle_type
 * are shared by every screen, so each test writes them before building or opening the screen that
 * reads them.
 */
package com.android.newjetson.me;

import android.app.Activity;
import android.widget.SeekBar;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.fragment.MainFragment;
import com.android.newjetson.loginandregister.LoginActivity;
import com.android.newjetson.loginandregister.LoginRegisterActivity;
import com.android.newjetson.utils.ChangeToHour;
import com.android.newjetson.utils.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.newjetson.Host.text;
import static com.android.newjetson.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account screens behind the Me tab: settings with logout, the password, the personal records. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();
    /**
     * Logged-in main screen, rebuilt by setUp for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The birthday 1990-01-01 and the male choice checked later are not passed here, so they
        // come from what Host.register sends.
        Host.register("Ada", "ada@example.com", "secret1", "+33612345678");
        main = Host.login("ada@example.com", "secret1");
    }

    /** Opens the account settings from the Me tab, as a rider does. */
    private AccountSettingActivity openSettings() throws Exception {
        Host.click(main, R.id.main_bottom_me);
        Host.click(main, R.id.main_top_setting);
        return Host.next(main);
    }

    @Test
    public void accountSettingsShowTheProfileAndTheModeAndLogOut() throws Exception {
        // The hoverboard's mode as the vehicle settings saved it: speed 10, force 3, sensitivity 5.
        Host.post("vehicle.php", "method=setVehicleMode&carNum=2&maxSpeed=10&drivingForce=3&steeringSensitivity=5&token="
                + MyApplication.preferences.getString("token", ""));
        final AccountSettingActivity settings = openSettings();
        assertEquals("ada@example.com", text(settings, R.id.account_setting_me_email));
        assertEquals("+33612345678", text(settings, R.id.account_setting_me_phone));
        assertEquals("1990-01-01", text(settings, R.id.account_setting_me_birthday));
        assertTrue(settings.findViewById(R.id.account_setting_me_male).isSelected());
        // The mode is filled in asynchronously, so wait for the text before reading any of it.
        Host.idleUntil(() -> !text(settings, R.id.account_setting_me_mode).isEmpty());
        assertEquals(settings.getString(R.string.intermediate), text(settings, R.id.account_setting_me_mode));
        // The stored values map to seekbar progress as follows: speed 10 shows as 4, force 3 as 3,
        // and sensitivity 5 as 4. Together they give the intermediate label above.
        assertEquals(4, ((SeekBar) settings.findViewById(R.id.setting_seekbar_sudu)).getProgress());
        assertEquals(3, ((SeekBar) settings.findViewById(R.id.setting_seekbar_force)).getProgress());
        assertEquals(4, ((SeekBar) settings.findViewById(R.id.setting_seekbar_sensivity)).getProgress());

        Host.click(settings, R.id.account_setting_me_logout);
        // The default is true, so a missing key fails here as well as a stored true.
        assertFalse(MyApplication.preferences.getBoolean("islogin", true));
        assertTrue(settings.isFinishing());
        assertTrue(Host.next(settings) instanceof LoginRegisterActivity);
    }

    @Test
    public void changePasswordTakesTheNewOne() throws Exception {
        // Three submissions follow: a wrong old password, then a confirmation that differs, then a
        // valid change.
        Host.click(openSettings(), R.id.account_rl_pwd);
        final AccountPasswordActivity password = Host.next(main);
        type(password, R.id.edit_old_password, "secret0");
        type(password, R.id.edit_new_password, "secret2");
        type(password, R.id.edit_re_new_password, "secret2");
        Host.click(password, R.id.top_action_tv);
        assertEquals(password.getString(R.string.password_old_pwd_error), ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_old_password, "secret1");
        type(password, R.id.edit_re_new_password, "secret3");
        Host.click(password, R.id.top_action_tv);
        assertEquals(password.getString(R.string.password_new_pwd_not_match), ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_re_new_password, "secret2");
        Host.click(password, R.id.top_action_tv);
        // A successful change logs the rider out and returns to the login chooser, without storing
        // the new password as plain text.
        assertTrue(Host.next(password) instanceof LoginRegisterActivity);
        assertFalse(MyApplication.preferences.getBoolean("islogin", true));
        assertNotEquals("secret2", MyApplication.preferences.getString("password", "secret2"));

        // After the change, the old password must be refused and the new one accepted.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edit_pwd, "secret1");
        Host.click(login, R.id.login_login);
        final String refused = login.getString(R.string.password_error);
        Host.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        Host.login("ada@example.com", "secret2");
        assertTrue(MyApplication.preferences.getBoolean("islogin", false));
    }

    @Test
    public void personalRecordsAreComputedFromTheRides() throws Exception {
        // No rides yet: zeros in miles, no dates.
        Host.click(main, R.id.main_bottom_me);
        Host.click(main, R.id.me_lin_personal);
        final PersonalActivity empty = Host.next(main);
        // The average ride time is waited for because the other records are read together with it.
        Host.idleUntil(() -> !text(empty, R.id.personal_avg_ride_time).isEmpty());
        // With no rides, the records show zero values, "--" for the date, and miles per hour and
        // miles.
        assertEquals("0.0 MPH 0.00 miles -- 0.0 min", text(empty, R.id.personal_top_speed) + " "
                + text(empty, R.id.personal_longest_distance) + " " + text(empty, R.id.personal_top_speed_timeInter)
                + " " + text(empty, R.id.personal_avg_ride_time));

        // Times are in seconds. The numbers in each ride call act as seconds ridden, metres and
        // metres per second, as the records below trace: the top speed is 7 m/s × 3.6 = 25.2 KMH.
        // The average speed is 10500 m / 5400 s = 7.0 KMH. The average distance is 10500 / 3 =
        // 3.50 km, and the average time is 5400 / 3 s = 30.0 min.
        long day = 86400, now = System.currentTimeMillis() / 1000;
        Host.ride(now - 3 * day, 1800, 3000, 7);
        Host.ride(now - 2 * day, 1200, 6000, 5);
        Host.ride(now - day, 2400, 1500, 3);
        // Putting "per" to false before reopening switches the readouts to KMH and km.
        MyApplication.preferences.edit().putBoolean("per", false).commit();
        Host.click(main, R.id.me_lin_personal);
        final PersonalActivity records = Host.next(main);
        Host.idleUntil(() -> !text(records, R.id.personal_avg_ride_time).isEmpty());
        assertEquals("25.2 KMH", text(records, R.id.personal_top_speed));
        // The date helper takes milliseconds, hence the seconds × 1000.
        assertEquals(ChangeToHour.changeTimeToDate((now - 3 * day) * 1000), text(records, R.id.personal_top_speed_timeInter));
        assertEquals("7.0 KMH", text(records, R.id.personal_avg_speed));
        assertEquals("6.00 km", text(records, R.id.personal_longest_distance));
        assertEquals(ChangeToHour.changeTimeToDate((now - 2 * day) * 1000), text(records, R.id.personal_longest_distance_timeInter));
        assertEquals("3.50 km", text(records, R.id.personal_avg_distance));
        assertEquals("40.0 min", text(records, R.id.personal_longest_ride_time));
        assertEquals(ChangeToHour.changeTimeToDate((now - day) * 1000), text(records, R.id.personal_longest_ride_time_timeinter));
        assertEquals("30.0 min", text(records, R.id.personal_avg_ride_time));
    }

    @Test
    public void settingsShowTheRowsOfTheVehicleType() throws Exception {
        MyApplication.preferences.edit().putBoolean("per", false).commit();
        Host.post("vehicle.php", "method=setVehicleMode&carNum=4&maxSpeed=12&drivingForce=0&steeringSensitivity=1&token="
                + MyApplication.preferences.getString("token", ""));
        // The settings screen reads this static when it is built, so each value must be set before
        // the matching buildActivity.
        MainFragment.vehicle_type = "4";
        final AccountSettingActivity scooter = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("scooter speed", rows(scooter));
        // The scooter speed label is followed by "25+", the last mark on the scooter speed scale.
        assertEquals(scooter.getString(R.string.setting_set_speed_kmh) + " 25+", text(scooter, R.id.setting_set_speed_text)
                + " " + text(scooter, R.id.scooter_speed_text6));
        final SeekBar speed = scooter.findViewById(R.id.setting_scooter_seekbar_sudu);
        // The stored maxSpeed 12 shows as progress 4 once the asynchronous mode load arrives.
        Host.idleUntil(() -> speed.getProgress() == 4);
        MainFragment.vehicle_type = "7";
        // Type "7" shows none of the ride-setting rows, type "13" shows only skill and hoverboard
        // speed, and type "2" shows every hoverboard row.
        assertEquals("", rows(Robolectric.buildActivity(AccountSettingActivity.class).setup().get()));
        MainFragment.vehicle_type = "13";
        assertEquals("skill hoverboard speed", rows(Robolectric.buildActivity(AccountSettingActivity.class).setup().get()));
        MainFragment.vehicle_type = "2";
        assertEquals("skill hoverboard speed force sensitivity", rows(Robolectric.buildActivity(AccountSettingActivity.class).setup().get()));
    }

    /** The ride-setting rows that the settings screen shows. */
    private static String rows(Activity settings) {
        // ids and names are parallel arrays in the same order. isShown needs the view and all its
        // ancestors visible, and an empty string means no row is shown.
        int[] ids = {R.id.relat_skill, R.id.account_hover_speed_lin, R.id.account_scooter_speed_lin, R.id.account_force_lin,
                R.id.account_sens_lin};
        String[] names = {"skill", "hoverboard speed", "scooter speed", "force", "sensitivity"};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (settings.findViewById(ids[i]).isShown()) shown.append(shown.length() == 0 ? "" : " ").append(names[i]);
        }
        return shown.toString();
    }
}
