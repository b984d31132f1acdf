/*
 * Tests the two login paths against the rule's backend. The first types a wrong password, then the
 * right one. The refusal must show its toast and start nothing, and the success must open the tabs
 * and fill the preferences. The second sends a forgotten-password mail. An unknown email gets a
 * dialog and a toast, and no mail is sent. A known email gets a mail, and the digits in that mail
 * are used as the password for a login. setUp registers Ada before each test.
 */
package com.android.newjetson.loginandregister;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.standin.BackendStandIn;
import com.android.newjetson.utils.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.newjetson.Host.text;
import static com.android.newjetson.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the chooser, and the forgotten password mailed by smtp.php. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Before
    public void setUp() throws Exception {
        Host.services();
        // Ada is the only user registered, so the id checked after login is "1".
        Host.register("Ada", "ada@example.com", "secret1", "+33612345678");
    }

    @Test
    public void logInOpensTheTabsLoggedIn() throws Exception {
        Activity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        Host.click(chooser, R.id.login_register_login);
        final LoginActivity login = Host.next(chooser);
        type(login, R.id.login_edit_email, "ada@example.com");
        type(login, R.id.login_edit_pwd, "wrong");
        Host.click(login, R.id.login_login);
        final String refused = login.getString(R.string.password_error);
        // The refusal toast appears only after the backend's reply, so the test waits for it.
        Host.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must not start any activity.
        assertNull(shadowOf(login).peekNextStartedActivity());

        // The same screen is reused: the email stays typed and only the password changes.
        type(login, R.id.login_edit_pwd, "secret1");
        Host.click(login, R.id.login_login);
        MainActivity main = Host.next(login);
        SharedPreferences prefs = MyApplication.preferences;
        assertTrue(prefs.getBoolean("islogin", false));
        assertEquals("1", prefs.getString("id", ""));
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals("Ada", prefs.getString("firstName", ""));
        assertEquals("+33612345678", prefs.getString("phone", ""));
        Host.click(main, R.id.main_bottom_me);
        // The me tab shows the logged-in email in the me_name view.
        assertEquals("ada@example.com", text(main, R.id.me_name));
    }

    @Test
    public void forgottenPasswordIsMailed() throws Exception {
        // The login screen is built directly here, without going through the chooser.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.click(login, R.id.login_forgot_password);
        final ForgotPasswordActivity forgot = Host.next(login);
        type(forgot, R.id.forget_pwd_check_emal, "nobody@example.com");
        Host.click(forgot, R.id.forgot_send);
        // The refusal is shown in a dialog, found by the view id it contains.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = Host.dialogWith(R.id.dialog_text);
        assertTrue(refused.isShowing() && refused.findViewById(R.id.dialog_text) != null);
        assertEquals(forgot.getString(R.string.forgot_password_email_error), ShadowToast.getTextOfLatestToast());
        // No mail is queued for an address that isn't registered.
        assertTrue(backend.server.getOutbox().isEmpty());

        type(forgot, R.id.forget_pwd_check_emal, "ada@example.com");
        Host.click(forgot, R.id.forgot_send);
        // The check-email screen opens only when the address is known.
        CheckEmailActivity check = Host.next(forgot);
        BackendStandIn.Mail mail = backend.server.getOutbox().get(0);
        assertEquals("ada@example.com", mail.to);
        Host.click(check, R.id.check_email_button_ok);
        final LoginActivity again = Host.next(check);
        type(again, R.id.login_edit_email, "ada@example.com");
        // Stripping every non-digit keeps only the digits of the mail text; the test relies on the
        // mailed password being the only digits in it.
        type(again, R.id.login_edit_pwd, mail.text.replaceAll("\\D", ""));
        Host.click(again, R.id.login_login);
        // A login with the mailed password starts the next activity and sets the login flag.
        Host.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(MyApplication.preferences.getBoolean("islogin", false));
    }
}
