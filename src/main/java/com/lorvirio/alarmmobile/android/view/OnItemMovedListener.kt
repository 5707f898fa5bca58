/*
 * Reports that an item moved from one position to another.
 */
package com.lorvirio.alarmmobile.android.view

interface OnItemMovedListener {
    fun onItemPositionChanged(fromPosition: Int, toPosition: Int)
}
