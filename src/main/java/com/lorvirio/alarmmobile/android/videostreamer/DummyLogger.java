/*
 * Null-object VideoLibraryLogger: every log method discards its arguments and isDebug returns
 * false, so enableCodecBuffersLog, which delegates to it, is false as well.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Logger that performs no action.
 *
 */
public class DummyLogger implements VideoLibraryLogger {

    @Override
    public void d(String message) {}

    @Override
    public void e(String message) {}

    @Override
    public void e(Throwable t, String message) {}

    @Override
    public void w(String message) {}

    @Override
    public void w(Throwable t, String message) {}

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean enableCodecBuffersLog() {
        return isDebug();
    }
}
