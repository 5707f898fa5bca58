/*
 * Maps post-installation step ids to step types. The ids are not contiguous: 2 and 3 have no
 * constant, and Unknown uses -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum PostInstallationStepTypeEnum
{
    Unknown(-1),
    WebView(0),
    CallOut(1),
    PeekIn(4),
    DoorbellNotification(5),
    RecordingSchedules(6),
    SimpleTextImage(7),
    ObjectDetection(8),
    DoorbellCallBatteryPowered(9);

    private final int value;

    PostInstallationStepTypeEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Searches values() for a matching id. For example, 4 returns PeekIn, while 2 or any other
     * unlisted id returns Unknown.
     */
    public static PostInstallationStepTypeEnum fromPostInstallationStepId(int postInstallationStepId)
    {
        for (PostInstallationStepTypeEnum result : PostInstallationStepTypeEnum.values())
        {
            if (result.getValue() == postInstallationStepId)
            {
                return result;
            }
        }

        return Unknown;
    }
}
