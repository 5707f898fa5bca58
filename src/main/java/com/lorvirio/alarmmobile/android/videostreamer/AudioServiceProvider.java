package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * What {@link StreamAudioManager} needs from the screen that plays a stream's audio.
 */
public interface AudioServiceProvider {

    Object getSystemService(String serviceType);

    boolean isFinishing();

    void setVolumeControlStream(int streamType);
}
