/*
 * Holds the gate list returned by the service and keeps a map from gate id to item, so
 * getGateItemFromId can find a gate without scanning the list.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.response

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import java.util.HashMap

class GetGatesListResponse : BaseResponse {

    private var gatesKeyedOnId = HashMap<Int, GateItem>()
    var gatesList: ArrayList<GateItem> = ArrayList()
        set(value) {
            field = value
            parseGateItems()
        }

    constructor()

    /**
     * Copies the token status and the gate items from a dashboard reply, and a null item list
     * becomes an empty one.
     */
    constructor(dashboardResponse: GetDashboardResponse) {
        tokenStatus = dashboardResponse.tokenStatus
        gatesList = dashboardResponse.gateItems ?: ArrayList()
        parseGateItems()
    }

    fun getGateItemFromId(id: Int): GateItem? = gatesKeyedOnId[id]

    private fun parseGateItems() {
        // Only a non-empty list replaces the map, and with duplicate ids the later item wins.
        if (gatesList.size > 0) {
            gatesKeyedOnId = HashMap()
            for (gateItem in gatesList) {
                gatesKeyedOnId[gateItem.id] = gateItem
            }
        }
    }

    /**
     * Equality and hashCode compare only gatesList and ignore tokenStatus.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GetGatesListResponse
        return gatesList == other.gatesList
    }

    override fun hashCode(): Int = gatesList.hashCode()
}
