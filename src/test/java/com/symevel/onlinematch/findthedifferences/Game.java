/*
 * Test helper that runs AppActivity as Android would and reads what it hands on to the game. The
 * main looper is idled after start and on demand, so posted SDK work runs. Events are the log
 * messages written under AppActivity's tag.
 */
package com.symevel.onlinematch.findthedifferences;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads the events that AppActivity hands on to the game. */
final class Game {
    static AppActivity start() {
        // setup takes the activity through create, start and resume; the idle then runs whatever
        // the helpers posted meanwhile.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> events() {
        // Messages in the order they were logged, without tag or level.
        return ShadowLog.getLogsForTag("OnlineMatch-AppActivity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static String lastEvent() {
        List<String> events = events();
        // Throws IndexOutOfBoundsException when nothing has been logged yet.
        return events.get(events.size() - 1);
    }

    static void takeNetworkAway() {
        // A null active network makes every network check in the stubs fail until Robolectric
        // resets the state for the next test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }
}
