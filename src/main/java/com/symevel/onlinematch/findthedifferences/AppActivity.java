/*
 * Starts the game's activity. On creation it builds the Facebook helper and the two ad helpers on
 * the engine's frame layout, then binds to the device's game service. It publishes each of these
 * in a static field for the game's engine-side code, and aldaToService stays null until the
 * service connects. Results of started activities go on to the Facebook helper. On destroy the
 * service is unbound and both ad helpers are torn down. The helpers report back through the
 * callback methods, which here only write a log line under TAG.
 */
package com.symevel.onlinematch.findthedifferences;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.symevel.onlinematch.findthedifferences.ads.FBAds;
import com.symevel.onlinematch.findthedifferences.ads.GADAds;

import org.cocos2dx.lib.Cocos2dxActivity;

import aldato.AldaToService;

/**
 * The game's start. The game's code behind the engine reaches the helpers through the static
 * fields, and their events leave for it through the callbacks below.
 */
public class AppActivity extends Cocos2dxActivity implements FacebookHelper.FbCallback,
        GADAds.GADAdsCallback, GADAds.GADCacheCallback, FBAds.FBAdsCallback, FBAds.FBCacheCallback {
    /**
     * Log tag under which every callback line is written; the tests read the lines under this
     * exact tag as the game's events.
     */
    final String TAG = "OnlineMatch-AppActivity";
    private static final String GAME_SERVICE = "com.enhance.gameservice.IAldaToService";

    public static FacebookHelper facebookHelper;
    public static GADAds gadAds;
    public static FBAds fbAds;
    public static AldaToService aldaToService;

    private final ServiceConnection m_GameServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the remote binder in the AIDL proxy, so each call on aldaToService becomes a
            // transaction to the other process.
            aldaToService = AldaToService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Set back to null when the service process goes away, so callers must expect null at
            // any time, not only before the first connect.
            aldaToService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookHelper = new FacebookHelper(this).init(this);
        // GADAds is attached to mFrameLayout before FBAds, which puts the Google banner at child 0
        // and the Facebook banner at child 1.
        gadAds = new GADAds().initAds(this, mFrameLayout, this);
        fbAds = new FBAds().initAds(this, mFrameLayout, this);

        // setPackage makes the intent explicit; Android 5.0 and later reject bindService with an
        // implicit service intent.
        Intent intent = new Intent(GAME_SERVICE).setPackage("com.enhance.gameservice");
        // bindService gives false when no installed service matches the intent; the connection
        // then never fires and aldaToService stays null.
        if (!bindService(intent, m_GameServiceConnection, BIND_AUTO_CREATE)) {
            Log.d(TAG, "game service is not installed");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the helper, so the Facebook sign-in screen's answer reaches it
        // through this activity.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unbindService(m_GameServiceConnection);
        gadAds.onDestroy();
        fbAds.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCallback(boolean success, String str) {
        Log.d(TAG, "onCallback " + success + " " + str);
    }

    @Override
    public void onAdsCallback(String adname, int event, boolean bRewarded) {
        Log.d(TAG, "onAdsCallback " + adname + " " + event + " " + bRewarded);
    }

    @Override
    public void onCacheCallback(boolean success) {
        Log.d(TAG, "onCacheCallback " + success);
    }

    @Override
    public void onCacheCallback(boolean bSuc, String adname) {
        Log.d(TAG, "onCacheCallback " + bSuc + " " + adname);
    }
}
