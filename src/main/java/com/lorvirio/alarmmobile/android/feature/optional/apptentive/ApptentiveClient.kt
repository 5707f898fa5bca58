package com.lorvirio.alarmmobile.android.feature.optional.apptentive

import android.app.Application
import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData

/**
 * In-app feedback and survey service: registered once per process, fed the selected customer's
 * custom data, and told about events that may trigger an interaction.
 */
interface ApptentiveClient {
    fun register(application: Application, apptentiveKey: String, apptentiveSignature: String)

    fun clearCustomPersonData()

    fun addCustomPersonData(customData: CustomData)

    fun setEnabled(enabled: Boolean)

    fun engage(context: Context?, event: String)

    fun setCurrentActivityAllowsApptentiveInteractions(allowsInteractions: Boolean)
}
