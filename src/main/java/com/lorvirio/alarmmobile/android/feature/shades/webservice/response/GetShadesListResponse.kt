/*
 * Holds the shade list from a GetShadesList reply or from a dashboard reply, and compares by that
 * list alone.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetShadesListResponse : BaseResponse {

    var shadesList: ArrayList<ShadeItem> = ArrayList()

    constructor()

    constructor(dashboardResponse: GetDashboardResponse) {
        tokenStatus = dashboardResponse.tokenStatus
        // A null list from the dashboard becomes empty, keeping shadesList non-null.
        shadesList = dashboardResponse.shadeItems ?: ArrayList()
    }

    fun getShadeItemFromId(id: Int): ShadeItem? = shadesList.firstOrNull { it.id == id }

    /**
     * Token status is not compared, so two replies with equal shade lists count as the same;
     * CardShadesFragment relies on this to skip redraws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GetShadesListResponse
        return shadesList == other.shadesList
    }

    override fun hashCode(): Int = shadesList.hashCode()
}
