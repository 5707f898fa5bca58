/*
 * Names the integer analytics authorization codes 0 to 7. fromInt returns the constant whose
 * authStatus matches, or DISABLED_DUE_TO_NULL_OR_ERROR for any other code, so both fromInt(9) and
 * fromInt(-1) give that constant.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.businessobject

enum class ThirdPartyAnalyticsAuthStatusEnum(val authStatus: Int) {

    DISABLED_DUE_TO_NULL_OR_ERROR(0),

    IS_ENABLED_BY_DEFAULT(1),
    IS_DISABLED_BY_HIPAA(2),
    IS_DISABLED_BY_LOCATION(3),

    DISABLED_BY_USER_DURING_ONBOARDING(4),
    ENABLED_BY_USER_DURING_ONBOARDING(5),

    DISABLED_BY_USER_FROM_APP_SETTINGS(6),
    ENABLED_BY_USER_FROM_APP_SETTINGS(7);

    companion object {

        fun fromInt(value: Int) = ThirdPartyAnalyticsAuthStatusEnum.values().firstOrNull { it.authStatus == value } ?: DISABLED_DUE_TO_NULL_OR_ERROR
    }
}
