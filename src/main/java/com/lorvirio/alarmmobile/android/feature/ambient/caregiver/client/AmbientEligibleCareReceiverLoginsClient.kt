/*
 * Declares one call that queues the eligible care receiver logins request for a customer id, with
 * no listener parameter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface AmbientEligibleCareReceiverLoginsClient : AlarmClient {
  fun doGetAmbientEligibleCareReceiverLoginsRequest(customerId: Int)
}
