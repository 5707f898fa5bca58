/*
 * Forwards each view call to the wrapped LiveVideoFrame or SynchronousSurfaceView, adding two
 * conversions on the way. A LiveVideoFrameState becomes its ordinal, and a seconds timestamp
 * becomes a date string formatted for the device's locale.
 */
package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.util.Locale

class LiveTvVideoViewImpl(override val frame: LiveVideoFrame, override val surfaceView: SynchronousSurfaceView) :
    LiveTvVideoView {

    override fun updateUiElements(state: LiveVideoFrameState) {
        // The frame gets the enum's position, not the enum, so reordering LiveVideoFrameState
        // constants changes what the frame sees; it is set before updateUiElements so the refresh
        // reads the new value.
        frame.currentState = state.ordinal
        frame.updateUiElements()
    }

    override fun removeSurfaceListener() {
        surfaceView.removeSurfaceListener()
    }

    override fun updateOnScreenDateTime(dateTimeInSeconds: Long) {
        // Seconds to milliseconds, e.g. 90 becomes 90000.
        val unixTime = dateTimeInSeconds * 1000
        // From Nougat the configuration holds a locale list whose first entry is the primary
        // locale; older versions only offer the single deprecated field.
        val locale: Locale = if (BaseVersionUtils.isVersionAtLeastNougat()) {
            frame.context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            frame.context.resources.configuration.locale
        }
        val dateTime = OpenEyeStreamViewHelpers.getOnScreenDateTime(unixTime, locale)

        frame.updateOnScreenDateTime(dateTime)
    }

    override fun initOnScreenDisplay(cameraName: String) {
        frame.initOnScreenDisplay(cameraName)
    }
}
