/*
 * A one-shot Future whose result is supplied by calling setValue. A CountDownLatch of count 1
 * blocks every get until setValue or cancel counts it down. The successful flag records the
 * outcome of the most recent get or cancel.
 */
package com.lorvirio.alarmmobile.android.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * A Future that returns the value passed in setValue()
 */
class ConcreteFuture<T> : Future<T> {
    @Volatile
    private var value: T? = null
    @Volatile
    var successful: Boolean = false
        private set

    @Volatile
    private var isCancelled = false

    private val countDownLatch = CountDownLatch(1)

    fun setValue(value: T?) {
        this.value = value
        // Only the first countDown opens the latch, and later calls leave the count at 0.
        countDownLatch.countDown()
    }

    override fun isDone(): Boolean {
        return countDownLatch.count == 0L
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    override fun get(): T {
        countDownLatch.await()
        // Here successful means a non-null value arrived, so it is false after cancel or
        // setValue(null).
        this.successful = value != null
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(timeout: Long, unit: TimeUnit): T {
        // Here successful means the latch opened within the timeout; on timeout the value as it
        // stands, possibly null, is returned.
        this.successful = countDownLatch.await(timeout, unit)
        return value as T
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        this.successful = false
        // Cancel succeeds only before the latch opens and also releases any waiting get;
        // successful is reset to false in both cases.
        if (!isDone) {
            countDownLatch.countDown()
            this.isCancelled = true
            return true
        }
        return false
    }

    override fun isCancelled(): Boolean {
        return this.isCancelled
    }
}
