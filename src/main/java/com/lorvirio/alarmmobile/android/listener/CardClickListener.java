package com.lorvirio.alarmmobile.android.listener;

/**
 * Told when a dashboard card page is tapped; the id says which device or item.
 */
public interface CardClickListener<T> {

    void cardClicked(T id);
}
