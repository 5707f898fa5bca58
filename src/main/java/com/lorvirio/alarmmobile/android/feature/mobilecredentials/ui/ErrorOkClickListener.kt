package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

/**
 * The parent of the credentials error screen, told when the user acknowledges an error.
 */
interface ErrorOkClickListener {
    fun handleOkError(errorType: CredentialsErrorType)
}
