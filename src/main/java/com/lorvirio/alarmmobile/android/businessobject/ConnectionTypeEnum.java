package com.lorvirio.alarmmobile.android.businessobject;

/**
 * How a live video stream reached the camera: not yet, directly on the local network, or through
 * the server's VPN.
 */
public enum ConnectionTypeEnum {
    TYPE_NONE,
    TYPE_DIRECT,
    TYPE_VPN
}
