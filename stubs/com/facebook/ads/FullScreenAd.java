// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here).
// What its interstitial and rewarded video share: a load, then one showing that plays through.
package com.facebook.ads;

import android.content.Context;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Context context;
    private L listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(Context context) {
        this.context = context;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.load(context, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        // The whole showing runs in one posted task with no user input, while the SDK's ads stay
        // on screen until the user closes them.
        AudienceNetworkAds.MAIN.post(() -> play(listener));
        return true;
    }

    abstract void play(L listener);

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public class LoadAdConfig {
        private L listener;

        public LoadAdConfig withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
