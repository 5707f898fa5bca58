/*
 * Maps each dashboard analytics action to a fixed integer code. fromInt turns a code back into its
 * constant. The card-duration codes run from 1 to 52 and the accessibility codes sit at 100 and
 * above.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.analytics

/**
 * The codes have gaps (3 to 8, 41, 44), so a constant's ordinal does not match its value. Store
 * and compare value, never ordinal.
 */
enum class AnalyticsActionEnum constructor(val value: Int) {
    NONE(0),

    SEAMLESS_LOAD_DURATION(1),
    SEAMLESS_LOGIN_DURATION(2),

    BUSINESS_HOURS_CARD_DURATION(9),
    SECURITY_SYSTEM_DURATION(10),
    IMAGES_DURATION(11),
    VIDEO_DURATION(12),
    LIGHTS_DURATION(13),
    THERMOSTATS_DURATION(14),
    WEATHER_DURATION(15),
    ENERGY_DURATION(16),
    LOCKS_DURATION(17),
    GARAGE_DOORS_DURATION(18),
    PETS_DURATION(19),
    WATER_DURATION(20),
    CONTACT_US_DURATION(21),
    WELLNESS_DURATION(22),
    REFER_A_FRIEND_DURATION(23),
    SCENES_DURATION(24),
    EXPAND_MY_SYSTEM_DURATION(25),
    DIGITAL_LOCKER_DURATION(26),
    NON_SECURITY_SENSORS_DURATION(27),
    DOORBELL_DURATION(28),
    IRRIGATION_DURATION(29),
    MY_DEALER_PORTAL_DURATION(30),
    CAR_INTEGRATION_DURATION(31),
    PRODUCT_UPSELL_DURATION(32),
    ACCESS_CONTROL_DURATION(33),
    AUDIO_DURATION(34),
    HOME_VIEW_DURATION(35),
    TEMPERATURE_SENSORS_DURATION(36),
    SOLAR_ENERGY_DURATION(37),
    SYSTEM_REMINDERS_DURATION(38),
    DAILY_SUMMARY_DURATION(39),
    EVENT_MESSAGES_DURATION(40),
    WATER_CARD_DURATION(42),
    TASKS_CARD_DURATION(43),
    GATES_CARD_DURATION(45),
    CARE_GIVER_CARD_DURATION(46),
    SWITCHES_CARD_DURATION(47),
    STEPS_CARD_DURATION(48),
    RECEIVER_FEELING_CARD_DURATION(49),
    HIDDEN_CARDS_DURATION(50),
    EDIT_DASHBOARD_DURATION(51),
    POWERED_BY_CARD_DURATION(52),

    // region Accessibility
    ZOOM_MODE(100),
    VOICE_OVER_ENABLED(101),
    DYNAMIC_TYPE(102);
    // endregion
    companion object {
        /**
         * Does a linear scan over all constants. Any code with no constant, such as 41 or 999,
         * returns NONE rather than null or an exception, so callers cannot tell an unmapped code
         * from a real 0.
         */
        fun fromInt(value: Int): AnalyticsActionEnum = values().firstOrNull{ it.value == value } ?: NONE
    }
}
