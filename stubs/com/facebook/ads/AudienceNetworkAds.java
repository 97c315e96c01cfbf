// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here).
// Offline: a load is filled while the device has an active network and fails without one.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            MAIN.post(() -> listener.onInitialized(new InitResult("Initialized for " + context.getPackageName())));
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    /** Posts filled or failed on the main looper, as the device's network allows. */
    static void load(Context context, Runnable filled, Runnable failed) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        MAIN.post(network != null && network.isConnected() ? filled : failed);
    }
}
