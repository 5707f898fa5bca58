/*
 * Holds one customer's permission data as Moshi decodes it, mapping JSON keys onto mutable
 * properties through their @Json names. Several properties carry defaults, but unitDescription,
 * zoneInfoTimeZone, permissions, isCommercial and customData have none. A companion getter
 * supplies a blank placeholder instance.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData
import com.lorvirio.alarmmobile.android.util.toDelimitedJsonList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Bean for the customer permission item data.
 */
@JsonClass(generateAdapter = true)
data class CustomerPermissionItem(

    @Json(name = "CustomerId") var customerId: Int = 0,
    @Json(name = "UnitDescription") var unitDescription: String,
    @Json(name = "UnitTimeZone") var zoneInfoTimeZone: String,
    @Json(name = "PermissionItems") var permissions: List<PermissionItem>,
    @Json(name = "CustomerToken") var customerToken: String? = null,
    @Json(name = "DistanceUnit") var distanceUnit: Int = 0,
    @Json(name = "PermissionsLoaded") var permissionsLoaded: Boolean = false,
    @Json(name = "IsCommercial") var isCommercial: Boolean,
    @Json(name = "CustomData") var customData: List<CustomData>
) {
    fun permissionsLoaded(): Boolean {
        return permissionsLoaded
    }

    override
    fun toString(): String {
        // Prints each property under an m-prefixed label; customData is rendered through
        // toDelimitedJsonList joined with semicolons.
        return "CustomerPermissionItem{" +
            "mCustomerId=" + customerId +
            ", mUnitDescription='" + unitDescription + '\'' +
            ", mZoneInfoTimeZone='" + zoneInfoTimeZone + '\'' +
            ", mPermissions=" + permissions +
            ", mCustomerToken='" + customerToken + '\'' +
            ", mDistanceUnit=" + distanceUnit +
            ", mPermissionsLoaded=" + permissionsLoaded +
            ", isCommercial=" + isCommercial +
            " mCustomData=" + toDelimitedJsonList(customData, ";") + '}'
    }

    companion object {

        /**
         * A getter, so every access builds a fresh instance and mutating one never affects
         * another; customerToken is an empty string here, not the constructor's null default.
         */
        val emptyObject: CustomerPermissionItem
            get() = CustomerPermissionItem(
                0, "", "", emptyList(), "", 0, false,
                false, listOf<CustomData>()
            )
    }
}
