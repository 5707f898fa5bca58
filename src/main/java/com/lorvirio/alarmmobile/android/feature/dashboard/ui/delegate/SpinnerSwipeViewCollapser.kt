/*
 * Lets a delegate collapse the spinner swipe view, optionally with a scroll notice.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate

interface SpinnerSwipeViewCollapser {
    fun collapseSpinnerSwipeView()

    fun collapseSpinnerSwipeView(useScrollNotice: Boolean)
}
