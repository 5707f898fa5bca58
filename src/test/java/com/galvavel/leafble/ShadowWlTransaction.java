/*
 * A Robolectric shadow that replaces each native method of WlTransaction with the same-named call
 * on Leaflib.INSTANCE, passing arguments and return values through unchanged. Tests turn it on by
 * listing it in @Config(shadows = ...). The shadow keeps no fields, so whatever a started
 * transaction builds up is held by Leaflib.INSTANCE.
 */
package com.galvavel.leafble;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.leaflib.Leaflib;

/**
 * Hands WlTransaction's native calls to the leaflib stand-in (stubs/standin/leaflib), since the
 * native library cannot load here.
 */
@Implements(WlTransaction.class)
public class ShadowWlTransaction {

    @Implementation
    protected int centralHandleMessage(byte[] packet, int packetLen) {
        return Leaflib.INSTANCE.centralHandleMessage(packet, packetLen);
    }

    @Implementation
    protected int centralNextMessage(byte[] buffer) {
        return Leaflib.INSTANCE.centralNextMessage(buffer);
    }

    @Implementation
    protected int getState() {
        return Leaflib.INSTANCE.getState();
    }

    @Implementation
    protected int nfcSlaveTranseive(byte[] buffer, byte[] cmd, int cmdLen) {
        return Leaflib.INSTANCE.nfcSlaveTranseive(buffer, cmd, cmdLen);
    }

    /**
     * Returns nothing; later getState and message calls observe what this call set up.
     */
    @Implementation
    protected void startTransaction(boolean isCentral, byte[] cp, int cpLen, byte[] kmd, byte[] dUId, int isBle) {
        Leaflib.INSTANCE.startTransaction(isCentral, cp, cpLen, kmd, dUId, isBle);
    }
}
