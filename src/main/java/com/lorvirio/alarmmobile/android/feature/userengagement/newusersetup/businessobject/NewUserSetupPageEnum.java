package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject;

/**
 * Contains the list of pages used in the new user setup flow. Each enum contains the corresponding page index.
 */
public enum NewUserSetupPageEnum
{
    /**
     * Indices are separate from ordinal(): WELCOME_PAGE has ordinal 1 but value 0. Declaration
     * order is not the flow order, since the advanced page (5) comes before privacy (4).
     */
    NOT_SET(-1),
    WELCOME_PAGE(0),
    PUSH_NOTIFICATION_PAGE(1),
    GEO_FENCE_ARMING_REMINDER(2),
    GEO_DEVICE_PERMISSION_PAGE(3),
    PROTECTING_PRIVACY_PAGE(4),
    ADVANCED_GEO_FENCE_PAGE(5),
    NOTIFICATION_SUBSCRIPTION(6),
    SUMMARY_PAGE(7),
    ADD_DEVICE_PAGE(8);

    private final int mValue;

    NewUserSetupPageEnum(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }
}
