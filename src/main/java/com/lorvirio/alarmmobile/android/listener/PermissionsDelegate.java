package com.lorvirio.alarmmobile.android.listener;

/**
 * Answers whether the app holds an Android runtime permission (e.g. RECORD_AUDIO).
 */
public interface PermissionsDelegate {

    boolean hasPermission(String permission);
}
