/*
 * Adds buzz-open and open/close reader commands, each keyed by panel and reader id, to an alarm
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface ReaderClient : AlarmClient {
    fun buzzOpen(panelId: Int, readerId: Int)
    fun sendOpenClose(panelId: Int, readerId: Int, actionType: Int)
}
