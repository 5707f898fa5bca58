package com.lorvirio.alarmmobile.android.feature.commandtimeout.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface CancelCommandClient : AlarmClient {
    /**
     * Cancels the command that timed out, named by its event id.
     */
    fun queueCommandCancelRequest(customerId: Int, eventId: Long)
}
