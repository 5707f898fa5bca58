/*
 * Draws the tooltip shown when a wellness chart point is highlighted. refreshContent reads the
 * entry's ExtraDataHelper and picks a background and dot tint from the size of y. When y is high
 * it flips the bubble below the point, then sets the date and formatted value text.
 * setMarkerBackground sets the inverted flag that getOffset reads later, so refreshContent has to
 * run before the offset is requested.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.util.DrawableUtils
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import java.util.concurrent.TimeUnit

import kotlin.math.abs

class WellnessMarkerView(context: Context) : MarkerView(context, R.layout.wellness_marker_view) {

    companion object {
        /**
         * Signed y threshold above which the tooltip is flipped: y = 1.8 flips, but y = 1.5 does
         * not.
         */
        private const val FOURTH_PART_OF_CHART = 1.5f
    }

    private val drawableUtils = DrawableUtils()
    /**
     * True while the current tooltip is flipped to hang below the point; getOffset reads it to
     * place the marker.
     */
    private var inverted: Boolean = false

    private val markerLayout: RelativeLayout = findViewById(R.id.marker_layout)
    private val markerContent: TextView = findViewById(R.id.tv_content)
    private val highlightDot: ImageView = findViewById(R.id.highlight_dot)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The cast assumes every entry carries an ExtraDataHelper; a null or any other data type
        // throws here.
        val extraData = (e.data as WellnessChartUtil.ExtraDataHelper)
        setMarkerBackground(e)
        setMarkerContent(extraData)
        // The superclass measures and lays out the marker, so it is called after the content and
        // layout params have changed.
        super.refreshContent(e, highlight)
    }

    private fun setMarkerBackground(entry: Entry) {
        var markerDrawable: Drawable?
        highlightDot.setImageResource(R.drawable.wellness_circle)

        // Severity band by absolute y: under 1 is routine, from 1 up to 2 is notable, and anything
        // else is unusual. For example, y = -1.4 is notable.
        when {
            abs(entry.y) < 1 -> {
                markerDrawable = ContextCompat.getDrawable(context, R.drawable.wellness_behavior_tooltip_routine)
                highlightDot.setTint(R.color.routine)
            }
            abs(entry.y) < 2 -> {
                markerDrawable = ContextCompat.getDrawable(context, R.drawable.wellness_behavior_tooltip_notable)
                highlightDot.setTint(R.color.notable)
            }
            else -> {
                markerDrawable = ContextCompat.getDrawable(context, R.drawable.wellness_behavior_tooltip_unusual)
                highlightDot.setTint(R.color.unusual)
            }
        }

        markerDrawable?.let { drawable ->
            val highlightDotLayout = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The existing params are changed in place and assigned back at the end so the new
            // margins take effect.
            val markerLayoutLayout = markerLayout.layoutParams as RelativeLayout.LayoutParams
            highlightDotLayout.addRule(RelativeLayout.CENTER_HORIZONTAL)

            val markerPadding = resources.getDimension(R.dimen.wellness_tooltip_padding).toInt()

            // The flip uses signed y, so negative values never flip. For example, y = 1.7 is
            // notable and flipped, while y = -2.5 is unusual but stays upright.
            if (entry.y > FOURTH_PART_OF_CHART) {
                // Flipped case: the rotated bubble sits below the point, the dot is at the top,
                // and the shift becomes a top margin.
                markerDrawable = drawableUtils.getRotatedDrawable(drawable)
                markerLayout.background = markerDrawable
                inverted = true

                highlightDotLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                markerLayoutLayout.setMargins(
                    0,
                    resources.getDimension(R.dimen.wellness_tooltip_marker_shift).toInt(), 0, 0
                )
                markerLayout.setPadding(
                    markerPadding,
                    resources.getDimension(R.dimen.wellness_tooltip_marker_inverted_padding).toInt(),
                    markerPadding,
                    markerPadding
                )
            } else {
                markerLayout.background = drawable
                inverted = false

                // Normal case: the bubble sits above the point with the dot at its bottom, and the
                // shift is a bottom margin.
                highlightDotLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                markerLayoutLayout.setMargins(
                    0, 0, 0,
                    resources.getDimension(R.dimen.wellness_tooltip_marker_shift).toInt()
                )
                markerLayout.setPadding(
                    markerPadding,
                    markerPadding,
                    markerPadding,
                    markerPadding
                )
            }

            highlightDot.layoutParams = highlightDotLayout
            markerLayout.layoutParams = markerLayoutLayout
        }
    }

    private fun setMarkerContent(extraDataHelper: WellnessChartUtil.ExtraDataHelper) {
        // The default text is the value rounded to a whole number; for example, 7.6 becomes "8".
        var valueFormatted: String = Math.round(extraDataHelper.value.toFloat()).toString()

        // Sleep time is in minutes, and fractional minutes are cut off before conversion to
        // milliseconds; for example, 90.7 becomes 90 minutes.
        if (extraDataHelper.subType == BehaviorSubTypeEnum.TOTAL_SLEEP_TIME) {
            valueFormatted = AlarmDateUtils.getHoursAndMinutes(
                context,
                TimeUnit.MINUTES.toMillis(extraDataHelper.value.toFloat().toLong())
            )
        }

        when (extraDataHelper.subType) {
            BehaviorSubTypeEnum.GO_TO_BED_TIME, BehaviorSubTypeEnum.WAKE_UP_TIME -> {
                // Negative bed or wake times are clamped to 0 minutes before formatting.
                val time =
                    if (extraDataHelper.value.toFloat() < 0f) 0f else extraDataHelper.value
                valueFormatted = StringUtils.getWellnessTimeFormatted(
                    context,
                    BaseDateUtils.convertMinToMs(time.toFloat()),
                    false,
                    false
                )
            }
            else -> {}
        }

        // Two lines: the date, then the formatted value.
        val content = String.format(
            "%s%s%s",
            extraDataHelper.date,
            resources.getString(R.string.new_line_char),
            valueFormatted
        )
        markerContent.text = content
    }

    /**
     * Centers the marker horizontally on the point. When inverted, it moves up by half the dot's
     * height so the top dot is centered on the point. Otherwise the whole marker is lifted so the
     * bottom dot is centered there; for example, height 120 and dot 20 give a y offset of -110.
     */
    override fun getOffset(): MPPointF {
        return if (inverted) {
            MPPointF((-(width / 2)).toFloat(), (-highlightDot.height / 2).toFloat())
        } else {
            MPPointF((-(width / 2)).toFloat(), (-height + highlightDot.height / 2).toFloat())
        }
    }
}
