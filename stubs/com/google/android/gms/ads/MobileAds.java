// Stand-in for Google Mobile Ads' older API (an ad service, not rebuilt here).
// Offline: a load is filled while the device has an active network and fails without one.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Posts filled, or failed with the network error, on the main looper as the device's network allows. */
    public static void load(Context context, Runnable filled, Runnable failed) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        MAIN.post(network != null && network.isConnected() ? filled : failed);
    }
}
