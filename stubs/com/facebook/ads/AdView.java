// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here).
// The banner: a view of the size asked for, which shows a plain blue placeholder once filled.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight(Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(getContext(), () -> {
            setBackgroundColor(Color.rgb(66, 103, 178));
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
