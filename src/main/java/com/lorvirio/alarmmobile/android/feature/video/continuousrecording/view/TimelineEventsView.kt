package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ParsedDateContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.ArrayList
import java.util.Date

/**
 * Custom [View] used to display a Timeline and its events. The timeline background is drawn
 * in the accent color and each event is drawn on top of it as a rectangle.
 *
 * @param context The context used to create this View.
 * @param attrs The AttributeSet used to create this View.
 * @param defStyle The defStyle to apply on top of this View.
 */
class TimelineEventsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private var continuousRecordingEvents: Collection<ContinuousRecordingEvent> = ArrayList()
    private var viewBackgroundColor: Int = 0
    private var gapsPaint: Paint
    /**
     * Assigned only together with the events. While the default empty list is in place,
     * initRectangles never reads it, so a draw before initAndDrawRectangles does not throw.
     */
    private lateinit var clipStartDate: Date

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var seekBarMaxProgressSeconds: Float = 0.0F

    /**
     * Set on every size change so the next onDraw rebuilds the rectangles for the new dimensions.
     */
    private var isSizeChanged = false

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        val xpad = paddingLeft + paddingRight
        val ypad = paddingTop + paddingBottom
        // Rectangles are scaled to the area inside the padding, not the full view size.
        viewWidth = width - xpad
        viewHeight = height - ypad
        BaseLogger.d("onSizeChanged width: $viewWidth height: $viewHeight")
        isSizeChanged = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        BaseLogger.d("onDraw width: $viewWidth height: $viewHeight")

        // The whole canvas is filled first. In edit mode the color stays 0, which is transparent.
        canvas.drawColor(viewBackgroundColor)

        if (isSizeChanged) {
            initRectangles()
            isSizeChanged = false
        }

        continuousRecordingEvents.forEach {
            canvas.drawRect(it.rectangle, gapsPaint)
        }
    }

    /**
     * For each event, initializes its corresponding "Rectangle" used to represent its position and size on screen/view.
     * Finally, invalidates the view and requests a new layout.
     * @param continuousRecordingEvents A collection of events used to parse each event's rectangle positions.
     * @param clipStartDate The date of the beginning of the clip used for parsing each event's rectangle positions.
     * We need the clip start time to determine times and size of the events.
     * @param seekBarMaxProgressSeconds The maximum progress (clip length).
     */
    fun initAndDrawRectangles(
        continuousRecordingEvents: Collection<ContinuousRecordingEvent>,
        clipStartDate: Date,
        seekBarMaxProgressSeconds: Float,
    ) {
        this.clipStartDate = clipStartDate
        this.seekBarMaxProgressSeconds = seekBarMaxProgressSeconds
        this.continuousRecordingEvents = continuousRecordingEvents

        // Runs at once with the current size. If the view has not been sized yet, width and height
        // are 0, and the later onSizeChanged marks the rectangles for a rebuild.
        initRectangles()
        invalidate()
        requestLayout()
    }

    /**
     * For each event, initializes its corresponding "Rectangle" used to represent its position and size on screen/view.
     */
    private fun initRectangles() {
        continuousRecordingEvents.run {
            // Every event must be a ParsedDateContinuousRecordingEvent, or the cast throws
            // ClassCastException.
            forEach {
                (it as ParsedDateContinuousRecordingEvent).initRectangle(
                    clipDate = clipStartDate,
                    canvasWidth = viewWidth,
                    maxProgress = seekBarMaxProgressSeconds,
                    canvasHeight = viewHeight,
                )
            }
        }
    }

    /**
     * Checks if the given progress intersects with the "Rectangle" of any event's bounds. If it does, this
     * means there is a gap and return the corresponding Event.
     * @param progress The progress to check if it intersects with any event in the timeline.
     */
    fun progressIntersectsWithGap(progress: Int): ContinuousRecordingEvent? = run {
        continuousRecordingEvents.forEach {
            // An event without a rectangle ends the search with null, and later events are not
            // checked.
            val rect = it.rectangle ?: return null
            val start = it.parsedStartTimeUtc
            val stop = it.parsedStopTimeUtc
            val pos = it.rectangle
            BaseLogger.d(
                "progressIntersectsWithGap - event start: $start stop: $stop rect pos: $pos " +
                    "thumb X: $progress thumb Y: ${0}",
            )

            // Progress is used as an x position, shifted by one, probed at y = 0. For a rectangle
            // with left 10 and right 20, progress 9 through 18 matches.
            if (rect.contains(progress + 1, 0)) {
                return it
            }
        }
        // Also the result for an empty collection.
        return null
    }

    companion object {}

    /**
     * This block runs after the property initializers above, so the 0 default does not overwrite
     * the accent color.
     */
    init {
        if (!isInEditMode) {
            // In the layout editor the application is not an AlarmApplication, so the cast is
            // skipped.
            viewBackgroundColor = (context.applicationContext as AlarmApplication).getBrandingManager().getAccentColor()
        }

        gapsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.medium_gray)
            style = Paint.Style.FILL
        }
    }
}
