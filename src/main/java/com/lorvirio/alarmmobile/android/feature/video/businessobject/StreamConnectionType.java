package com.lorvirio.alarmmobile.android.feature.video.businessobject;

/**
 * How the app reaches a recorder's stream: at the endpoint the web service hands out, or directly.
 */
public enum StreamConnectionType {
    DIRECT(0),
    ENDPOINT_FROM_WEBSERVICE(1);

    private final int mValue;

    StreamConnectionType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static StreamConnectionType fromInt(int value) {
        for (StreamConnectionType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return DIRECT;
    }
}
