package com.lorvirio.alarmmobile.android.listener;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;

/**
 * Told when the user presses a command control (button) of a device screen.
 */
public interface CommandControlActionListener<T extends CommandControl> {

    void onCommandControlInteraction(T item);
}
