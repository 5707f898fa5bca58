/*
 * Wraps static Utils checks and AutoplayVideoHelper creation in instance methods, so callers reach
 * them through one object.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class MultipleLiveVideoDependencyProvider {

    fun provideAutoplayVideoHelper(): AutoplayVideoHelper {
        // Builds a new helper on every call; nothing is cached.
        return AutoplayVideoHelper()
    }

    fun shouldSupportDoorbellsInVideoCard(): Boolean {
        return Utils.shouldSupportDoorbellsInVideoCard()
    }

    fun isBottomNavActive(): Boolean {
        return Utils.isBottomNavActive()
    }

    fun shouldShowPoweredByFooter(alarmApplication: AlarmApplication): Boolean {
        // Reads the footer state from the application's branding manager and leaves the
        // show-or-hide decision to Utils.
        return Utils.shouldShowPoweredByFooter(alarmApplication.brandingManager.poweredByFooterState)
    }
}
