package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * An error the native pipeline reported: the element it came from, its message and the debug
 * details.
 */
public class GStreamerError extends Exception {

    private final String mSource;
    private final String mDebug;

    public GStreamerError(String source, String message, String debug) {
        super(message);
        mSource = source;
        mDebug = debug;
    }

    public String getSource() {
        return mSource;
    }

    public String getDebug() {
        return mDebug;
    }

    @Override
    public String toString() {
        return "GStreamerError{source=" + mSource + ", message=" + getMessage() + ", debug=" + mDebug + "}";
    }
}
