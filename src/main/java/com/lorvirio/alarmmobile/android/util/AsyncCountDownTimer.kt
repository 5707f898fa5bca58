/*
 * Wraps an Android CountDownTimer and reports to an optional ProgressListener: start and cancel
 * events, elapsed progress from 0 to 1 on each tick, and an end event.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.CountDownTimer

class AsyncCountDownTimer(millisInTheFuture: Long, countDownInterval: Long) {
    private val timer: CountDownTimer
    private var listener: ProgressListener? = null
    private val millisInFuture = millisInTheFuture

    init {
        timer = object : CountDownTimer(millisInTheFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed fraction: with 10000 ms in total and 2500 ms left, 1 - 0.25 gives 0.75.
                val ratio = 1f - millisUntilFinished / millisInFuture.toFloat()
                listener?.onProgress(ratio)
            }

            override fun onFinish() {
                // Progress is forced to 1 at finish, because the last tick may report less than 1.
                listener?.onProgress(1f)
                listener?.onEnd()
            }
        }
    }

    fun start() {
        timer.start()
        // onStart fires after timer.start(), so a listener set after start() misses it.
        listener?.onStart()

    }

    fun cancel() {
        timer.cancel()
        listener?.onCancel()
    }

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
    }
}
