package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

/**
 * Something which can be displayed as a row with a status description and a status descriptor.
 */
public interface DevicePresentable<S> {
    CharSequence getDeviceDescription();
    CharSequence getDeviceStatusDescription();
    CharSequence getContentDescription();
    int getIconHd();
    int getDeviceStatusColor();
    int getDeviceStatusDescriptionColor();
    /**
     * S is the type of the status value; LockPresentable uses Integer.
     */
    S getDeviceStatus();
    boolean supportsRemoteControl();
    boolean isEnabled();
    boolean isDevicePolling();

    boolean isInMalfunction();
    int getDeviceErrorStringResId();

    /**
     * Subclasses pass this id to the polling manager to look up a desired state.
     */
    int getId();

    boolean hasDeviceErrorText();
    int getAccessibilityInstructionRes();
    CharSequence getActionDescription();
}
