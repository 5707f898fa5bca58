/*
 * Maps stream protocols to the integer codes carried for them, and fromInt turns a code back into
 * a constant.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject;

public enum StreamProtocolEnum {
    UNKNOWN(-1),
    RTSP(0),
    SRTP(1),
    SIP(2),
    WEBRTC(3),
    MJPEG(4),
    OESP(5);

    private final int value;

    StreamProtocolEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static StreamProtocolEnum fromInt(int value) {
        for (StreamProtocolEnum streamProtocol: StreamProtocolEnum.values()) {
            if (streamProtocol.getValue() == value) {
                return streamProtocol;
            }
        }
        // An unmatched code such as 9 yields RTSP, not UNKNOWN; only -1 maps to UNKNOWN.
        return RTSP;
    }
}
