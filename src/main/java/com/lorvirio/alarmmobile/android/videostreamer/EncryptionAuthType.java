package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * SRTP authentication of a stream's media, handed to the native stream.
 */
public enum EncryptionAuthType {
    NONE,
    HMAC_SHA1_32,
    HMAC_SHA1_80
}
