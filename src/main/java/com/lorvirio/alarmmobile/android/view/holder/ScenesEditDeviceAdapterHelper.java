package com.lorvirio.alarmmobile.android.view.holder;

/**
 * The command buttons of a device row in the scene editor. The four arrays run in parallel, one
 * entry per button: the device state the button sets, its background when that state is chosen
 * and when it is not, and its color.
 */
public abstract class ScenesEditDeviceAdapterHelper {

    public abstract int[] getButtonDeviceStates();

    public abstract int[] getButtonBackgroundOnResourceIds();

    public abstract int[] getButtonBackgroundOffResourceIds();

    public abstract int[] getButtonColors();
}
