/*
 * Default factories for the two switches requests; implementers can override either one to return
 * a different instance.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

/**
 * Interface for providing switches requests.
 */
interface SwitchesRequestProvider {
    
    fun getGetSwitchesListRequest(token: Int): GetSwitchesListRequest {
        return GetSwitchesListRequest(token)
    }

    fun getOnOffSwitchesRequest(token: Int, deviceIds: List<Int>, desiredStatus: Int): OnOffSwitchesRequest {
        return OnOffSwitchesRequest(token, deviceIds, desiredStatus)
    }
}
