/*
 * Gives each supported customer notification type a fixed integer code, exposed through toInt;
 * there is no reverse lookup from a code.
 */
package com.lorvirio.alarmmobile.android.businessobject

/**
 * Defines the different CustomerNotificationTypes we support
 */
enum class CustomerNotificationTypeEnum(private val value : Int) {
    UNKNOWN(0),
    DOORBELL_CALL(43),
    CALL_OUT(63),
    INTERCOM_CALL(82),
    VIDEO_DEVICE_LOW_BATTERY(74),
    VIDEO_DEVICE_LOW_VOLTAGE_SHUTDOWN(113);

    fun toInt(): Int = value
}
