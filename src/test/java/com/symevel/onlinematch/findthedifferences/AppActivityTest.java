/*
 * Checks what AppActivity sets up when it starts. The helpers are published, both banners are
 * added hidden, and the game service is bound. The bound service is tried call by call against a
 * GameServiceBinder whose tables the test fills.
 */
package com.symevel.onlinematch.findthedifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.enhance.gameservice.GameServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aldato.AldaToService;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsWithHelpersAndHiddenBanners() {
        AppActivity activity = Game.start();
        assertNotNull(AppActivity.facebookHelper);
        assertNotNull(AppActivity.gadAds);
        assertNotNull(AppActivity.fbAds);

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Exactly the two banners, in the order AppActivity creates its ad helpers.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(layout.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
    }

    @Test
    public void gameServiceIsBoundAndAnswersEachCall() throws Exception {
        GameServiceBinder service = new GameServiceBinder();
        service.statuses.put(1, 10);
        service.levels.put(2, 20);
        service.scores.put(3, 30);
        // Registers the binder for the same explicit intent AppActivity builds, so Robolectric's
        // bindService connects it; without this, aldaToService stays null.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.enhance.gameservice.IAldaToService").setPackage("com.enhance.gameservice"),
                new ComponentName("com.enhance.gameservice", "com.enhance.gameservice.GameService"), service);
        Game.start();

        AldaToService aldaTo = AppActivity.aldaToService;
        assertEquals(10, aldaTo.getStatus(1));
        assertEquals(20, aldaTo.getLevel(2));
        assertEquals(30, aldaTo.getScore(3));
        assertEquals(0, aldaTo.getState());
        // applyTuning(true) answers 0 and switches getState from 0 to 1; applyTuning(false)
        // switches it back.
        assertEquals(0, aldaTo.applyTuning(true));
        assertEquals(1, aldaTo.getState());
        aldaTo.applyTuning(false);
        assertEquals(0, aldaTo.getState());
        // Index 2 has no score, so the binder writes an IllegalArgumentException into the reply,
        // and the proxy rethrows it here.
        assertThrows(IllegalArgumentException.class, () -> aldaTo.getScore(2));
    }
}
