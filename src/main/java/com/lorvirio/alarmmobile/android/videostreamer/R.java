package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Resource IDs of the video streamer library.
 *
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f1202f7;

    }

}
