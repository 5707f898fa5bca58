/*
 * Names the stream endpoints, each with a display string returned by getStr.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public enum StreamEndpointEnum {
    NONE("None"),
    VPN("VPN"),
    DIRECT("Direct"),
    WEBRTC("WebRTC");

    private final String string;

    StreamEndpointEnum(final String string) {
        this.string = string;
    }

    public String getStr() { return string; }
}
