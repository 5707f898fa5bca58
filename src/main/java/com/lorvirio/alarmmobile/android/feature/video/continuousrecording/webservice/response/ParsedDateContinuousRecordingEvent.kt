package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response

import android.graphics.Rect
import java.util.Date

/**
 * A stretch of the recording timeline (such as a gap) with its dates parsed, and where it is drawn
 * on the timeline.
 */
open class ParsedDateContinuousRecordingEvent() {
    var parsedStartTimeUtc: Date? = null
    var parsedStopTimeUtc: Date? = null

    /**
     * Position on the timeline view, set by [initRectangle]; empty until then.
     */
    var rectangle: Rect = Rect()

    constructor(parsedStartTimeUtc: Date?, parsedStopTimeUtc: Date?) : this() {
        this.parsedStartTimeUtc = parsedStartTimeUtc
        this.parsedStopTimeUtc = parsedStopTimeUtc
    }

    /**
     * Places the event on a timeline that starts at [clipDate] and shows [maxProgress] seconds
     * across [canvasWidth] pixels, clipped to the timeline.
     */
    fun initRectangle(clipDate: Date, canvasWidth: Int, maxProgress: Float, canvasHeight: Int) {
        val start = parsedStartTimeUtc
        val stop = parsedStopTimeUtc
        if (start == null || stop == null || maxProgress <= 0f) {
            rectangle = Rect()
            return
        }
        val pixelsPerSecond = canvasWidth / maxProgress
        val left = ((start.time - clipDate.time) / 1000f * pixelsPerSecond).coerceIn(0f, canvasWidth.toFloat())
        val right = ((stop.time - clipDate.time) / 1000f * pixelsPerSecond).coerceIn(0f, canvasWidth.toFloat())
        rectangle = Rect(left.toInt(), 0, right.toInt(), canvasHeight)
    }
}
