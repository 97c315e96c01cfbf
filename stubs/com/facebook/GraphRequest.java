// Stand-in for Facebook's SDK (a sign-in service, not rebuilt here). It answers the "me" request
// offline from the accounts that a test or try registers as the server's data; none is built in.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final Map<String, Map<String, String>> ACCOUNTS = new HashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** Registers a user as the server knows it: id, name, email and picture url. */
    public static void registerAccount(String id, String name, String email, String pictureUrl) {
        Map<String, String> account = new HashMap<>();
        account.put("id", id);
        account.put("name", name);
        account.put("email", email);
        account.put("picture", pictureUrl);
        ACCOUNTS.put(id, account);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answered on the main looper from registered accounts and the device's connectivity state,
     * with no HTTP call, whereas the SDK sends the request over the network and calls back later.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = null;
            JSONObject object = null;
            Context context = ActivityThread.currentApplication();
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            Map<String, String> account = ACCOUNTS.get(accessToken.getUserId());
            if (network == null || !network.isConnected()) {
                error = "No network";
            } else if (accessToken.isExpired()) {
                error = "Session has expired";
            } else if (account == null) {
                error = "Unknown user " + accessToken.getUserId();
            } else {
                object = fields(account);
            }
            callback.onCompleted(object, new GraphResponse(error == null ? null : new FacebookRequestError(error)));
        });
    }

    /** Only the fields named in the "fields" parameter, picture as {"data":{"url":...}}. */
    private JSONObject fields(Map<String, String> account) {
        JSONObject object = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                String value = account.get(field);
                if (value != null) {
                    object.put(field, field.equals("picture")
                            ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
