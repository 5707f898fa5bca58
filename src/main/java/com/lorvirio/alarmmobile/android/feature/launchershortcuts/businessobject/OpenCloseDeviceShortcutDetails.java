package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.os.Parcel;

/**
 * A shortcut that opens or closes one device (lock, garage door, gate, shade): the device's id
 * and the state to command.
 */
public abstract class OpenCloseDeviceShortcutDetails extends BaseShortcutDetails {

    protected OpenCloseDeviceShortcutDetails() {
    }

    protected OpenCloseDeviceShortcutDetails(int customerId, int type, int role, String systemId) {
        super(customerId, type, role, systemId);
    }

    protected OpenCloseDeviceShortcutDetails(OpenCloseDeviceShortcutDetails other) {
        super(other);
    }

    protected OpenCloseDeviceShortcutDetails(Parcel in) {
        super(in);
    }

    public abstract int getOpenCloseDeviceId();

    public abstract int getOpenCloseDeviceDesiredState();
}
