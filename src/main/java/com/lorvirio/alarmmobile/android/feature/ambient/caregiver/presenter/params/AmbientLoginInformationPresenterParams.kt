package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.params

/**
 * Parameter object containing configuration values for the Ambient Login information screen.
 *
 * @param careReceiverId The care receiver's identifier.
 * @param username Username for the login associated with the [careReceiverId].
 * @param emailAddress Email address for the login associated with the [careReceiverId].
 */
data class AmbientLoginInformationPresenterParams(
        val careReceiverId: Int,
        val username: String,
        val emailAddress: String
)
