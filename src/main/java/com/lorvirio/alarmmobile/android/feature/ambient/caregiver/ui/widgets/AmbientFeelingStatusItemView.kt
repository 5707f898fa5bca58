/*
 * Row view for one feeling report: a status icon plus the report's time. Its layout is inflated
 * into itself when it is constructed. Callers fill it through update, which passes the feeling
 * status to the icon view and formats the timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.databinding.AmbientFeelingReportItemViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

class AmbientFeelingStatusItemView : ConstraintLayout {
    private val ambientEventsUtil = AmbientEventsUtil()

    private lateinit var ambientFeelingReportItemViewBinding: AmbientFeelingReportItemViewBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        ambientFeelingReportItemViewBinding =
            AmbientFeelingReportItemViewBinding.inflate(LayoutInflater.from(context),
            this,
            true)
    }

    /**
     * The time follows the device's 12- or 24-hour setting, read from the context on every call.
     */
    fun update(feelingEvent: FeelingEvent) {
        ambientFeelingReportItemViewBinding.feelingStatusIcon.update(feelingEvent.feelingStatus)
        ambientFeelingReportItemViewBinding.feelingStatusTime.text = ambientEventsUtil
            .getEventTimeFormatted(feelingEvent.feelingTimestamp, DateFormat.is24HourFormat(context))
    }
}
