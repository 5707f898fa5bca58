package com.lorvirio.alarmmobile.android.businessobject;

/**
 * A kind of device the app runs on that the server treats apart (sent by name).
 */
public enum DeviceFlavorEnum {
    FIRE_TV
}
