package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

/**
 * Whether the user picked a push sound or keeps the default, as sent to the server.
 */
public enum ClientCustomPushSoundTypeEnum {
    NOT_SET(0),
    USE_DEFAULT_SETTING(1),
    USER_SELECTED(2);

    private final int mValue;

    ClientCustomPushSoundTypeEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
