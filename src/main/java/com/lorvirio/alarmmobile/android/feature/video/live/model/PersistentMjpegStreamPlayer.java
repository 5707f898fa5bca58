package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.graphics.Bitmap;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The player of a motion JPEG stream, with the frame queue and connection state that only such a
 * stream has. With no motion JPEG stream in it, it answers with an empty queue and no connection.
 */
public class PersistentMjpegStreamPlayer extends PersistentStreamPlayer {

    private static final BlockingQueue<Bitmap> NO_FRAMES = new LinkedBlockingQueue<>();

    private MjpegStream getMjpegStream() {
        return mStreamSource instanceof MjpegStream ? (MjpegStream) mStreamSource : null;
    }

    public void bindListener(MjpegStreamListener mjpegStreamListener) {
        MjpegStream stream = getMjpegStream();
        if (stream != null) {
            stream.bindListener(mjpegStreamListener);
        }
    }

    public String getConnectionType() {
        MjpegStream stream = getMjpegStream();
        return stream != null ? stream.getConnectionType() : "";
    }

    public BlockingQueue<Bitmap> getVideoFrameStream() {
        MjpegStream stream = getMjpegStream();
        return stream != null ? stream.getVideoFrameStream() : NO_FRAMES;
    }
}
