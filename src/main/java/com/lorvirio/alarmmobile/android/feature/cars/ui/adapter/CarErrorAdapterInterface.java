package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

/**
 * Told when the user wants to look up a trouble code on the web.
 */
public interface CarErrorAdapterInterface {
    void searchInBrowser(String errorCode);
}
