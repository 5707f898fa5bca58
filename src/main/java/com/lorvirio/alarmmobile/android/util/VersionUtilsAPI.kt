package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Implementers inherit this check and can override it, for example in tests.
 */
interface VersionUtilsAPI {
    /**
     * Checks if user's Android version is 10.0+
     */
    fun isVersionAtLeast10() = BaseVersionUtils.isVersionAtLeast10()
}
