/*
 * Declares the one extra client call, which requests a partition's noise sensors.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface NoiseClient : AlarmClient {
    fun doGetNoiseSensorsListRequest(partitionId: Int)
}
