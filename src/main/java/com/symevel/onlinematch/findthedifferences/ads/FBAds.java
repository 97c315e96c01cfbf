/*
 * Drives Audience Network banner, interstitial and rewarded-video ads for a Cocos2d-x activity,
 * keyed by the names "stage_interstitial" and "rewarded_video". initAds starts the SDK if needed
 * and posts creation of the three ad objects to the main thread, adding the banner hidden at the
 * bottom of the given layout. cacheVideo loads a full-screen ad, and its listener reports the load
 * result to the FBCacheCallback. Impressions and closes go to the FBAdsCallback as event codes 2
 * and 4, with code 1 for a rewarded load error. isReady and showVideo check that the ad is loaded
 * and not invalidated, and onDestroy releases everything.
 */
package com.symevel.onlinematch.findthedifferences.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.symevel.onlinematch.findthedifferences.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class FBAds implements AudienceNetworkAds.InitListener{
    final String TAG = "OnlineMatch-FBAds";
    private AdView m_AdView;
    private InterstitialAd m_InterstitialAd;
    private RewardedVideoAd m_RewardedVideoAd;

    private Cocos2dxActivity m_Activity;

    private boolean m_IsLoadedVideo = false;
    private boolean m_IsLoadedRewardedVideo = false;
    /**
     * Reward state for the current rewarded showing: cleared on impression, set on completion,
     * read on close.
     */
    private boolean m_IsRewarded = false;

    /**
     * One cache callback is shared by both ad types and replaced on each cacheVideo call, so the
     * most recent caller receives every later load result.
     */
    private FBCacheCallback m_CacheCallback=null;
    private FBAdsCallback   m_AdsCallback=null;

    /**
     * Static main-looper handler; posts through it run in FIFO order, which keeps the ad creation
     * from initAds ahead of load or show requests posted after it.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    private static void runOnUI(Runnable run)
    {
        UIHandler.post(run);
    }

    /**
     * bSuc tells whether the load for adname succeeded.
     */
    public interface FBCacheCallback
    {
        void onCacheCallback(boolean bSuc,String adname);
    }

    /**
     * event is the code passed at each call site below; bRewarded is true only for a rewarded
     * close after the video completed.
     */
    public interface FBAdsCallback
    {
        void onAdsCallback(String adname, int event, boolean bRewarded);
    }

    /**
     * Unlike the close handler, onError, onAdLoaded and onLoggingImpression here call the
     * callbacks directly instead of posting them to UIHandler.
     */
    private RewardedVideoAdListener m_RewardedListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Rewarded video ad failed to load
            Log.d(TAG, "RewardedVideoAdListener onError : " + adError.getErrorMessage());
            // A failed rewarded load goes to both callbacks: the cache callback with false and the
            // ads callback with event 1.
            if (m_CacheCallback != null) {
                m_CacheCallback.onCacheCallback(false, "rewarded_video");
            }
            if (m_AdsCallback != null)
            {
                m_AdsCallback.onAdsCallback("rewarded_video", 1, false);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Rewarded video ad is loaded and ready to be displayed
            Log.d(TAG, "RewardedVideoAdListener onAdLoaded");
            m_IsLoadedRewardedVideo = true;
            if (m_CacheCallback != null)
            {
                m_CacheCallback.onCacheCallback(true, "rewarded_video");
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Rewarded video ad clicked
            Log.d(TAG, "RewardedVideoAdListener onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Rewarded video impression; resets the reward flag for this showing
            Log.d(TAG, "RewardedVideoAdListener onLoggingImpression");
            // Cleared at each impression so a reward from an earlier showing cannot carry over.
            m_IsRewarded = false;
            if (m_AdsCallback != null)
            {
                m_AdsCallback.onAdsCallback("rewarded_video", 2, false);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Rewarded video played to the end
            Log.d(TAG, "RewardedVideoAdListener onRewardedVideoCompleted");
            // Only set when the video plays to the end; closing early leaves it false.
            m_IsRewarded = true;
        }

        @Override
        public void onRewardedVideoClosed() {
            // Rewarded video closed; reports whether the reward was earned
            Log.d(TAG, "RewardedVideoAdListener onRewardedVideoClosed");
            // Posted to the main thread; for example, closing before completion reports
            // ("rewarded_video", 4, false), while closing after completion reports true.
            runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (m_AdsCallback != null)
                            {
                                m_AdsCallback.onAdsCallback("rewarded_video", 4, m_IsRewarded);
                            }
                        }
                    });
        }
    };

    /**
     * Load success, load error and dismissal are posted to the main thread, while the impression
     * event is sent directly.
     */
    private InterstitialAdListener m_InterstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
            Log.d(TAG, "InterstitialAdListener onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
            Log.d(TAG, "InterstitialAdListener onInterstitialDismissed");
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    if (m_AdsCallback != null) {
                        m_AdsCallback.onAdsCallback("stage_interstitial", 4, false);
                    }
                }
            });
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Log.d(TAG, "InterstitialAdListener onError :" + adError.getErrorMessage());
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    if (m_CacheCallback != null) {
                        m_CacheCallback.onCacheCallback(false, "stage_interstitial");
                    }
                }
            });
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            Log.d(TAG, "InterstitialAdListener onAdLoaded");
            m_IsLoadedVideo = true;
            runOnUI( new Runnable() {
                        @Override
                        public void run() {
                            if (m_CacheCallback != null) {
                                m_CacheCallback.onCacheCallback(true, "stage_interstitial");
                            }
                        }
                    }
            );
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Log.d(TAG, "InterstitialAdListener onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Log.d(TAG, "InterstitialAdListener onLoggingImpression");
            if (m_AdsCallback != null) {
                m_AdsCallback.onAdsCallback("stage_interstitial", 2, false);
            }
        }
    };


    /**
     * Banner events are only logged; no callback learns whether a banner loaded.
     */
    private AdListener m_AdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Log.d(TAG, "AdListener onError");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            Log.d(TAG, "AdListener onAdLoaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Log.d(TAG, "AdListener onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Log.d(TAG, "AdListener onLoggingImpression");
        }
    };


    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d(TAG, initResult.getMessage());
    }

    public FBAds()
    {

    }

    /**
     * Must run before the other methods: loadBanner dereferences m_AdView without a check, and the
     * others treat missing ads as not ready. Returns this for chaining.
     */
    public FBAds initAds(final Cocos2dxActivity activity, ResizeLayout resizeLayout, FBAdsCallback callbak)
    {
        m_Activity = activity;
        m_AdsCallback = callbak;

        // SDK initialization is skipped if it already happened, so calling initAds again does not
        // start it twice.
        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds
                    .buildInitSettings(activity)
                    .withInitListener(this)
                    .initialize();
        }

        // Ad objects are created on the main thread in a posted task, so until it runs, isReady
        // and isReadyBanner, which run on the caller's thread, still see null and return false.
        runOnUI( new Runnable() {
                    @Override
                    public void run() {
                        m_RewardedVideoAd = new RewardedVideoAd(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_rewared_video));
                        m_InterstitialAd = new InterstitialAd(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_stage_interstitial));
                        m_AdView = new AdView(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
                        m_AdView.setAdListener(m_AdListener);
                        // The banner starts GONE; showBanner only turns a GONE banner visible.
                        m_AdView.setVisibility(View.GONE);
                        // Stretched to full width at the bottom centre of the layout, with height
                        // set by the banner content.
                        resizeLayout.addView(m_AdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    }
                }
        );

        return this;
    }

    /**
     * Only acts on a VISIBLE banner; a missing banner, or one that is not visible, is left as is.
     */
    public void hideBanner()
    {
        runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (m_AdView == null || m_AdView.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        m_AdView.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Only a GONE banner is made visible, so an INVISIBLE banner stays hidden.
     */
    public void showBanner()
    {
        runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (m_AdView == null || m_AdView.getVisibility() != View.GONE) {
                            return;
                        }
                        m_AdView.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    /**
     * True once the banner view exists and is not invalidated; this does not require that a banner
     * has finished loading.
     */
    public boolean isReadyBanner()
    {
        if (m_AdView == null || m_AdView.isAdInvalidated())
        {
            return false;
        }

        return true;
    }

    /**
     * Posted to the main thread; needs initAds first because m_AdView is used without a null
     * check.
     */
    public void loadBanner()
    {
        runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        m_AdView.loadAd();
                    }
                }
        );
    }

    /**
     * The callback is stored before the load is posted, so the listener always sees the latest
     * one; the load itself runs on the main thread.
     */
    public void cacheVideo(final String adname, FBCacheCallback cacheCallback)
    {
        m_CacheCallback = cacheCallback;

        runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // Any other name loads nothing and produces no callback.
                        if (adname.equals("rewarded_video")) {
                            if (m_RewardedVideoAd != null) {
                                m_RewardedVideoAd.loadAd(
                                        m_RewardedVideoAd.buildLoadAdConfig()
                                                .withAdListener(m_RewardedListener)
                                                .build());
                            }
                        } else if (adname.equals("stage_interstitial")) {
                            if (m_InterstitialAd == null) {
                                return;
                            }
                            m_InterstitialAd.loadAd(
                                    m_InterstitialAd.buildLoadAdConfig()
                                            .withAdListener(m_InterstitialListener)
                                            .build()
                            );
                        }
                    }
                }
        );
    }

    /**
     * Evaluated on the caller's thread; an unknown name, an ad not yet created, not loaded or
     * invalidated all give false.
     */
    public boolean isReady(String adname)
    {
        if (adname.equals("rewarded_video"))
        {
            if (m_RewardedVideoAd == null || !m_RewardedVideoAd.isAdLoaded() || m_RewardedVideoAd.isAdInvalidated()) {
                return false;
            }
            return true;
        }
        else if (adname.equals("stage_interstitial"))
        {
            if (m_InterstitialAd == null || !m_InterstitialAd.isAdLoaded() || m_InterstitialAd.isAdInvalidated()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same readiness test as isReady but inside the posted task, so an ad that is not
     * ready is skipped without any callback.
     */
    public void showVideo(final String adname)
    {
        runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (adname.equals("rewarded_video")) {
                            if (m_RewardedVideoAd == null || !m_RewardedVideoAd.isAdLoaded() || m_RewardedVideoAd.isAdInvalidated()) {
                                return;
                            }
                            m_RewardedVideoAd.show();
                        } else if (adname.equals("stage_interstitial")) {
                            if (m_InterstitialAd == null || !m_InterstitialAd.isAdLoaded() || m_InterstitialAd.isAdInvalidated()) {
                                return;
                            }
                            m_InterstitialAd.show();
                        }
                    }
                }
        );
    }

    /**
     * Destroys the three ad objects and then nulls them, so later readiness checks return false
     * and shows are skipped.
     */
    public void onDestroy()
    {
        if (m_AdView != null)
        {
            m_AdView.destroy();
        }

        if (m_InterstitialAd != null) {
            m_InterstitialAd.destroy();
        }

        if (m_RewardedVideoAd != null) {
            m_RewardedVideoAd.destroy();
        }

        m_AdView = null;
        m_InterstitialAd = null;
        m_RewardedVideoAd = null;
    }
}
