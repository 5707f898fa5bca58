package com.lorvirio.alarmmobile.android.businessobject;

/**
 * What a web page asked the app to do when it finished: close, or close after an error.
 */
public enum WebViewAppCodeEnum {
    NONE(-1),
    CLOSE(0),
    CLOSE_ON_ERROR(1);

    private final int value;

    WebViewAppCodeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes, and -1 for none sent, give NONE.
     */
    public static WebViewAppCodeEnum fromInt(int value) {
        for (WebViewAppCodeEnum code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return NONE;
    }
}
