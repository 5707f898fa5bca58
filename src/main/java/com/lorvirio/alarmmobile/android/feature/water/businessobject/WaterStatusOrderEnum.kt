package com.lorvirio.alarmmobile.android.feature.water.businessobject

/**
 * The statuses of water sensors and sump pumps, most urgent first; lists show the devices in this
 * order.
 */
enum class WaterStatusOrderEnum {
    SENSOR_ACTIVATED,
    SUMP_PUMP_PUMP_IN_MALFUNCTION,
    SUMP_PUMP_PUMP_NOT_RUNNING,
    SUMP_PUMP_POSSIBLE_ISSUE,
    SENSOR_MALFUNCTION,
    SUMP_PUMP_OFFLINE,
    SENSOR_UNKNOWN,
    SUMP_PUMP_UNKNOWN,
    SENSOR_DRY,
    SUMP_PUMP_NORMAL_OPERATION,
    SUMP_PUMP_IDLE,
    UNKNOWN
}
