/*
 * Models enterprise group settings, which are deserialized from JSON by a Moshi-generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the JSON omits a property that has a default, that default is used. The generated adapter
 * throws if systemGroups, standaloneUnitCustomerIds or systemGroupMenuItems is missing.
 */
@JsonClass(generateAdapter = true)
data class EnterpriseProperties (
        @Json(name = "SupportsEnterpriseGroups")
        var supportsEnterpriseGroups: Boolean = false,
        @Json(name = "SystemGroups")
        var systemGroups: List<SystemGroup>,
        @Json(name = "StandaloneUnitCustomerIds")
        var standaloneUnitCustomerIds: String,
        @Json(name = "SelectedSystemGroupId")
        var selectedSystemGroupId: Int = -1,
        @Json(name = "SelectedSystemGroupMenuItems")
        var systemGroupMenuItems: List<SystemGroupMenuItem>) {

    companion object {
        /**
         * The empty object has no groups, an empty id string and the same -1 selection as the
         * default.
         */
        fun getEmptyObject (): EnterpriseProperties =
            EnterpriseProperties(false, emptyList(), "", -1, emptyList())
    }
}
