/*
 * Drives both ad helpers through a started activity and checks their outcome by the log lines
 * AppActivity writes. Each video test caches and then shows a rewarded video and an interstitial.
 * After each step it idles the main looper, because the stub ads deliver loads and showings as
 * posted tasks. The banner test checks the visibility of the two banner views, children 0 and 1 of
 * the activity's frame layout.
 */
package com.symevel.onlinematch.findthedifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.symevel.onlinematch.findthedifferences.ads.FBAds;
import com.symevel.onlinematch.findthedifferences.ads.GADAds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void fbVideosAreCachedShownAndClosed() {
        AppActivity activity = Game.start();
        FBAds ads = AppActivity.fbAds;
        for (String adname : new String[] {"rewarded_video", "stage_interstitial"}) {
            ads.cacheVideo(adname, activity);
            // The stub load is posted to the main looper, so isReady would still be false without
            // this idle.
            Game.idle();
            assertTrue(ads.isReady(adname));
            ads.showVideo(adname);
            Game.idle();
            // Showing consumes the loaded ad, so the same name needs a new cacheVideo before it
            // can be shown again.
            assertFalse(ads.isReady(adname));
        }
        // Only the rewarded video's last line ends in true. The interstitial plays through with
        // the same event numbers but reports false.
        assertEquals(Arrays.asList("onCacheCallback true rewarded_video", "onAdsCallback rewarded_video 2 false",
                "onAdsCallback rewarded_video 4 true", "onCacheCallback true stage_interstitial",
                "onAdsCallback stage_interstitial 2 false", "onAdsCallback stage_interstitial 4 false"), Game.events());
    }

    @Test
    public void gadVideosAreCachedShownAndClosed() {
        AppActivity activity = Game.start();
        GADAds ads = AppActivity.gadAds;
        for (String adname : new String[] {"rewarded_video", "stage_interstitial"}) {
            ads.cacheVideo(adname, activity);
            Game.idle();
            assertTrue(ads.isReady(adname));
            ads.showVideo(adname);
            Game.idle();
            assertFalse(ads.isReady(adname));
        }
        // GADAds reports caching without an ad name, so its cache lines, unlike FBAds' lines, say
        // only whether the load worked.
        assertEquals(Arrays.asList("onCacheCallback true", "onAdsCallback rewarded_video 2 false",
                "onAdsCallback rewarded_video 4 true", "onCacheCallback true",
                "onAdsCallback stage_interstitial 2 false", "onAdsCallback stage_interstitial 4 false"), Game.events());
    }

    @Test
    public void cachingWithoutNetworkFails() {
        // Cleared before start, so every load the stub SDKs make finds no active network and
        // fails.
        Game.takeNetworkAway();
        AppActivity activity = Game.start();
        for (String adname : new String[] {"rewarded_video", "stage_interstitial"}) {
            AppActivity.fbAds.cacheVideo(adname, activity);
            AppActivity.gadAds.cacheVideo(adname, activity);
            Game.idle();
            assertFalse(AppActivity.fbAds.isReady(adname));
            assertFalse(AppActivity.gadAds.isReady(adname));
        }
        // GADAds loads at once; FBAds first posts its load to the UI thread.
        assertEquals(Arrays.asList("onCacheCallback false", "onAdsCallback rewarded_video 1 false",
                "onCacheCallback false rewarded_video", "onAdsCallback rewarded_video 1 false",
                "onCacheCallback false", "onCacheCallback false stage_interstitial"), Game.events());
    }

    @Test
    public void bannersShowAndHide() {
        AppActivity activity = Game.start();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View gadBanner = layout.getChildAt(0);
        View fbBanner = layout.getChildAt(1);

        // The test expects the first showBanner to leave the Google banner gone but ready, and
        // only the second call to make it visible.
        AppActivity.gadAds.showBanner();
        Game.idle();
        assertEquals(View.GONE, gadBanner.getVisibility());
        assertTrue(AppActivity.gadAds.isReadyBanner());
        AppActivity.gadAds.showBanner();
        Game.idle();
        assertEquals(View.VISIBLE, gadBanner.getVisibility());
        AppActivity.gadAds.hideBanner();
        Game.idle();
        assertEquals(View.GONE, gadBanner.getVisibility());

        // The Facebook banner is loaded and shown in one step; the single idle then delivers the
        // load, which makes it visible.
        AppActivity.fbAds.loadBanner();
        AppActivity.fbAds.showBanner();
        Game.idle();
        assertEquals(View.VISIBLE, fbBanner.getVisibility());
        assertTrue(AppActivity.fbAds.isReadyBanner());
        AppActivity.fbAds.hideBanner();
        Game.idle();
        assertEquals(View.GONE, fbBanner.getVisibility());

        // Called directly, without finishing the activity; afterwards neither helper reports a
        // banner ready.
        AppActivity.gadAds.onDestroy();
        AppActivity.fbAds.onDestroy();
        assertFalse(AppActivity.gadAds.isReadyBanner());
        assertFalse(AppActivity.fbAds.isReadyBanner());
    }
}
