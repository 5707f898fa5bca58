/*
 * Checks Debouncer with a handler that queues posted work instead of running it on a timer, so
 * each test decides when the 100 ms delay has passed by calling runPending. The listener records
 * every scheduled value and every delivered value in separate lists.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DebouncerTest {

    /**
     * Runs posted work only when the test says the delay has passed.
     */
    private static class ManualHandler implements MVPHandler {
        /**
         * Immediate and delayed posts go into the same list, and the delay itself is ignored.
         */
        final List<Runnable> pending = new ArrayList<>();

        @Override
        public boolean post(Runnable runnable) {
            pending.add(runnable);
            return true;
        }

        @Override
        public boolean postDelayed(Runnable runnable, long delayMillis) {
            pending.add(runnable);
            return true;
        }

        @Override
        public void removeCallbacks(Runnable runnable) {
            pending.remove(runnable);
        }

        void runPending() {
            // The list is copied and cleared before anything runs, so work posted by a running
            // callback waits for the next call and never changes the list being iterated.
            List<Runnable> toRun = new ArrayList<>(pending);
            pending.clear();
            for (Runnable runnable : toRun) {
                runnable.run();
            }
        }
    }

    private final List<String> scheduled = new ArrayList<>();
    private final List<String> delivered = new ArrayList<>();
    private final ManualHandler handler = new ManualHandler();
    private final Debouncer<String> debouncer = new Debouncer<>(handler, new Debouncer.DebouncerListener<String>() {
        @Override
        public void onDebounced(String value) {
            delivered.add(value);
        }

        @Override
        public void onDebounceValueScheduled(String value) {
            scheduled.add(value);
        }
    }, 100L);

    @Test
    public void onlyTheLastValueOfABurstIsDelivered() {
        debouncer.debounce("a");
        debouncer.debounce("b");
        debouncer.debounce("c");
        handler.runPending();

        // Every debounce call reports its value as scheduled, but only the last value of the burst
        // is delivered once the pending work runs.
        assertEquals(List.of("a", "b", "c"), scheduled);
        assertEquals(List.of("c"), delivered);
    }

    @Test
    public void toggleDeliversAWaitingValueAtOnceAndCancelDropsIt() {
        debouncer.toggleDebounce("camera 1");
        // A second toggle of the same value delivers the waiting value at once, without
        // runPending.
        debouncer.toggleDebounce("camera 1");
        assertEquals(List.of("camera 1"), delivered);

        debouncer.debounce("camera 2");
        debouncer.cancel();
        // After cancel, running the pending work delivers nothing for "camera 2".
        handler.runPending();
        assertEquals(List.of("camera 1"), delivered);
    }
}
