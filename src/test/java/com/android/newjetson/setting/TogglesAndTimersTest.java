package com.android.newjetson.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.standin.VehicleStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.android.newjetson.setting.RidingModesLimitsAndUnitsTest.sentAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lock toggle, zero start, cruise, headlight, auto-off timer, calibration and start-up mode. */
@RunWith(RobolectricTestRunner.class)
public class TogglesAndTimersTest {

    /**
     * The rule supplies a Backend for each test, the same setup the other settings tests use.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void lockZeroStartCruiseAndHeadlight() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install("00:11:22:33:44:66", "Scooter", "123456", "imoogoo-js29");
        SettingActivity settings = Host.settings(scooter, "29");
        // sentAfter(scooter, 0) first flushes any delayed frames, so this count starts after
        // everything written on opening.
        int sent = sentAfter(scooter, 0).size();
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_zero_start)).isChecked());
        // The taps turn zero start off, cruise on and the headlight on, then press lock twice.
        Host.click(settings, R.id.radio_zero_no_start);
        Host.click(settings, R.id.cruise_btn);
        Host.click(settings, R.id.headlight_btn);
        Host.click(settings, R.id.scooter_lock_button);
        // After the first lock tap the button shows the lights_start drawable.
        assertEquals(R.mipmap.lights_start, shadowOf(((ImageView) settings.findViewById(R.id.scooter_lock_button)).getDrawable()).getCreatedFromResId());
        Host.click(settings, R.id.scooter_lock_button);
        // The three set commands and the two lock frames appear in tap order, followed by the
        // three queries.
        assertEquals(Arrays.asList("+ZSST=1", "+CRZE=1", "HLGT=1", "AA0F000CBB", "AA0F010BBB", "+ZSST=?", "+CRZE=?", "HLGT=?"),
                sentAfter(scooter, sent));

        // Opened again, the vehicle's replies to the queries set the controls.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        sentAfter(scooter, 0);
        assertTrue(((RadioButton) again.findViewById(R.id.radio_zero_no_start)).isChecked());
        assertTrue(again.findViewById(R.id.cruise_btn).isSelected());
        assertTrue(again.findViewById(R.id.headlight_btn).isSelected());
    }

    @Test
    public void autoOffTimer() throws Exception {
        VehicleStandIn board = VehicleStandIn.install("00:11:22:33:44:55", "Board", "123456", "imoogoo-hx03");
        SettingActivity settings = Host.settings(board, "1");
        Host.click(settings, R.id.setting_lin_shutdown_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is chosen and confirmed, and the test then waits until the timer frame is
        // recorded.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> board.getWritten().contains("AABF3C05BB"));
        // The vehicle's FA reply makes 60 minutes the checked time.
        Host.click(settings, R.id.setting_lin_shutdown_time);
        // The reopened list has item 2 checked, set from the vehicle's reply.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        // A tap that was cancelled doesn't count: OK alone keeps the checked 60 minutes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Cancel discards the tap on item 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.click(settings, R.id.setting_lin_shutdown_time);
        int sent = board.getWritten().size();
        // OK alone writes the same timer frame again, because item 2 is still the checked one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("AABF3C05BB"), sentAfter(board, sent));
    }

    @Test
    public void calibration() throws Exception {
        VehicleStandIn scooter = VehicleStandIn.install("00:11:22:33:44:77", "L8", "123456", "imoogoo-hx05");
        SettingActivity settings = Host.settings(scooter, "4");
        Host.click(settings, R.id.setting_xiao_zhun_btn);
        // The button becomes selected only after the vehicle answers, so the wait covers the
        // reply.
        Host.idleUntil(() -> settings.findViewById(R.id.setting_xiao_zhun_btn).isSelected());
        assertTrue(scooter.getWritten().contains("AADF1107BB"));
        assertEquals(settings.getString(R.string.hoverboard_calibration_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startupMode() throws Exception {
        VehicleStandIn bike = VehicleStandIn.install("00:11:22:33:44:88", "Bike", "123456", "imoogoo-js15");
        SettingActivity settings = Host.settings(bike, "12");
        Host.click(settings, R.id.setting_lin_start_up);
        StartupActivity startup = Host.next(settings);
        Host.click(startup, R.id.start_zero_no);
        // Each choice counts only once its button is selected, and choosing one clears the other.
        Host.idleUntil(() -> startup.findViewById(R.id.start_zero_no).isSelected());
        Host.click(startup, R.id.start_zero);
        Host.idleUntil(() -> startup.findViewById(R.id.start_zero).isSelected());
        assertTrue(!startup.findViewById(R.id.start_zero_no).isSelected());
        // Both start-up frames, one for each choice, are expected among the writes.
        assertTrue(bike.getWritten().containsAll(Arrays.asList("AA120601BFBB", "AA120600BEBB")));
    }
}
