package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

/**
 * The maker's service an audio controller is reached through; its display name fills the "open
 * the app" link of the source options.
 */
public enum ConnectionTypeEnum {
    UNKNOWN(0, ""),
    LEGRAND(1, "Legrand"),
    SONOS(2, "Sonos"),
    SONOS_CLOUD(3, "Sonos");

    private final int mValue;
    private final String mDisplayName;

    ConnectionTypeEnum(int value, String displayName) {
        mValue = value;
        mDisplayName = displayName;
    }

    public int toInt() {
        return mValue;
    }

    public static ConnectionTypeEnum fromInt(int value) {
        for (ConnectionTypeEnum type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mDisplayName;
    }
}
