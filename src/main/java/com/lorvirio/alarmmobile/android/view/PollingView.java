package com.lorvirio.alarmmobile.android.view;

/**
 * A device view that shows when a command to its device is in progress.
 */
public interface PollingView {

    void startPolling();

    void clearPolling();
}
