package com.lorvirio.alarmmobile.android.testing;

import com.bumptech.glide.Glide;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessor;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's application as the tests run it (robolectric.properties names it). Robolectric calls onTerminate at each
 * test's end, before it resets the main looper: the work the test left running on other threads ends here, so none of
 * it is handed to the main looper while the next test's application is set up (where a late answer's snackbar ran
 * with no application and failed that test).
 */
public class TestAlarmMobile extends AlarmMobile {

    @Override
    public void onTerminate() {
        // clears the request queue
        super.onTerminate();
        try {
            endRequestThreads();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Glide's pools end with their loads, each of which hands its image to the main looper
        Glide.tearDown();
    }

    /**
     * A request processor's thread finishes the request it runs, whose listeners post its answer to the main looper,
     * and then stops; one a listener starts with a new request is stopped too.
     */
    private static void endRequestThreads() throws InterruptedException {
        for (Thread thread = requestThread(); thread != null; thread = requestThread()) {
            IRequestProcessor processor = ReflectionHelpers.getField(thread, "this$0");
            synchronized (processor) {
                ReflectionHelpers.setField(processor, "mMakeRequests", false);
            }
            processor.clearQueue();
            thread.join();
        }
    }

    private static Thread requestThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == RequestProcessor.class && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }
}
