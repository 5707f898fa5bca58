/*
 * A Moshi-serialized pair of integer codes, PermissionId and PermissionValue, with accessors that
 * map each code to and from PermissionEnum and PermissionValueEnum. Equality and hashing use only
 * the two raw integers.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionItem(

    /**
     * Permission enum value.
     */
    @Json(name = "PermissionId")
    var permissionEnumValue: Int = 0,

    /**
     * Permission value enum value.
     */
    @Json(name = "PermissionValue")
    var permissionValueEnumValue: Int = 0
) {
    fun getPermission(): PermissionEnum =
        PermissionEnum.fromInt(permissionEnumValue)

    /**
     * A null enum stores 0, which is also the constructor default.
     */
    fun setPermissionEnum(pe: PermissionEnum?) {
        permissionEnumValue = pe?.value ?: 0
    }

    fun getPermissionValue(): PermissionValueEnum =
        PermissionValueEnum.fromInt(permissionValueEnumValue)

    fun setPermissionValueEnum(pve: PermissionValueEnum?) {
        permissionValueEnumValue = pve?.value ?: 0
    }

    override fun toString(): String =
        "PermissionItem{Enum=${getPermission()}, Value=${getPermissionValue()}}"

    /**
     * Compares the raw codes, so two items with the same integers are equal whatever fromInt maps
     * them to.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PermissionItem) {
            return false
        }

        return permissionEnumValue == other.permissionEnumValue &&
            permissionValueEnumValue == other.permissionValueEnumValue
    }

    /**
     * Combines the two codes as id*31 + value. For example, ids 2 and 3 give 2*31+3 = 65, so items
     * equal under equals always share a hash.
     */
    override fun hashCode(): Int {
        var result = permissionEnumValue
        result = result * 31 + permissionValueEnumValue
        return result
    }
}
