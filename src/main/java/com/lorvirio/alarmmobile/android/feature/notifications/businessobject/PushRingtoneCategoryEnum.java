package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

/**
 * The kind of sound a push notification plays, with the code saved in the settings.
 */
public enum PushRingtoneCategoryEnum {
    TYPE_RINGTONE(0),
    TYPE_VIBRATE(1),
    TYPE_SILENT(2),
    TYPE_SIREN(3);

    private final int mValue;

    PushRingtoneCategoryEnum(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    /**
     * A code no category has reads as TYPE_RINGTONE (the device's sound).
     */
    public static PushRingtoneCategoryEnum fromInt(int value) {
        for (PushRingtoneCategoryEnum category : values()) {
            if (category.mValue == value) {
                return category;
            }
        }
        return TYPE_RINGTONE;
    }
}
