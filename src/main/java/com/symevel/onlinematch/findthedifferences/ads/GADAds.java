/*
 * Wraps the Google Mobile Ads SDK for a Cocos2d-x activity and manages one banner at the bottom
 * center, one interstitial and the rewarded video instance. initAds must run first: it initializes
 * the SDK and posts the creation of the three ad objects and their listeners to the main thread,
 * so those fields are null until that post runs. The listeners record load results in boolean
 * flags that isReady and showBanner read. They report events back through GADAdsCallback and
 * GADCacheCallback. Most view and show work is posted to the main looper through runOnUI.
 */
package com.symevel.onlinematch.findthedifferences.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.symevel.onlinematch.findthedifferences.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class GADAds
{
    final String TAG = "OnlineMatch-GADAds";
    private Cocos2dxActivity m_Activity = null;
    private AdView m_AdView = null;

    private InterstitialAd m_InterstitialAd = null;
    private RewardedVideoAd m_RewardedVideoAd = null;

    /**
     * Banner flags set by m_AdListener; the loading flag keeps showBanner from starting a second
     * banner request while one is in flight.
     */
    private boolean m_IsLoadedBanner = false;
	private boolean m_IsLoadingBanner = false;
    /**
     * m_IsLoadedVideo tracks the interstitial and m_IsLoadedRewardedVideo the rewarded video; each
     * is set on load and cleared on failure or close.
     */
    private boolean m_IsLoadedVideo = false;
    private boolean m_IsLoadedRewardedVideo = false;
	private boolean m_IsLoadingRewardedVideo = false;
    

    public interface GADAdsCallback
    {
        /**
         * called on ads life time events
         * @param adsType ads type string
         * @param event ads life time event, 1 = Load failed / 2 = Shown / 4 = Closed
         * @param isRewarded this ads is rewarded then player can get reword when closed
         */
        void onAdsCallback(String adsType, int event, boolean isRewarded);
    }

    public interface GADCacheCallback
    {
        /**
         * called when ads cached
         * @param success true/false
         */
        void onCacheCallback(boolean success);
    }

    /**
     * Holds only the most recent cacheVideo callback and is shared by both ad types, so a load
     * result of either type goes to whichever callback was registered last.
     */
    private GADCacheCallback m_CacheCallback = null;
    private GADAdsCallback m_AdsCallback = null;
    /**
     * Cleared when a rewarded video opens, set in onRewarded, and passed with the close event so
     * the game learns whether the reward was earned.
     */
    private boolean m_IsRewarded = false;
    
    public GADAds()
    {
    	
    }

    /**
     * Only the banner is destroyed; nulling m_AdView makes isReadyBanner return false afterwards.
     */
    public void onDestroy() {
        if (m_AdView != null) {
            m_AdView.destroy();
        }
        m_AdView = null;
    }

    public boolean isReadyBanner()
    {
        return m_AdView != null && m_IsLoadedBanner;
    }


    /**
     * runOnUI posts rather than runs, so even a call made on the main thread executes later, after
     * the current message finishes.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());
    private static void runOnUI(Runnable runnable)
    {
        UIHandler.post(runnable);
    }

    /**
     * Runs on the calling thread, unlike the show methods, and adsType must be non-null because
     * equals is called on it. An adsType other than the two known names does nothing but still
     * replaces m_CacheCallback.
     */
    public void cacheVideo(String adsType, GADCacheCallback cacheCallback)
    {
        m_CacheCallback = cacheCallback;
        if(adsType.equals("rewarded_video"))
        {   
            AdRequest adRequest =   new AdRequest.Builder().build();
            if(m_RewardedVideoAd != null)
                m_RewardedVideoAd.loadAd(m_Activity.getApplicationContext().getResources().getString(R.string.rewared_video), adRequest);
        }
        else if(adsType.equals("stage_interstitial"))
        {
            AdRequest adRequest =   new AdRequest.Builder().build();
            if(m_InterstitialAd != null && !m_InterstitialAd.isLoading())
                m_InterstitialAd.loadAd(adRequest);
        }
    }

    public void hideBanner()
    {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                // Only a visible banner is hidden; the loaded flag stays set, so a later
                // showBanner can reveal it again without reloading.
                if (m_AdView != null && m_AdView.getVisibility() == View.VISIBLE) {
                    m_AdView.setVisibility(View.GONE);
                }
            }
        });

    }
    
    public GADAds initAds(Cocos2dxActivity activity, ResizeLayout resizeLayout, GADAdsCallback adsCallback)
    {
    	// SDK initialization happens on the calling thread, before the posted block builds the ad
    	// objects on the main thread.
    	MobileAds.initialize(activity, activity.getResources().getString(R.string.ads_app_id));
    	

        m_Activity = activity;
        m_AdsCallback = adsCallback;
        runOnUI(new Runnable() {
            @Override
            public void run() {
                m_InterstitialAd =  new InterstitialAd(m_Activity.getApplicationContext());
                m_InterstitialAd.setAdUnitId(m_Activity.getApplicationContext().getResources().getString(R.string.stage_interstitial));
                m_InterstitialAd.setAdListener(m_InterstitialListener);

                // The rewarded video uses the SDK's shared instance, and its unit id is supplied
                // on each loadAd in cacheVideo rather than here.
                m_RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(m_Activity.getApplicationContext());
                m_RewardedVideoAd.setRewardedVideoAdListener(m_RewardedListener);

                // The banner starts GONE and stays hidden until a showBanner call finds it loaded.
                m_AdView = new AdView(m_Activity);
                m_AdView.setAdSize(AdSize.BANNER);
                m_AdView.setAdUnitId(m_Activity.getApplicationContext().getResources().getString(R.string.banner));
                m_AdView.setAdListener(m_AdListener);
                m_AdView.setVisibility(View.GONE);
                resizeLayout.addView(m_AdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        });


    	// Returns itself for chaining, before the posted setup has necessarily run.
    	return this;
    }
    
    /**
     * Reads the flags set by the load listeners and cleared when a shown ad closes, not the SDK's
     * own state. An unknown type returns false.
     */
    public boolean isReady(String adsType)
    {
        Log.d(TAG, "GAD isReady");
        if(adsType.equals("rewarded_video"))
        {
            Log.d(TAG, "GAD isReady m_RewardedVideoAd");
            if(m_RewardedVideoAd != null && m_IsLoadedRewardedVideo)
                return true;
        }
        else if(adsType.equals("stage_interstitial"))
        {
            if(m_InterstitialAd != null && m_IsLoadedVideo)
                return true;
        }
        return false;
    }

    public void loadBanner()
    {
        
        runOnUI(new Runnable() {
            @Override
            public void run() {
                    // Set before the request so that a showBanner running before the listener
                    // answers does not start another load.
                    m_IsLoadingBanner = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    m_AdView.loadAd(adRequest);
            }
        });
    }

    public void showBanner()
    {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                // Showing takes two calls: on an unloaded banner the first call only starts a
                // load, and onAdLoaded sets the flag without showing anything. For example,
                // showBanner, then the load completes, then showBanner again makes the banner
                // VISIBLE.
                if (!m_IsLoadedBanner) {
                    if(!m_IsLoadingBanner)
                        loadBanner();
                }
                else if (m_IsLoadedBanner && m_AdView != null && m_AdView.getVisibility() == View.GONE) {
                    m_AdView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

	public void showVideo(final String adsType)
	{
        runOnUI(new Runnable() {
            @Override
            public void run() {
                if(adsType.equals("rewarded_video"))
                {
                    // Checks the SDK's isLoaded rather than the flags isReady uses; an ad that is
                    // not loaded is simply not shown, and no callback fires.
                    if(m_RewardedVideoAd != null && m_RewardedVideoAd.isLoaded()) {
                        m_RewardedVideoAd.show();
                    }
                }
                else if(adsType.equals("stage_interstitial"))
                {
                    if(m_InterstitialAd != null && m_InterstitialAd.isLoaded()) {
                        m_InterstitialAd.show();
                    }
                }
            }
        });



    }

	private RewardedVideoAdListener m_RewardedListener = new RewardedVideoAdListener()
	{
        @Override
        public void onRewarded(RewardItem reward) {
            m_IsRewarded = true;
            Log.d(TAG, "onRewarded");
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d(TAG, "onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(TAG, "onRewardedVideoAdClosed");
            // Clearing the flag makes isReady report false until cacheVideo loads another video.
            m_IsLoadedRewardedVideo = false;

            // Only this close event is posted to the main thread; every other event is delivered
            // directly on the listener's thread.
            runOnUI(new Runnable() {
                @Override
                public void run() {
                    if( m_AdsCallback != null )
                        m_AdsCallback.onAdsCallback("rewarded_video", 4, m_IsRewarded);
                }
            });
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            m_IsLoadedRewardedVideo = false;
            m_IsLoadingRewardedVideo = false;

            // A failed load is reported twice, as a cache failure and as event 1 to the ads
            // callback.
            if(m_CacheCallback != null)
                m_CacheCallback.onCacheCallback(false);
            if( m_AdsCallback != null )
                m_AdsCallback.onAdsCallback("rewarded_video", 1, false);
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // The cache callback runs before the flag is set, so an isReady call made from inside
            // that callback still returns false; the interstitial listener below keeps the same
            // order.
            if(m_CacheCallback != null)
                m_CacheCallback.onCacheCallback(true);
            m_IsLoadedRewardedVideo = true;
            
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d(TAG, "onRewardedVideoAdOpened");
            m_IsRewarded = false;
            if( m_AdsCallback != null )
                m_AdsCallback.onAdsCallback("rewarded_video", 2, false);
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d(TAG, "onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "onRewardedVideoCompleted");
        }
    };
    



    private AdListener m_InterstitialListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if(m_CacheCallback != null)
                m_CacheCallback.onCacheCallback(true);
            m_IsLoadedVideo = true;


        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // An interstitial load failure reaches only the cache callback; the ads callback gets
            // no event 1 for this type.
            if(m_CacheCallback != null)
                m_CacheCallback.onCacheCallback(false);
            m_IsLoadedVideo = false;
            
            Log.d(TAG, "Interstitial Ads onAdFailedToLoad");
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "Interstitial Ads onAdOpened");
            if( m_AdsCallback != null )
                m_AdsCallback.onAdsCallback("stage_interstitial", 2, false);
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "Interstitial Ads onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "Interstitial Ads onAdClosed");
            // Clearing the flag means the shown interstitial is not reported ready again; another
            // cacheVideo call is needed before the next show.
            m_IsLoadedVideo = false;

            if( m_AdsCallback != null )
                m_AdsCallback.onAdsCallback("stage_interstitial", 4, false);
        }

    };


	/**
	 * Only updates the banner flags; no event reaches the game callbacks, and visibility is left
	 * to showBanner and hideBanner.
	 */
	private AdListener m_AdListener = new AdListener()
    {


        @Override
        public void onAdLoaded() {
            m_IsLoadedBanner = true;
            m_IsLoadingBanner = false;
            Log.i(TAG, "banner onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Clearing both flags lets the next showBanner call retry the load.
            m_IsLoadedBanner = false;
            m_IsLoadingBanner = false;
            Log.i(TAG, "banner onAdFailedToLoad");
        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "banner onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.i(TAG, "banner onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "banner onAdClosed");
        }
    };


}
