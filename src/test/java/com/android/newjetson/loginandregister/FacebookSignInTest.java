/*
 * Runs sign-up and login through the Facebook buttons with the real Facebook SDK, and answers the
 * two calls it would make outside. The FacebookGraph shadow replaces GraphRequest's batch
 * execution so that a /me request returns the test's user. facebookLogsIn() completes the
 * FacebookActivity the screen started with an access-token result. The test signs up, clears the
 * preferences, logs in with the same Facebook user and checks that the rider id matches. It then
 * logs out from the account settings and checks that the SDK token and the login flag are cleared.
 * FacebookGraph.me must be set before any Facebook button is clicked.
 */
package com.android.newjetson.loginandregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.android.newjetson.Host;
import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.me.AccountSettingActivity;
import com.android.newjetson.utils.MyApplication;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Facebook sign-in with the real SDK, which can't reach Facebook here: the test answers for
 * Facebook where the SDK would ask it (the login activity's result and the Graph /me request).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookSignInTest.FacebookGraph.class)
public class FacebookSignInTest {
    @Rule
    public final Host.Backend backend = new Host.Backend();

    /** Facebook's Graph API: answers /me with the test's Facebook user, on the main thread as the SDK does. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Shared between the test and the shadow; it must be set before the SDK asks for /me, or
         * me.toString() throws a NullPointerException.
         */
        static JSONObject me;

        @Implementation
        protected static GraphRequestAsyncTask executeBatchAsync(GraphRequestBatch requests) {
            for (final GraphRequest request : requests) {
                // Only /me requests that carry a callback get an answer; every other request in
                // the batch gets none.
                if (!"me".equals(request.getGraphPath()) || request.getCallback() == null) continue;
                // GraphResponse's constructor is not public, so it is built by reflection. There
                // is no connection, and the same JSON serves as both the raw body and the parsed
                // object.
                final GraphResponse response = ReflectionHelpers.callConstructor(GraphResponse.class,
                        from(GraphRequest.class, request), from(HttpURLConnection.class, null),
                        from(String.class, me.toString()), from(JSONObject.class, me));
                // The callback is posted to the main looper rather than called inline, so it runs
                // when the test next idles the looper.
                new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
            }
            return null;
        }
    }

    /** Finishes the FacebookActivity that the screen started, as Facebook's login page would on success. */
    private static void facebookLogsIn(Activity screen) throws Exception {
        // The Facebook button must have started FacebookActivity for a result; the assert fails
        // the test if the screen started anything else.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // The SDK's own login request is read from the bundle under the LoginFragment's key,
        // because the result below has to be built from that request.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token's user id is taken from me's "id", so the token and the /me answer describe
        // the same user. It carries the public_profile and email permissions.
        AccessToken token = new AccessToken("token-" + FacebookGraph.me.getString("id"), FacebookSdk.getApplicationId(),
                FacebookGraph.me.getString("id"), Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null);
        // LoginClient.Result is not public, so its createTokenResult factory is called by
        // reflection.
        Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"),
                "createTokenResult", from(request.getClass(), request), from(AccessToken.class, token));
        // Delivering RESULT_OK with the result extra hands control back to the SDK through the
        // screen's activity result, as a finished login page would.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    @Test
    public void facebookSignInLogsInAndLogoutSignsOut() throws Exception {
        Host.services();
        FacebookGraph.me = new JSONObject().put("id", "10150001").put("first_name", "Ada")
                .put("last_name", "Rider").put("name", "Ada Rider").put("email", "ada@fb.example");
        // Sign-up screen: signed in on the back end, and back to the chooser.
        Activity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        Host.click(chooser, R.id.login_register_sign);
        final SignUpActivity signUp = Host.next(chooser);
        Host.click(signUp, R.id.sign_lin_facebook);
        facebookLogsIn(signUp);
        // The login flag is set only after the backend answers, so the test waits for it.
        Host.idleUntil(() -> MyApplication.preferences.getBoolean("islogin", false));
        // A successful sign-up finishes the screen and returns to the chooser.
        assertTrue(signUp.isFinishing());
        String id = MyApplication.preferences.getString("id", "");
        assertFalse(id.isEmpty() || MyApplication.preferences.getString("token", "").isEmpty());
        assertEquals("Ada", MyApplication.preferences.getString("firstName", ""));

        // Login screen: the same Facebook user is the same rider, and the tabs open.
        MyApplication.preferences.edit().clear().commit();
        Host.click(chooser, R.id.login_register_login);
        final LoginActivity login = Host.next(chooser);
        Host.click(login, R.id.login_lin_facebook);
        facebookLogsIn(login);
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Host.next(login);
        // The same Facebook id must map to the same rider id that sign-up created.
        assertEquals(id, MyApplication.preferences.getString("id", ""));
        // The "name" preference holds the email from the /me answer.
        assertEquals("ada@fb.example", MyApplication.preferences.getString("name", ""));
        assertEquals("yes", MyApplication.preferences.getString("facebook", ""));

        // Logout from the account settings signs out of Facebook too.
        Host.click(main, R.id.main_bottom_me);
        Host.click(main, R.id.main_top_setting);
        AccountSettingActivity settings = Host.next(main);
        Host.click(settings, R.id.account_setting_me_logout);
        // Logging out also clears the SDK's current access token.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(MyApplication.preferences.getBoolean("islogin", true));
        // After logout the settings screen opens the login chooser.
        assertTrue(Host.next(settings) instanceof LoginRegisterActivity);
    }
}
