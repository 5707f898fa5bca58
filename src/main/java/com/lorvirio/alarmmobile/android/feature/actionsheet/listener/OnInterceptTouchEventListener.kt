/*
 * Receives intercepted touch events; because it returns Unit, it cannot consume them.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.listener

import android.view.MotionEvent

interface OnInterceptTouchEventListener {
    fun onInterceptTouchEvent(event: MotionEvent)
}
