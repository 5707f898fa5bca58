/*
 * Supplies the video feed's active and inactive page-indicator colors, resolved from color
 * resources through the given Context.
 */
package com.lorvirio.alarmmobile.android.feature.video.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Page indicator colors for the video feed.
 */
class VideoFeedPagingSelector(private val context: Context) : PagingColorSelector {
    /**
     * Both getters resolve the color again on every read; nothing is cached.
     */
    override val activeColor: Int
        get() = ContextCompat.getColor(context, R.color.page_indicator_active_on_non_white_background)

    override val inactiveColor: Int
        get() = ContextCompat.getColor(context, R.color.page_indicator_inactive_on_non_white_background_more_transparent)
}
