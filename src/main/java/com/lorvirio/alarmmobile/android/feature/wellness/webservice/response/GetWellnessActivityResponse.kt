/*
 * Holds the activity items parsed from the reply. The list starts empty, so a reply without items
 * leaves an empty list, not null.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The sensors' activity on the requested day.
 */
class GetWellnessActivityResponse : BaseResponse() {
    var activityList: ArrayList<WellnessActivityItem> = ArrayList()
}
