/*
 * Builds the display values for a feeling tile: a localized line with a feeling status label and a
 * relative time, a check on whether a timestamp is within the past 24 hours, and a warning icon
 * visibility. getFeelingText alone uses the shared AmbientDisplayTimeUtil instance, and the
 * methods need no call order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientFeelingViewUtil
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

object AmbientFeelingTileHelper {
    private val displayTimeUtil = AmbientDisplayTimeUtil()

    fun getFeelingText(context: Context, feelingEvent: FeelingEvent): String {
        // A nonzero status fills the selected template with the status label and the event time
        // relative to now in the system time zone. Status 0 skips both lookups and returns the
        // no-report string, so feelingTimestamp is ignored.
        return if (feelingEvent.feelingStatus != 0) {
            context.getString(
                R.string.ambient_feeling_selected_template,
                AmbientFeelingViewUtil.getFeelingStatusText(context, feelingEvent.feelingStatus),
                displayTimeUtil.getRelativeTimeInSystemTz(
                    feelingEvent.feelingTimestamp,
                    context.resources
                )
            )
        } else {
            context.resources.getString(R.string.ambient_no_report)
        }
    }

    // true when the timestamp is less than 24 hours old
    fun wasReportedInTheLast24H(timestamp: Long): Boolean {
        // The timestamp is subtracted from the current UTC time value, so it must use the same
        // unit as that value.
        return BaseDateUtils.getDiffHoursBetween(BaseDateUtils.getCurrentTimeUtc().time - timestamp) < 24
    }

    fun getHeaderWarningIconVisibility(status: Int): Int{
        return when(status){
            // Only status 1 shows the icon. Every other value, including 0 and negatives, returns
            // GONE, which also removes the icon's layout space.
            1 -> View.VISIBLE
            else -> View.GONE
        }
    }

}
