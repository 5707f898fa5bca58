package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.util.Patterns

/**
 * Local checks of what the user types for a new care receiver, before anything is sent.
 */
open class AmbientCareGiverTextInputUtil {

    /**
     * Login names may hold letters, digits and . _ - @ only.
     */
    open fun hasSupportedCharacters(text: String): Boolean = text.all { it.isLetterOrDigit() || it in SUPPORTED_SYMBOLS }

    open fun hasValidEmailFormat(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    companion object {
        private const val SUPPORTED_SYMBOLS = "._-@"
    }
}
