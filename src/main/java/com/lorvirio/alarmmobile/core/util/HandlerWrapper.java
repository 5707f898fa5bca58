/*
 * Adapts an Android Handler to RunnableExecutor by passing each delayed post straight to it.
 */
package com.lorvirio.alarmmobile.core.util;

import android.os.Handler;

/**
 * {@link RunnableExecutor} that posts to an Android Handler.
 */
public class HandlerWrapper implements RunnableExecutor
{
    private final Handler mHandler;

    public HandlerWrapper(Handler handler)
    {
        mHandler = handler;
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis)
    {
        // The Handler returns false when its looper is quitting and the runnable will not run.
        return mHandler.postDelayed(runnable, delayMillis);
    }
}
