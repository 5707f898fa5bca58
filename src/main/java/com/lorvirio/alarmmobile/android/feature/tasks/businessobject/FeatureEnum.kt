/*
 * Maps the integer feature codes that identify task types to named constants, and resolves a raw
 * code back to its constant through fromInt.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.businessobject

/**
 * nativelySupported defaults to false; among the entries below, only REVIEW_NOTIFICATIONS and
 * SETUP_SCENES pass true.
 */
enum class FeatureEnum(val value: Int, val nativelySupported: Boolean = false) {
    UNKNOWN(0),
    CONTACTS(1),
    ALARM_NOTIFICATIONS(2),
    ALARM_NOTIFICATIONS_TO_OTHER_USERS(3),
    VOICE_ALARM_NOTIFICATIONS(4),
    POWER_FAILURE_ALERTS(5),
    ARMING_REMINDERS(6),
    NORMAL_ACTIVITY_ALERTS(7),
    ARMING_NOTIFICATIONS(8),
    SENSOR_LEFT_OPEN(9),
    ALARM_IMAGE_ALERT(10),
    IMAGE_SENSOR_DAILY_VIEW(11),
    ASSIGN_USER_CODE(12),
    ADD_SECOND_LOGIN(13),

    NO_SHOW_NOTIFICATION(14),

    SYSTEM_EVENT_NOTIFICATION(15),
    EMPOWER_INSTALL_LIGHT(16),
    EMPOWER_LIGHT_SCHEDULE(17),
    EMPOWER_INSTALL_LOCK(18),
    EMPOWER_LOCK_NOTIFICATION(19),
    EMPOWER_EVENT_RULE(20),
    EMPOWER_INSTALL_THERMOSTAT(21),
    EMPOWER_THERMOSTAT_SCHEDULE(22),
    EMPOWER_THERMOSTAT_THRESHOLD_ALERT(23),
    EMPOWER_THERMOSTAT_MODEL(24),
    EMPOWER_INSTALL_POWER_METER(25),
    EMPOWER_ENERGY_BILLING_CYCLE(26),
    IMAGE_SENSOR_INSTALL(27),
    IMAGE_SENSOR_PEEK_IN(28),
    IMAGE_SENSOR_AUTO_ZOOM(29),
    VIDEO_INSTALL(30),
    VIDEO_SYSTEM_SCHEDULE(31),
    VIDEO_MOTION_SCHEDULE(32),
    VIDEO_PAN_TILT_PRESET(33),
    MOBILE_LOGIN(34),
    MOBILE_PUSH_NOTIFICATIONS(35),
    MOBILE_GEO_SERVICES(36),
    GARAGE_DOOR_NOTIFICATIONS(37),
    GARAGE_LEFT_OPEN_NOTIFICATIONS(38),
    SETUP_WIZARD(39),
    ENABLE_SECURITY_SENSOR_MONITORING(40),
    REVIEW_AUTOMATION_RULES(41),
    REVIEW_NOTIFICATIONS(42, nativelySupported = true),
    REVIEW_USER_CODES_AND_LOGINS(43),
    REVIEW_VIDEO_AND_RECORDING_RULES(44),
    SETUP_BUSINESS_HOURS(45),
    SETUP_SCENES(46, nativelySupported = true),
    VERIFY_LOGIN_SECURITY(47),
    DOWNLOAD_APP(48);

    companion object {
        /**
         * Scans every entry in declaration order and returns the one whose value equals intValue;
         * since each value appears once, there is at most one match. For example, fromInt(42)
         * gives REVIEW_NOTIFICATIONS, while an unlisted code such as 99 falls back to UNKNOWN, as
         * does 0, so callers cannot tell the two apart.
         */
        fun fromInt(intValue: Int): FeatureEnum {
            FeatureEnum.values().forEach { task ->
                if (task.value == intValue) {
                    return task
                }
            }
            return FeatureEnum.UNKNOWN
        }
    }
}
