/*
 * Lists the onboarding pages in the order goToNextPage walks them, each with an integer code used
 * to store the page in a parcel.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

enum class AmbientOnboardingPageEnum private constructor(val pageCode: Int) {
    WELCOME(1),
    WELCOME_BACK(2),
    PUSH_NOTIFICATIONS(3),
    ACTIVITY_SHARING(4),
    LOCATION_SHARING(5),
    PROTECTING_PRIVACY(6),
    SETUP_COMPLETE(7),
    STAY_LOGGED_IN(8);

    companion object {
        /**
         * Scans the values in order; any code outside 1 to 8, such as the 0 written for a null
         * page, returns null.
         */
        fun fromCode(code: Int): AmbientOnboardingPageEnum? {
            for (page in AmbientOnboardingPageEnum.values()) {
                if (page.pageCode == code) {
                    return page
                }
            }
            return null
        }
    }
}
