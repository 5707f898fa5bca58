package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Receives the SIP signalling events of a native SIP stream.
 */
public abstract class SIPStreamDelegate {

    public abstract void didRegister(boolean isRegistered);

    public abstract void didReceivedSDP();

    public abstract void didCompleteInvitation();

    public abstract void didFinished();
}
