package com.lorvirio.alarmmobile.core.util;

/**
 * Runs a task after a delay, e.g. on a Handler.
 */
public interface RunnableExecutor
{
    boolean postDelayed(Runnable runnable, long delayMillis);
}
