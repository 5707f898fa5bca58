package com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject;

/**
 * The engagement state the server reports at login: whether app settings are ready to be migrated
 * from another device, were migrated already, or the new user setup should run.
 */
public enum UserEngagementStateEnum {

    NOT_SET(0),
    MIGRATE_READY(1),
    MIGRATED(2),
    ONBOARDING(3);

    private final int mValue;

    UserEngagementStateEnum(final int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    /**
     * Any unmatched value gives NOT_SET.
     */
    public static UserEngagementStateEnum fromInt(final int num) {
        for (final UserEngagementStateEnum state : UserEngagementStateEnum.values()) {
            if (state.getValue() == num) {
                return state;
            }
        }

        return NOT_SET;
    }
}
