package com.lorvirio.alarmmobile.android.view.spinnerswipeview

/**
 * What the swipe pager of a SpinnerSwipeView shows: its pages' titles, and a tap on a page.
 */
interface SwipeAdapterDelegate {
    fun getItemsCount(): Int

    fun getItemTitle(position: Int): String

    fun onItemClick()
}
