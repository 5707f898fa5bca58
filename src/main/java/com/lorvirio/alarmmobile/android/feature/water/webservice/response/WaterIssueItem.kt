package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum

/**
 * Used for storing and accessing the status items of a water device.
 */
data class WaterIssueItem (
    var issueDescription: String = "",
    var detectedStart : String = "",
    var detectedEnd : String = "",
    var icon : BackendImagesEnum = BackendImagesEnum.NOT_SET,
    var troubleConditionType : Int = -1,
)
