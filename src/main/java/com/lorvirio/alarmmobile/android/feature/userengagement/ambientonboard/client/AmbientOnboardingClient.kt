/*
 * Declares a client that sends an app-settings migration request for a customer.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface AmbientOnboardingClient : AlarmClient {
    fun sendMigrationSettingsRequest(customerId: Int)
}
