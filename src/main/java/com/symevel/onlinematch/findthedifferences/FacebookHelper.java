/*
 * Wraps Facebook login, profile lookup and link sharing for the host activity, and reports results
 * through one FbCallback. init stores the callback and, if a usable access token already exists,
 * fetches the profile at once; login either starts the SDK login flow or fetches directly when a
 * token is still valid. The host activity must forward onActivityResult here so the
 * CallbackManager can route the login outcome to onSuccess, onCancel or onError. Each outcome ends
 * in an FbCallback call posted to the main thread, carrying either a JSON string of profile fields
 * or an empty result.
 */
package com.symevel.onlinematch.findthedifferences;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper implements FacebookCallback<LoginResult> {
    final String TAG = "OnlineMatch-FacebookHelper";
    private Activity m_Activity;
    private CallbackManager m_Callmanager;
    private FbCallback m_Callback;

    /**
     * Handler on the main looper; every m_Callback call in this class is posted through runOnUI,
     * so FbCallback receivers run on the main thread.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    private static void runOnUI(Runnable run)
    {
        UIHandler.post(run);
    }

    public FacebookHelper(Activity activity)
    {
        m_Activity = activity;
    }

    /**
     * success is true only after a profile fetch without a Graph error; str is then a JSON object
     * string, otherwise "" (logout, cancel, login error) or "{}" (Graph error).
     */
    public interface FbCallback
    {
        void onCallback(boolean success, String str);
    }


    /**
     * A token counts as logged in only if it exists and neither the token nor its data access has
     * expired.
     */
    public boolean checkLogin()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired())
        {
            return false;
        }
        return true;
    }

    /**
     * Returns "" rather than null when there is no usable token, using the same validity test as
     * checkLogin.
     */
    public  String getAccessToken()
    {
        String token = "";
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired())
        {
            return token;
        }

        token = accessToken.getToken();
        return token;
    }

    /**
     * Must be called before login, logout or any SDK callback, since those dereference m_Callback
     * without a null check; returns this so construction and init can be chained.
     */
    public FacebookHelper init(FbCallback cb)
    {
        m_Callback = cb;
        if (checkLogin())
        {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null || accessToken.isExpired())
            {
                return this;
            }
            facebookFetchUserInfo(accessToken);
        }
        return this;
    }

    public void login()
    {
        Log.d(TAG, "login");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || accessToken.isDataAccessExpired())
        {
            // A new CallbackManager is made on each login attempt; until one exists,
            // onActivityResult ignores everything.
            m_Callmanager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("email","public_profile"));
            LoginManager.getInstance().registerCallback(m_Callmanager, this);
        }
        else
        {
            facebookFetchUserInfo(accessToken);
        }
    }

    public void logout()
    {
        LoginManager.getInstance().logOut();
        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    /**
     * Call from the host activity's onActivityResult, or the login outcome never reaches this
     * helper's FacebookCallback methods.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (m_Callmanager != null) {
            m_Callmanager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    @Override
    public void onError(FacebookException e) {
        Log.d(TAG, "onError");
        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_Callback.onCallback(false, "");
            }
        });
    }

    /**
     * If the current token is null or expired here, no FbCallback fires at all for this login.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d(TAG, "onSuccess");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired())
        {
            facebookFetchUserInfo(accessToken);
        }
    }

    /**
     * Runs an asynchronous Graph "me" request and turns the reply into a JSON string for
     * m_Callback.
     */
    private void facebookFetchUserInfo(AccessToken accessToken)
    {
        Log.d(TAG, "facebookFetchUserInfo");
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                FacebookRequestError error = response.getError();
                Runnable r=null;

                // On a Graph error this object stays empty, so the failure callback receives "{}".
                JSONObject data = new JSONObject();
                if (error == null)
                {
                    try{
                        // get throws JSONException when id or name is missing; the catch logs it
                        // and the later keys are skipped, yet the result is still reported as
                        // success with a partial object.
                        data.put("userid", object.get("id").toString());
                        data.put("email", object.optString("email"));
                        data.put("name", object.get("name").toString());
                        String picture = "";
                        // Picture URL is read from picture.data.url only when every level is
                        // present; otherwise "" is stored.
                        if (object.has("picture") && object.getJSONObject("picture").has("data") &&
                        object.getJSONObject("picture").getJSONObject("data").has("url"))
                        {
                            picture = object.getJSONObject("picture").getJSONObject("data").get("url").toString();
                        }
                        data.put("picture", picture);

                    }
                    catch (JSONException e)
                    {
                        Log.e(TAG, "Failed to create JSONObject", e);
                    }
                    r =
                    new Runnable() {
                        @Override
                        public void run() {
                            m_Callback.onCallback(true, data.toString());
                        }
                    };
                }
                else
                {
                    r =
                    new Runnable() {
                        @Override
                        public void run() {
                            m_Callback.onCallback(false, data.toString());
                        }
                    };
                }
                runOnUI(r);
            }
        });

        Bundle parameters = new Bundle();
        // More fields are requested than are copied: only userid, email, name and picture reach
        // the callback.
        parameters.putString("fields", "id,email,name,gender,locale,timezone,picture,permissions");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Does nothing when the share dialog cannot show link content; no callback reports either
     * outcome.
     */
    public void shareDialog(String url) {

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();

            ShareDialog shareDialog = new ShareDialog(m_Activity);
            shareDialog.show(linkContent);
        }
    }
}
