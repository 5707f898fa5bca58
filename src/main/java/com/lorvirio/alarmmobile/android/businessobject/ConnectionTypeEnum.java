package com.lorvirio.alarmmobile.android.businessobject;

/**
 * How a live video stream reached the camera: not yet, directly on the local network, or through
 * the server's VPN.
 */
public enum ConnectionTypeEnum {
    TYPE_NONE("None", 0),
    TYPE_DIRECT("Direct", 2),
    TYPE_VPN("Vpn", 1);

    private final String mType;
    // A direct (local) stream is preferred over one relayed through the VPN.
    private final int mPriority;

    ConnectionTypeEnum(String type, int priority) {
        mType = type;
        mPriority = priority;
    }

    public String getType() {
        return mType;
    }

    public boolean isHigherPriorityThan(ConnectionTypeEnum other) {
        return other == null || mPriority > other.mPriority;
    }
}
