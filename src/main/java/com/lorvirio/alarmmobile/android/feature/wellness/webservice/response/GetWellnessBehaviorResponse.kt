/*
 * Holds a list of wellness behavior items and the most recent behavior date, which is kept both as
 * the raw string and as a parsed Date. It can be built empty or copied from a dashboard response's
 * token status, list and date. Equality and hashing look only at the behavior list.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Date

class GetWellnessBehaviorResponse : BaseResponse {

    var behaviorList: ArrayList<WellnessBehaviorItem>? = null
    private var mMostRecentBehaviorDate: String? = null

    var mostRecentBehaviorDateParsed: Date? = null
        private set

    constructor() : super()

    constructor(dashboardResponse: GetDashboardResponse) : super() {
        tokenStatus = dashboardResponse.tokenStatus
        behaviorList = dashboardResponse.behaviorList
        // Going through the setter fills in the parsed date as well as the raw string.
        setMostRecentBehaviorDate(dashboardResponse.mostRecentBehaviorDate)
    }

    /**
     * Returns null for a null or empty list instead of throwing.
     */
    fun getFirstBehaviorItem(): WellnessBehaviorItem? = if (behaviorList?.isNotEmpty() == true) {
        behaviorList?.get(0)
    } else {
        null
    }

    fun setMostRecentBehaviorDate(mostRecentBehaviorDate: String?) {
        this.mMostRecentBehaviorDate = mostRecentBehaviorDate
        mostRecentBehaviorDateParsed = BaseStringUtils.parseGmtXmlDate(mMostRecentBehaviorDate)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            // The type check comes first, so a null argument yields false.
            other !is GetWellnessBehaviorResponse -> false
            this === other -> true
            else -> behaviorList == other.behaviorList
        }
    }

    /**
     * Hashes only behaviorList, matching equals, with a null list counting as 0.
     */
    override fun hashCode(): Int {
        return behaviorList?.hashCode() ?: 0
    }

}
