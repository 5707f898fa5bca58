/*
 * Maps integer launch action codes to named types; fromInt scans all members and falls back to
 * NOT_SET for any code without a member, including -1 itself.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public enum LaunchActionTypeEnum {

    NOT_SET(-1),
    LAUNCH_INTERNAL_WEBVIEW(0),
    BACKGROUND_POST(1),
    LAUNCH_DEFAULT_WEBVIEW(2),
    LAUNCH_DOORBELL_INSTALL(3),
    LAUNCH_DASHBOARD(4),
    LAUNCH_LIVE_VIDEO_WITH_SOUND(5),
    LAUNCH_LIVE_VIDEO_MUTED(6),
    LAUNCH_ADD_DEVICE(7),
    /**
     * No member has value 8, so fromInt(8) returns NOT_SET.
     */
    LAUNCH_DEVICE_BROWSER(9),
    LAUNCH_REPORTS(10),
    LAUNCH_REFER_A_FRIEND(11),
    LAUNCH_DEALER_MY_ACCOUNT(12),
    LAUNCH_SERVICE_REQUEST(13),
    /**
     * Values 14 and 15 have no member either and also map to NOT_SET.
     */
    LAUNCH_RVAN_DYNAMIC_ACTION(16),
    LAUNCH_CAR_STATUS(17),
    LAUNCH_CAR_TROUBLE_CONDITIONS(18),
    LAUNCH_CAR_MAP(19);

    private final int mValue;

    LaunchActionTypeEnum(final int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    /**
     * Finds enum with given value.
     *
     * @param num int to match with enum.
     * @return launch action type from int
     */
    public static LaunchActionTypeEnum fromInt(final int num) {
        for (final LaunchActionTypeEnum launchActionType : LaunchActionTypeEnum.values()) {
            if (launchActionType.getValue() == num) {
                return launchActionType;
            }
        }

        return NOT_SET;
    }
}
