/*
 * Supplies SilencePanelAlertsRequest instances through a default interface method, so implementers
 * need not write the construction themselves.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

interface SilencePanelAlertsRequestProvider {
    fun getSilencePanelAlertsRequest(requestNumber: Int, command: SWACommandRequestEnum) : SilencePanelAlertsRequest {
        return SilencePanelAlertsRequest(requestNumber, command)
    }
}
