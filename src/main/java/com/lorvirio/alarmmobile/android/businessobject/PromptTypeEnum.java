package com.lorvirio.alarmmobile.android.businessobject;

/**
 * How the app asks the user to review it, as the dashboard's "rtan" value says.
 */
public enum PromptTypeEnum {
    NONE(0),
    DIALOG(1),
    MENU(2);

    private final int value;

    PromptTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PromptTypeEnum fromInt(int value) {
        for (PromptTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
