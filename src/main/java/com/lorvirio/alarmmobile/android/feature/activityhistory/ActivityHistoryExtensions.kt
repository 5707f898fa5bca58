/*
 * Helpers for the activity history timeline. updateSingleEventView fills one event row by calling
 * setEventIcon and downloadThumbnail, then wires the row's click to the presenter's action sheet.
 * The other helpers format dates, pick glyphs, parse comments and read paging and filter state,
 * and none of them keeps state.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory

import android.content.Context
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstantsColorEnum
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.BaseGetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelper
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.net.URI

/**
 * Each step is a safe call, so a null URL or a null from any builder stage skips the load; the
 * progress bar serves as the loading view.
 */
internal fun TimelineThumbnailHolderBinding.downloadThumbnail(url: ImageUrl?) {
    url?.downloadDrawableWith(this.timelineEventThumbnail.context)
        ?.loadingViews(timelineEventThumbnailProgressBar)
        ?.crossFade()
        ?.into(timelineEventThumbnail)
}

internal fun ImageView.setEventIcon(item: EventHistoryItem) {
    val iconId = HistoryHelper.getEventGlyph(item)

    setImageResource(iconId)

    // The tint colour is looked up from the same drawable id that was just set, so the glyph and
    // its tint match.
    context.getColor(GlyphConstantsColorEnum.getColor(iconId)).let {
        BaseBrandingUtils.setImageViewTint(this, it)
    }
}

internal fun TimelineSingleEventContentBinding.updateSingleEventView(
    item: EventHistoryItem,
    url: ImageUrl?,
    presenter: ActivityHistoryTimelinePresenter?,
    isCondensedModeEnabled: Boolean,
    isInActionSheet: Boolean
) {
    timelineSingleEventName.text = item.deviceDescription
    timelineSingleEventStatus.text = item.eventDescription
    // In the action sheet the full status text shows; in the list it is cut to two lines.
    timelineSingleEventStatus.setMaxLines(if (isInActionSheet) Int.MAX_VALUE else 2)
    timelineSingleEventTime.text = StringUtils.getSavedClipFilterTimeFormatted(
        root.context,
        item.eventDateParsed.time
    )

    timelineSingleEventGlyph.setEventIcon(item)

    // This binding field is nullable, so the spacer exists only in some layout variants, and the
    // safe call skips it in the others.
    timelineSingleEventThumbnailWhitespace?.setVisibilityVisibleOrGone(isCondensedModeEnabled)

    timelineSingleEventThumbnail.root.setVisibilityVisibleOrGone(url != null)

    url?.let { timelineSingleEventThumbnail.downloadThumbnail(it) }

    // Only rows with a thumbnail or a linked video open the action sheet; with a null presenter
    // the click does nothing.
    if (url != null || item.hasLinkedVideo()) {
        root.setOnClickListener {
            presenter?.showActionSheet(item, url)
        }
    } else {
        root.setOnClickListener(null)
        // setOnClickListener marks the view clickable even for a null listener, so clickability is
        // turned off afterwards to stop a recycled row showing press feedback.
        root.isClickable = false
    }
}

fun EventHistoryItem.getDateFormattedOnly(context: Context) : String {
    return StringUtils.getDateFormat(context,eventDateParsed.time);
}

fun EventHistoryItem.getTimeFormatted(context: Context) : String {
    return StringUtils.getImageSensorTimeFormatted(context,eventDateParsed.time);
}

/**
 * Colorised variants exist only for the warning glyphs: type 122 with the flag on gives
 * icn_enterprise_open_warning_c, 124 and 127 ignore the flag, and unknown types fall back to
 * icn_warning.
 */
fun EventHistoryItem.getBusinessHourEventTypeGlyph(isBrandingColorised: Boolean) = when(eventTypeId) {
    47, 177 -> if (isBrandingColorised) R.drawable.icn_enterprise_closed_warning_c else R.drawable.icn_enterprise_closed_warning
    48, 122, 123 -> if (isBrandingColorised) R.drawable.icn_enterprise_open_warning_c else R.drawable.icn_enterprise_open_warning
    124 -> R.drawable.icn_enterprise_open
    125, 126 -> if (isBrandingColorised) R.drawable.icn_enterprise_closed_warning_c else R.drawable.icn_enterprise_closed_warning
    127 -> R.drawable.icn_enterprise_closed
    else -> R.drawable.icn_warning
}

fun parseEventComment(comment: String?): Map<String, String>? {
    if (comment.isNullOrEmpty()) return null
    return try {
        // The '?' prefix parses the comment as a URI query, so "a=1 b=2" reaches
        // splitQueryParameters as "?a=1+b=2"; text that URI rejects is logged and gives null.
        comment
            .replace(" ", "+") // Spaces are turned into '+' before parsing as a query
            .let { URI("?$it") }
            .toString()
            .let { BaseStringUtils.splitQueryParameters(it) }
    } catch (e: Exception) {
        BaseLogger.e(e.message)
        null
    }
}

/**
 * Throws NoSuchElementException if the day list, the last day's groups or that group's events are
 * empty.
 */
fun BaseGetEventHistoryV2Response.lastEventId(): Long = historyDays.last().timeGroups.last().events.last().eventId

/**
 * Default means no event-type filter (null, or containing 0) and neither a start nor an end date.
 */
fun SavedFiltersProvider.isDefaultFilterSelected() =
    (getEventTypes()?.contains(0) == true || getEventTypes() == null) &&
            getStartDate() == null &&
            getEndDate() == null
