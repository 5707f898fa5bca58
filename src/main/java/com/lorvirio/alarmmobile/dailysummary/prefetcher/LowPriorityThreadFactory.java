package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.util.concurrent.ThreadFactory;

/**
 * Download threads run at the lowest priority so they do not slow down playback.
 */
public class LowPriorityThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "DS_Prefetcher");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
