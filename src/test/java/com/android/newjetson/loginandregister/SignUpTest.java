/*
 * Drives the sign-up form under Robolectric and checks each press of the sign-up button against
 * the toast it leaves. The first test fixes the fields one at a time so that the next check in the
 * form's order is reached, then fills in the country from a typed code and from the picker, and
 * sets the birthday by dragging the wheels with synthetic touches. The finished form must open the
 * login screen with the new email and password filled in, and the values sent must come back into
 * preferences after logging in. The second test registers the email first and waits for the
 * server's refusal toasts, which arrive asynchronously.
 */
package com.android.newjetson.loginandregister;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.country.CountryActivity;
import com.android.newjetson.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.android.newjetson.Host.text;
import static com.android.newjetson.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the login chooser: the form's checks, the country picker, the birthday wheels. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void signUpOpensTheLoginFilledIn() throws Exception {
        Activity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        Host.click(chooser, R.id.login_register_sign);
        final SignUpActivity signUp = Host.next(chooser);
        // With every field blank, the expected toast is the email one, so this pins which check
        // the form runs first.
        signUpClick(signUp, R.string.sign_up_email_empty);
        type(signUp, R.id.sign_edit_first_name, "Ada");
        type(signUp, R.id.sign_edit_name, "Rider");
        type(signUp, R.id.sign_edit_email, "ada.example.com");
        type(signUp, R.id.sign_edit_password, "secret1");
        type(signUp, R.id.sign_edit_conform_password, "secret2");
        type(signUp, R.id.et_usertel, "612345678");
        // The email still lacks an '@' here, yet the toast is the password mismatch, so the
        // mismatch check comes before the email format check.
        signUpClick(signUp, R.string.sign_up_with_paw_donot_match);
        type(signUp, R.id.sign_edit_conform_password, "secret1");
        signUpClick(signUp, R.string.sign_up_email_error);
        type(signUp, R.id.sign_edit_email, "ada@example.com");
        ConnectivityManager cm = (ConnectivityManager) signUp.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the connectivity check fail. The value saved just
        // above is put back next, so later clicks see a network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        signUpClick(signUp, R.string.homefragment_check_network);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Every field is now valid, but the agreement button is not pressed until later, so this
        // toast is the last local refusal.
        signUpClick(signUp, R.string.user_agreement_text_toast);

        // The country code typed, then from the picker, searched by name.
        type(signUp, R.id.edt_chosed_country_num, "+44");
        // Typing the code alone is enough to fill in the country name.
        assertEquals("United Kingdom", text(signUp, R.id.tv_chosed_country));
        Host.click(signUp, R.id.rala_chose_country);
        CountryActivity countries = Host.next(signUp);
        type(countries, R.id.country_et_search, "fra");
        ListView list = countries.findViewById(R.id.country_lv_list);
        // Searching "fra" leaves exactly one row, which is the row clicked below.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list, 0, 0);
        assertTrue(countries.isFinishing());
        // Robolectric does not deliver the picker's result on its own. This hands the picker's
        // result code and intent to the sign-up activity's onActivityResult.
        shadowOf(signUp).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
        assertEquals("+33", text(signUp, R.id.edt_chosed_country_num));
        assertEquals("France", text(signUp, R.id.tv_chosed_country));

        // Birthday: the year wheel dragged two rows up from its middle year, May on the month wheel.
        Host.click(signUp, R.id.et_birthday);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Expected year: the wheel's middle year is the current year minus 50, and dragging two
        // rows later adds 2. For a current year N, the field must show N-48.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 50 + 2;
        drag(wheels.findViewById(R.id.tv_pickTime_year), 2);
        drag(wheels.findViewById(R.id.tv_pickTime_month), -2);
        // The form shows the birthday as month-day-year, while the value stored after login is
        // year-month-day. Day 15 comes from the untouched day wheel.
        assertEquals("05-15-" + year, text(signUp, R.id.et_birthday));
        wheels.dismiss();

        // The female choice is what later comes back as sex "2".
        Host.click(signUp, R.id.text_female);
        Host.click(signUp, R.id.user_agree_btn);
        Host.click(signUp, R.id.sign_up);
        LoginActivity login = Host.next(signUp);
        assertEquals("ada@example.com", text(login, R.id.login_edit_email));
        assertEquals("secret1", text(login, R.id.login_edit_pwd));
        // The default passed equals the plain password, so the assertion fails both when the key
        // is missing and when the plain text is stored.
        assertNotEquals("secret1", MyApplication.preferences.getString("password", "secret1"));

        // What was sent comes back at login.
        Host.services();
        Host.click(login, R.id.login_login);
        // Login finishes asynchronously, so wait until it starts its next activity. The stored
        // phone then joins the picked "+33" with the typed number.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("+33612345678", MyApplication.preferences.getString("phone", ""));
        assertEquals(year + "-05-15", MyApplication.preferences.getString("birthday", ""));
        assertEquals("2", MyApplication.preferences.getString("sex", ""));
    }

    @Test
    public void theServersRefusalsShowTheirToasts() throws Exception {
        // Registers the same email that the form sends next, so the first submission is refused by
        // the server rather than by the form.
        Host.register("Ada", "ada@example.com", "secret1", "+44700");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.sign_edit_first_name, "Ada");
        type(signUp, R.id.sign_edit_name, "Rider");
        type(signUp, R.id.sign_edit_email, "ada@example.com");
        type(signUp, R.id.sign_edit_password, "secret1");
        type(signUp, R.id.sign_edit_conform_password, "secret1");
        type(signUp, R.id.et_usertel, "612345678");
        Host.click(signUp, R.id.user_agree_btn);
        serverSays(signUp, R.string.sign_up_status_1_toast);
        // "ada@" passes the form's own email check, which only stopped the dotted address above,
        // and gets the server's status-3 toast instead.
        type(signUp, R.id.sign_edit_email, "ada@");
        serverSays(signUp, R.string.sign_up_status_3_toast);
        type(signUp, R.id.sign_edit_first_name, " ");
        serverSays(signUp, R.string.sign_up_email_pwd_error);
    }

    /**
     * Resetting toasts first keeps a toast from an earlier step from satisfying the wait. After
     * the expected text appears, no activity may have started, so a refusal leaves the rider on
     * the form.
     */
    private static void serverSays(final SignUpActivity signUp, final int message) throws Exception {
        ShadowToast.reset();
        Host.click(signUp, R.id.sign_up);
        final String expected = signUp.getString(message);
        Host.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(signUp).peekNextStartedActivity() == null);
    }

    /**
     * Checks the toast right after the click without idling, so only checks that the form makes
     * synchronously can be tested this way.
     */
    private static void signUpClick(Activity signUp, int message) {
        Host.click(signUp, R.id.sign_up);
        assertEquals(signUp.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Drags a wheel by whole rows: positive rows move to later items. */
    private static void drag(View wheel, int rows) {
        // The wheel is taken to show five rows. The press lands in the middle of the third row and
        // is released `rows` rows higher. For example, on a 500-pixel wheel with rows=2: row=100,
        // down at 250, up at 50.
        float row = wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 2.5f * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, (2.5f - rows) * row, 0));
    }
}
