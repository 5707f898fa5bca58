/*
 * Holds application-wide executors, each built lazily on first access: a single-thread executor
 * for disk work, a bounded pool for network work and an executor that posts to the Android main
 * looper.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Global executor pools for the whole application.
 *
 * Grouping tasks like this avoids the effects of task starvation (e.g. disk reads don't wait behind
 * webservice requests).
 */
object AlarmExecutors {
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

    private val diskIO : ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Core and maximum size are equal and the queue is unbounded, so at most MAXIMUM_POOL_SIZE
     * threads run and extra tasks wait in the queue; core timeout lets idle threads exit after 60
     * seconds.
     */
    val networkIO : ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            MAXIMUM_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            60,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()).apply {
                allowCoreThreadTimeOut(true)
        }
    }

    val mainThread : Executor by lazy {
        MainThreadExecutor()
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * A null runnable is ignored rather than posted.
         */
        override fun execute(runnable: Runnable?) {
            runnable?.let {
                mainThreadHandler.post(it)
            }
        }
    }

    /**
     * networkIO reads this only when its lazy initializer first runs, after object initialization
     * has set it; with 4 CPUs the pool gets 4 * 2 + 1 = 9 threads.
     */
    private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1
}
