package com.lorvirio.alarmmobile.android.videostreamer;

import android.view.Surface;

/**
 * Gives a stream the surface its decoder draws the video on.
 */
public interface StreamAdapter {

    Surface getSurfaceForVideoStream();
}
