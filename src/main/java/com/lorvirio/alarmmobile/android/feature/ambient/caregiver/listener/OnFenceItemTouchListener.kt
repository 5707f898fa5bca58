package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Swallows touches on the fence list while it is disabled (while a primary location change is
 * being sent), so no other fence can be chosen meanwhile.
 */
class OnFenceItemTouchListener : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = !rv.isEnabled

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
