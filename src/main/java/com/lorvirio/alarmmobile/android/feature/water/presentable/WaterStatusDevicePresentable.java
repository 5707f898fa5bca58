package com.lorvirio.alarmmobile.android.feature.water.presentable;

import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum;

/**
 * A water sensor or sump pump as the water card lists it, most urgent status first.
 */
public interface WaterStatusDevicePresentable {

    int getId();

    int getIcon();

    String getDeviceDescription();

    String getDeviceStatusDescription();

    int getDeviceStatusColor();

    boolean isInMalfunction();

    boolean isInIssueStatus();

    boolean isInUnknownStatus();

    WaterStatusOrderEnum getStatusOrder();

    /**
     * Higher for more urgent statuses (earlier in {@link WaterStatusOrderEnum}).
     */
    default int getStatusSortPriority() {
        return WaterStatusOrderEnum.values().length - getStatusOrder().ordinal();
    }
}
