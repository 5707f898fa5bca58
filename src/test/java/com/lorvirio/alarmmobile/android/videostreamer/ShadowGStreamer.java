package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

import org.freedesktop.gstreamer.GStreamer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native GStreamer set-up has nothing to do where the stream is a stand-in.
 */
@Implements(GStreamer.class)
public class ShadowGStreamer {

    @Implementation
    protected static void nativeInit(Context context) {
    }
}
