/*
 * Client contract adding one request: fetching geo-location settings for a customer id.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface CardIssuesClient : AlarmClient {
    fun doGetGeoLocationSettingsRequest(customerId: Int)
}
