/*
 * Checks, under Robolectric, the order in which a CountdownAnimator calls its ProgressListener,
 * once when the countdown is cancelled at once and once when it is left to run. One animator and
 * one listener serve both runs. The listener appends a name for each call to a shared list, which
 * is compared after each run and cleared between them, so the second run also shows that a
 * cancelled animator can start again.
 */
package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import androidx.test.core.app.ApplicationProvider;

import com.lorvirio.alarmmobile.android.util.CountdownAnimator;
import com.lorvirio.alarmmobile.android.util.ProgressListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The panic hold's countdown with animations on: it reports its start and its end, and a released hold no end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanicCountdownRulesTest {

    @Test
    public void animatedCountdownEndsOnlyWhenItRunsOut() {
        List<String> calls = new ArrayList<>();
        CountdownAnimator countdown = new CountdownAnimator(2000, 10, 1000, new LinearInterpolator(),
                ApplicationProvider.getApplicationContext());
        countdown.setListener(new ProgressListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onProgress(float percent) {
                // onProgress can report 1 more than once; the contains check records "full" only
                // the first time, so the expected list stays exact.
                if (percent == 1f && !calls.contains("full")) {
                    calls.add("full");
                }
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }
        });

        // released at once
        countdown.start();
        countdown.cancel();
        // idleFor moves the main looper's clock three seconds ahead and runs whatever falls due,
        // so a countdown that kept going after the cancel would have had time to add "full" or
        // "end".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("start", "cancel"), calls);

        calls.clear();
        countdown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("start", "full", "end"), calls);
    }
}
