// Stand-in for GStreamer's Android Java binding (org.freedesktop.gstreamer), which no registry
// serves: init hands the application context to the native gstreamer_android library, which the
// app's own Stream class loads.
package org.freedesktop.gstreamer;

import android.content.Context;

public final class GStreamer {

    private static native void nativeInit(Context context) throws Exception;

    public static void init(Context context) throws Exception {
        nativeInit(context);
    }
}
