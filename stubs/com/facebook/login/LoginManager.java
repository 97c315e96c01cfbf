// Stand-in for Facebook's SDK (a sign-in service, not rebuilt here). Login starts a sign-in
// screen that is not part of this project; its result carries the token in the EXTRA_ fields.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Sign-in goes out as an activity request under REQUEST_CODE, and the registered callback turns
 * its result into the current access token. logOut here only clears that token, whereas the real
 * SDK's logOut also clears the current profile.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 0xFACE;
    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EXPIRES = "expires";
    private static final long DATA_ACCESS_DAYS_MS = 90L * 24 * 60 * 60 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_SIGN_IN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onError(new FacebookException("Sign-in returned no access token"));
            } else {
                AccessToken.setCurrentAccessToken(new AccessToken(token, data.getStringExtra(EXTRA_USER_ID),
                        new Date(data.getLongExtra(EXTRA_EXPIRES, 0)), new Date(System.currentTimeMillis() + DATA_ACCESS_DAYS_MS)));
                callback.onSuccess(new LoginResult());
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
