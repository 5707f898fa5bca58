package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import java.util.concurrent.TimeUnit

/**
 * Rules shared by the care receiver's history charts.
 */
open class AmbientEventsHistoryUtil(private val currentTimeMillis: () -> Long = { System.currentTimeMillis() }) {

    /**
     * How many days back the chart starts: the default span, but no earlier than the day the
     * invite was last updated (accepted), since there is no data before it. For example with a
     * default of 6 and an invite accepted 2 days ago this gives 2.
     */
    open fun getBarChartStartDaysBehind(lastInviteUpdate: Long, defaultDaysBehind: Int): Int {
        if (lastInviteUpdate <= 0) {
            return defaultDaysBehind
        }
        val daysSinceInvite = TimeUnit.MILLISECONDS.toDays(currentTimeMillis() - lastInviteUpdate).toInt()
        return daysSinceInvite.coerceIn(0, defaultDaysBehind)
    }
}
