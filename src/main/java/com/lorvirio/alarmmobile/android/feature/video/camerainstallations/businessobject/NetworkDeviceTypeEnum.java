/*
 * Maps network device type ids 0 to 3 to constants and falls back to UNKNOWN for any other id.
 * Each constant also has a fixed analytics label, and ROUTER is reported as "PriorNetwork".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum NetworkDeviceTypeEnum
{
    UNKNOWN(0),
    SMART_GATEWAY(1),
    ROUTER(2),
    AccessPoint(3);

    private final int value;

    NetworkDeviceTypeEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Runs a linear search over values(). For example, fromInt(2) returns ROUTER, and fromInt(7)
     * returns UNKNOWN instead of throwing.
     */
    public static NetworkDeviceTypeEnum fromInt(int value)
    {
        for (NetworkDeviceTypeEnum item : NetworkDeviceTypeEnum.values())
        {
            if (item.getValue() == value)
            {
                return item;
            }
        }

        return UNKNOWN;
    }

    public String getAnalyticsValue()
    {
        switch (this)
        {
            case SMART_GATEWAY:
                return "SmartGateway";
            case ROUTER:
                return "PriorNetwork";
            case AccessPoint:
                return "AccessPoint";
            case UNKNOWN:
            default:
                return "Unknown";
        }
    }

}
