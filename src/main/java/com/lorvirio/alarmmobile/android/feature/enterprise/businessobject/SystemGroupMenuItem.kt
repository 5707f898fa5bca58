/*
 * Holds a menu entry's title and raw MenuType number, exposing that number as a
 * SystemGroupMenuItemEnum through menuType; titleStringRes has no @Json name, so it serializes
 * under its property name.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupMenuItem(@Json(name = "Title") var title: String,
                               @Json(name = "MenuType") var menuTypeValue: Int = SystemGroupMenuItemEnum.UNKNOWN.value,
                               var titleStringRes: Int = 0) {

    /**
     * Numbers without a matching entry read as UNKNOWN, while menuTypeValue keeps the raw number.
     */
    var menuType: SystemGroupMenuItemEnum
        get() = SystemGroupMenuItemEnum.fromInt(menuTypeValue)
        set(type) {
            menuTypeValue = type.value
        }

    companion object {
        /**
         * A getter, so each access builds a new instance.
         */
        val emptyObject
            get() = SystemGroupMenuItem("", SystemGroupMenuItemEnum.UNKNOWN.value, 0)
    }
}
