package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * The logger that {@link AlarmVideoLogger} hands the video library's messages to.
 */
public interface VideoLibraryLogger {

    void d(String message);

    void e(String message);

    void e(Throwable t, String message);

    void w(String message);

    void w(Throwable t, String message);

    boolean isDebug();

    boolean enableCodecBuffersLog();
}
