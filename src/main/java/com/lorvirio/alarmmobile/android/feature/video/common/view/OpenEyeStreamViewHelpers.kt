/*
 * Styles the date and time label shown over a stream, and formats the timestamp for that label.
 * The label's height, margins and text size are all taken from the screen width, so the label
 * scales with the device. Formatting is passed to StringUtils with the caller's locale.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import java.util.Locale

object OpenEyeStreamViewHelpers {
    @JvmStatic
    fun styleStreamDateTextView(view: TextView, screenWidth: Int) {
        // The height is 6.5% of the screen width, truncated, with a floor of 18. For example, a
        // width of 1080 gives 70, and a width of 200 gives 13, which is raised to 18.
        val onScreenDisplayHeight = (screenWidth * 0.065).toInt()
            .coerceAtLeast(18)
        val onScreenDisplayMargin = (screenWidth * 0.022).toInt()
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(
                onScreenDisplayMargin,
                onScreenDisplayMargin,
                0,
                0,
            )
        }
        view.gravity = Gravity.CENTER
        view.height = onScreenDisplayHeight
        // The text size is a quarter of the height, so a height of 70 gives 17.5, and this setter
        // reads the value as sp.
        view.textSize = (onScreenDisplayHeight * 0.25).toFloat()
        view.letterSpacing = 0.1F
        view.setTextColor(Color.WHITE)
        view.setBackgroundResource(R.color.live_video_on_screen_display_background_color)
        view.setPadding(5, 0, 5, 0)
    }

    @JvmStatic
    fun getOnScreenDateTime(timeMillis: Long, locale: Locale): String {
        return StringUtils.getOpenEyeStreamDateTimeFormatted(locale, timeMillis)
    }
}
