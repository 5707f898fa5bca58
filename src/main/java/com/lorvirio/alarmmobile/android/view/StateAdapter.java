package com.lorvirio.alarmmobile.android.view;

/**
 * Binds a device state of type S to a view of type V.
 */
public interface StateAdapter<V, S> {

    V getView();

    void updateView();
}
