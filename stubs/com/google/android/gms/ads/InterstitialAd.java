// Stand-in for Google Mobile Ads' older API (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ignores the ad unit id and request and fills by network state alone; show reports opened and
 * then closed at once, displaying nothing.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.load(context, () -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        }, () -> {
            loading = false;
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.MAIN.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
