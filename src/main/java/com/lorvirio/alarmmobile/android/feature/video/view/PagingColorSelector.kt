package com.lorvirio.alarmmobile.android.feature.video.view

/**
 * The colors of a pager's page indicator: the current page and the others.
 */
interface PagingColorSelector {
    val activeColor: Int
    val inactiveColor: Int
}
