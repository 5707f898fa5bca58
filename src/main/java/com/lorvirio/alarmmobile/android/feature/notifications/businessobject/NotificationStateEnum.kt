package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * Where a notification subscription stands, with the code the server uses for it.
 */
enum class NotificationStateEnum(private val value: Int) {
    UNSET(0),
    ACTIVE(1),
    SUGGESTED(2),
    INCOMPLETE(3),
    INACTIVE(4);

    fun toInt() = value

    companion object {
        /**
         * A code no state has reads as UNSET.
         */
        @JvmStatic
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNSET
    }
}
