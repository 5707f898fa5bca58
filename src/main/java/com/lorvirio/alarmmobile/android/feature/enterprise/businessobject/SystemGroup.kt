/*
 * Holds one system group read from JSON; Moshi generates its adapter from the capitalized names on
 * each property, and the description and unit customer ids have no defaults.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroup constructor(@Json(name = "GroupId") var groupId: Int = -1,
                                   @Json(name = "GroupDescription") var groupDescription: String,
                                   @Json(name = "IsCommercial") var isCommercial: Boolean = false,
                                   @Json(name = "UnitCustomerIds") var unitCustomerIds: String,
                                   @Json(name = "ParentGroupId") var parentGroupId: String = ""
) {
    companion object {
        /**
         * This is a getter, so each access builds a new mutable instance with id -1 and empty
         * strings.
         */
        val emptyObject: SystemGroup
            get() = SystemGroup(-1, "", false, "")
    }
}
