package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Client of an open/close device screen whose readers can be buzzed open.
 */
interface OpenCloseDeviceClient : AlarmClient {
    /**
     * The analytics location names the screen the command came from.
     */
    fun doBuzzOpenReaderRequest(readerId: Int, analyticsLocation: String = "Feature")
}
