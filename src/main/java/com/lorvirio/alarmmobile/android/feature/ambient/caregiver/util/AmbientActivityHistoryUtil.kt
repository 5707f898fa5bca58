/*
 * Chooses the y-axis ceiling for the steps bar chart from the step history and the daily goal.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import kotlin.math.max

class AmbientActivityHistoryUtil {
    // Bar chart settuping
    fun getBarChartYAxisMaxValue(history: List<StepsHistoryItem>, dailyStepsGoal: Int): Float =
        if (history.size <= 1) {
            // With zero or one item the ceiling is fixed at 5000. This also keeps maxOf from
            // throwing on an empty list.
            5_000f
        } else {
            // E.g. goal 4000 and best day 6000 give 8000.
            max(
                history.maxOf { it.steps },
                dailyStepsGoal * 2
            ).toFloat()
        }
}
