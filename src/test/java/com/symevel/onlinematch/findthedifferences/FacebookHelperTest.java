/*
 * Tests the Facebook helper through the started activity, with the SDK's sign-in screen and Graph
 * server imitated offline. Each test starts signed out, with user 42 registered as the server's
 * data. The helper's answers are read back from the "onCallback" log lines. Those lines carry
 * either the user's info as JSON or false with an empty text.
 */
package com.symevel.onlinematch.findthedifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000;

    @Before
    public void signedOut() {
        // The current token is a static field, so a token left by an earlier test would otherwise
        // count as signed in.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.registerAccount("42", "Ann", "ann@example.com", "https://example.com/ann.png");
    }

    private static void signIn(String userId, long expiresIn) {
        // A negative expiresIn, as in -HOUR, gives a token that is already expired.
        Date expires = new Date(System.currentTimeMillis() + expiresIn);
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + userId, userId, expires, expires));
    }

    private static void assertUserInfoOfAnn(String event) throws Exception {
        assertTrue(event, event.startsWith("onCallback true "));
        // The line is "onCallback true " followed by JSON. The stub server sends picture nested as
        // data.url, yet the test expects it as a plain string.
        JSONObject info = new JSONObject(event.substring("onCallback true ".length()));
        assertEquals("42", info.getString("userid"));
        assertEquals("ann@example.com", info.getString("email"));
        assertEquals("Ann", info.getString("name"));
        assertEquals("https://example.com/ann.png", info.getString("picture"));
    }

    /** Logs in and plays the sign-in screen's answer back to the app. */
    private static void login(Activity activity, int resultCode, Intent answer) {
        AppActivity.facebookHelper.login();
        // login must start an activity for result with the sign-in action; its answer is then fed
        // back through the activity's onActivityResult.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(activity).receiveResult(signIn.intent, resultCode, answer);
        // Lets the Graph "me" request, which is posted to the main looper, complete and report.
        Game.idle();
    }

    @Test
    public void loginEndsInTheUsersInfo() throws Exception {
        AppActivity activity = Game.start();
        login(activity, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "token-42")
                .putExtra(LoginManager.EXTRA_USER_ID, "42").putExtra(LoginManager.EXTRA_EXPIRES, System.currentTimeMillis() + HOUR));
        assertUserInfoOfAnn(Game.lastEvent());
        assertTrue(AppActivity.facebookHelper.checkLogin());
        assertEquals("token-42", AppActivity.facebookHelper.getAccessToken());
    }

    @Test
    public void cancelledAndFailedSignInEndInFalse() {
        AppActivity activity = Game.start();
        login(activity, Activity.RESULT_CANCELED, null);
        // Cancelling ends in false with an empty text after the space.
        assertEquals("onCallback false ", Game.lastEvent());
        // RESULT_OK without token extras also ends in false, and each attempt logs exactly one
        // line.
        login(activity, Activity.RESULT_OK, new Intent());
        assertEquals("onCallback false ", Game.lastEvent());
        assertEquals(2, Game.events().size());
        assertFalse(AppActivity.facebookHelper.checkLogin());
    }

    @Test
    public void userSignedInAtStartIsFetchedByInit() throws Exception {
        signIn("42", HOUR);
        Game.start();
        assertUserInfoOfAnn(Game.lastEvent());
    }

    @Test
    public void userWhoDeclinedEmailGetsTheRestOfTheInfo() throws Exception {
        GraphRequest.registerAccount("7", "Bob", null, "https://example.com/bob.png");
        signIn("7", HOUR);
        Game.start();
        JSONObject info = new JSONObject(Game.lastEvent().substring("onCallback true ".length()));
        // A user registered without email gets an empty string for it, not a missing key.
        assertEquals("", info.getString("email"));
        assertEquals("Bob", info.getString("name"));
        assertEquals("https://example.com/bob.png", info.getString("picture"));
    }

    @Test
    public void expiredTokenIsNotLoggedIn() {
        // An expired token counts as signed out: the token reads as empty, and init requests
        // nothing, so no line is logged.
        signIn("42", -HOUR);
        Game.start();
        assertFalse(AppActivity.facebookHelper.checkLogin());
        assertEquals("", AppActivity.facebookHelper.getAccessToken());
        assertTrue(Game.events().isEmpty());
    }

    @Test
    public void logoutEndsInFalse() {
        signIn("42", HOUR);
        Game.start();
        AppActivity.facebookHelper.logout();
        Game.idle();
        assertEquals("onCallback false ", Game.lastEvent());
        assertFalse(AppActivity.facebookHelper.checkLogin());
    }

    @Test
    public void failedUserInfoRequestEndsInFalseWithEmptyJson() {
        signIn("42", HOUR);
        // Signed in, but with no network, the Graph request fails, and the helper reports false
        // with an empty JSON object.
        Game.takeNetworkAway();
        Game.start();
        assertEquals("onCallback false {}", Game.lastEvent());
    }

    @Test
    public void shareDialogSendsTheLink() {
        AppActivity activity = Game.start();
        AppActivity.facebookHelper.shareDialog("https://example.com/game");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
