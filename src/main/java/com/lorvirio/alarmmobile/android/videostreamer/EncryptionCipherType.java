package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * SRTP cipher of a stream's media, handed to the native stream.
 */
public enum EncryptionCipherType {
    NONE,
    AES_CM_128
}
