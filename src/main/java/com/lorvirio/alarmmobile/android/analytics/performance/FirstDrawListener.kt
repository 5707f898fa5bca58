package com.lorvirio.alarmmobile.android.analytics.performance

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Listener to trigger a callback after the initial ON_DRAW event finishes on the main UI thread.
 *
 * @param view The associated view to this listener.
 * @param firstDrawCallback The callback to run after the initial draw event happens.
 */
class FirstDrawListener private constructor(private val view: View,
                                            private val firstDrawCallback: OnFirstDrawCallback) :
    ViewTreeObserver.OnDrawListener {

    private var onDrawInvoked: Boolean = false
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // The listener registers itself from its init block, so callers do not have to keep the
        // returned instance.
        fun registerFirstDrawListener(view: View, firstDrawCallback: OnFirstDrawCallback) : FirstDrawListener {
            return FirstDrawListener(view, firstDrawCallback)
        }
    }

    init {
        registerFirstDrawListener()
    }

    private fun registerFirstDrawListener() {
        // A detached view may later get a different observer, so registration waits for attach.
        if (view.viewTreeObserver.isAlive && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnDrawListener(this)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (view.viewTreeObserver.isAlive) {
                        // The qualified this is the draw listener, not the attach listener.
                        view.viewTreeObserver.addOnDrawListener(this@FirstDrawListener)
                    }
                    // Removing itself makes the attach listener fire once. Later re-attaches do
                    // not register again.
                    view.removeOnAttachStateChangeListener(this)
                }
                override fun onViewDetachedFromWindow(v: View) {
                    // Not needed, unregistering the needed listeners occurs during onDraw
                }
            })
        }
    }

    override fun onDraw() {
        // onDraw can fire again before the queued removal runs. The flag keeps both callbacks to a
        // single call.
        if (!onDrawInvoked) {
            onDrawInvoked = true
            firstDrawCallback.onDrawingStart()
            //We place a runnable indicating the end of an onDraw event before other
            //events that wait to be executed.
            mainHandler.postAtFrontOfQueue(Runnable {
                firstDrawCallback.onDrawingFinish()
            })
            //Post another runnable so it doesn't try to remove this instance from
            //the view tree observer before the proper lifecycle.
            mainHandler.post(Runnable {
                // ViewTreeObserver rejects removing a draw listener from inside onDraw, so removal
                // is deferred to a later message.
                if (view.viewTreeObserver.isAlive) {
                    view.viewTreeObserver.removeOnDrawListener(this)
                }
            })
        }
    }
}
