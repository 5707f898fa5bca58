package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Gets the monitoring station's test mode options, and puts the system on test for a duration
 * (hours) or takes it off.
 */
interface CsSystemTestModeClient : AlarmClient {
    fun doGetCSAccountTestModeOptionsRequest(requestId: Int)
    fun doSetSystemOnTestRequest(requestId: Int, isOn: Boolean, testModeOption: Int = 0)
}
