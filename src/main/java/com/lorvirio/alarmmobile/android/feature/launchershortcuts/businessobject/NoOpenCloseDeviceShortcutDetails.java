package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

/**
 * Stands as the shortcut type of the open/close screens that have no shortcuts (readers,
 * intercom); no instance of it is ever made.
 */
public abstract class NoOpenCloseDeviceShortcutDetails extends OpenCloseDeviceShortcutDetails {

    private NoOpenCloseDeviceShortcutDetails() {
    }
}
