package com.lorvirio.alarmmobile.android.util;

/**
 * A device with a name, an id and a numeric state (open/closed, locked/unlocked, armed...), as
 * the multi-state poll dialogs and the doorbell items list show it.
 */
public interface MultiStateItem {

    String getItemName();

    int getItemId();

    int getItemStatus();
}
