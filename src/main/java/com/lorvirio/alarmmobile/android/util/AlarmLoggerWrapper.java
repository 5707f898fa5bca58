/*
 * Passes each log call from the video library to the matching BaseLogger method. Debug mode
 * follows AlarmBuildConfig, which reports false, and codec buffer logging is always off.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.videostreamer.VideoLibraryLogger;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Lets the video library log through the app's logger, in debug builds only.
 */
public class AlarmLoggerWrapper implements VideoLibraryLogger {

    @Override
    public void d(String message) {
        BaseLogger.d(message);
    }

    @Override
    public void e(String message) {
        BaseLogger.e(message);
    }

    @Override
    public void e(Throwable t, String message) {
        BaseLogger.e(t, message);
    }

    @Override
    public void w(String message) {
        BaseLogger.w(message);
    }

    @Override
    public void w(Throwable t, String message) {
        BaseLogger.w(t, message);
    }

    @Override
    public boolean isDebug() {
        // A new config object is made on each call; it holds no state, so every call gives the
        // same answer.
        return new AlarmBuildConfig().isDebug();
    }

    @Override
    public boolean enableCodecBuffersLog() {
        return false;
    }
}
