package com.lorvirio.alarmmobile.android.presenter

import android.content.Context

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Provides view properties that depend on the theme, the SDK version and the Play Services state.
 */
open class ViewProperties(private val context: Context) {

    /**
     * Read once at construction, so a later theme change is not reflected unless a new instance is
     * made.
     */
    val isDarkMode: Boolean = (Utils.isDarkThemeActive(context.resources))

    val isVersionAtLeastOreo: Boolean get() = BaseVersionUtils.isVersionAtLeastOreo()

    val isPlayServicesUpToDate: Boolean get() = BaseVersionUtils.playServicesUpToDate(context)
}
