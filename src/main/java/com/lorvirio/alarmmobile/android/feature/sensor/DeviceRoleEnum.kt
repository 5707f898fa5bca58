/*
 * Maps numeric device role ids to roles and parses a semicolon-separated id string into a list of
 * them.
 */
package com.lorvirio.alarmmobile.android.feature.sensor

enum class DeviceRoleEnum(val value: Int) {
    UNCATEGORIZED(0),
    FREEZER_TEMPERATURE_SENSOR(1),
    FRIDGE_TEMPERATURE_SENSOR(2),
    AMBIENT_TEMPERATURE_SENSOR(3),
    GARAGE_DOOR_OPENER(4),
    GATE(5),
    COMMERCIAL_DOOR_OPERATOR(6),
    PULL_APART_SENSOR(7),
    DRIVEWAY_SENSOR(8);

    companion object {
        fun fromInt(i: Int): DeviceRoleEnum {
            // Unknown ids, such as 42, map to UNCATEGORIZED instead of failing.
            return DeviceRoleEnum.values().firstOrNull { it.value == i } ?: DeviceRoleEnum.UNCATEGORIZED
        }

        @JvmStatic
        fun parseDeviceRoles(roleIds: String?): ArrayList<DeviceRoleEnum> {
            val deviceRoles = arrayListOf<DeviceRoleEnum>()
            // Null or empty input gives an empty list. "1;4" yields FREEZER_TEMPERATURE_SENSOR and
            // GARAGE_DOOR_OPENER, while a blank or non-numeric entry, as in "1;;4", makes toInt
            // throw NumberFormatException.
            if (!roleIds.isNullOrEmpty()) {
                val roles = roleIds.split(";")
                for (role: String in roles) {
                    deviceRoles.add(fromInt(role.toInt()))
                }
            }
            return deviceRoles
        }
    }
}
