/*
 * Lists the commands a web page can send over the native bridge, giving each one an integer code
 * and two flags. The first flag says whether the command needs a non-null data payload. The second
 * says whether the command is advertised to the page as supported. fromInt maps an incoming code
 * back to its constant.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

public enum NativeBridgeFeatureEnum {

    /**
     * NO_ACTION is what fromInt returns for an unknown code. Its supported flag is false, so its
     * code is left out of the list the factory reports to the page.
     */
    NO_ACTION(0, false, false),

    INITIALIZE(1, true, true),

    /**
     * Set Title on the Native View.
     */
    SET_TITLE(2, true, true),

    /**
     * Defines which buttons are to be placed in the navigation bar.
     */
    SET_TOOLBAR_BUTTONS(3, true, true),

    SHOW_CONFIRMATION_DIALOG(4, true, true),

    GO_BACK(5, false, true),

    HANDLE_APPLICATION_ERROR(6, false, true),

    REFRESH_WEBVIEW(7, false, true),

    /**
     * Constants with a false supported flag, such as this one, still get a handler from the
     * factory. Their codes are simply left out of the supported-features JSON.
     */
    RELOAD_ASSOCIATED_SYSTEMS(8, false, false),

    LAUNCH_SHARE_ACTION_DIALOG(9, false, true),

    TRANSITION_TO_NATIVE_VIEW(10, true, true),

    CLOSE_WEB_VIEW(11, false, true),

    LAUNCH_CONTACTS_PICKER_SCREEN(12, false, false),

    LAUNCH_BROWSER(13, false, true),

    CLOSE_WEB_VIEW_V2(14, false, true),

    TERMINATE_APP_SESSION(15, false, true),

    LAUNCH_NEW_CONTEXT(16, true, true);


    private final int mValue;
    private final boolean mRequiresNonNullData;
    private final boolean mIsSupported;

    NativeBridgeFeatureEnum(int value, boolean requiresNonNullData, boolean isSupported) {
        mValue = value;
        mRequiresNonNullData = requiresNonNullData;
        mIsSupported = isSupported;
    }

    public int getValue() {
        return mValue;
    }

    public boolean doesRequiresNonNullData() {
        return mRequiresNonNullData;
    }

    public boolean isSupported() {
        return mIsSupported;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code matches. The codes
     * here are unique, so at most one constant can match. For example, 11 gives CLOSE_WEB_VIEW,
     * while 99 or -1 gives NO_ACTION instead of null.
     */
    public static NativeBridgeFeatureEnum fromInt(int value) {
        for (NativeBridgeFeatureEnum type : NativeBridgeFeatureEnum.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return NO_ACTION;
    }
}
