/*
 * Reports an event chosen by index and when scrolling starts and stops.
 */
package com.lorvirio.alarmmobile.dailysummary.listeners;

public interface DSScrubberListener {

    void onEventSelected(int eventIndex);

    void onScrollStarted();

    void onScrollStopped();
}
