/*
 * Polls a camera's frame URL on its own thread and passes each decoded image to the MjpegStream
 * callbacks. playInternal starts the thread and stopInternal clears it. mRequestThread doubles as
 * the run flag: the loop goes on only while it still names the current thread. The state goes to
 * connecting, then to connected on the first frame, and finally to can't-connect or stream-ended
 * when a fetch yields no image.
 */
package com.lorvirio.alarmmobile.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Live video for users without direct streaming: the camera's current still frame is fetched from
 * the server about once a second and shown as the next video frame. A camera whose first frame
 * cannot be fetched cannot connect; a failure after that ends the stream.
 */
public class FrameRequester extends MjpegStream {

    private static final String CONNECTION_TYPE = "Frames";
    private static final long FRAME_INTERVAL_MS = 1000;

    private final String mFrameUrl;
    private final int mCustomerId;
    private final OkHttpClient mHttpClient;
    /**
     * Volatile because stopInternal and the request thread both write it and the loop reads it on
     * each pass; null means no thread is running.
     */
    private volatile Thread mRequestThread;

    public FrameRequester(AlarmApplication alarmApplication, MjpegStreamListener mjpegStreamListener,
                          CameraMemberModel cameraMemberModel, int customerId) {
        super(mjpegStreamListener, cameraMemberModel.toIdentifier(), alarmApplication);
        mFrameUrl = cameraMemberModel.getLiveVideoFrameThumbnailUrl();
        mCustomerId = customerId;
        mHttpClient = HttpUtils.getHttpClient(new AlarmBuildConfig());
    }

    @Override
    protected void playInternal() {
        // A thread is already running, so a repeated play does not start a second request loop.
        if (mRequestThread != null) {
            return;
        }
        onStateConnecting();
        Thread thread = new Thread(this::requestFrames, "FrameRequester-" + mCustomerId);
        // Set before start so that the new thread passes its first ownership check.
        mRequestThread = thread;
        thread.start();
    }

    @Override
    protected void stopInternal() {
        Thread thread = mRequestThread;
        // Clearing the field stops the loop at its next check even when the interrupt arrives
        // during a blocking request; the interrupt also ends a sleep at once.
        mRequestThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void requestFrames() {
        boolean connected = false;
        while (mRequestThread == Thread.currentThread()) {
            Bitmap frame = fetchFrame();
            // A stop during the fetch has taken ownership away, so neither the frame nor a state
            // change is reported.
            if (mRequestThread != Thread.currentThread()) {
                return;
            }
            if (frame == null) {
                // Clearing the field lets a later play start a new thread.
                mRequestThread = null;
                if (connected) {
                    onStateStreamEnded();
                } else {
                    onStateCantConnect();
                }
                return;
            }
            if (!connected) {
                connected = true;
                onStateConnected(CONNECTION_TYPE);
            }
            onVideoFrameProduced(frame);
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Bitmap fetchFrame() {
        // A missing URL counts as a failed fetch, so such a camera ends in can't-connect.
        if (mFrameUrl == null || mFrameUrl.isEmpty()) {
            return null;
        }
        Request request = new Request.Builder().url(mFrameUrl).build();
        try (Response response = mHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                BaseLogger.w("Frame request failed with HTTP " + response.code());
                return null;
            }
            byte[] bytes = body.bytes();
            // decodeByteArray gives null for bytes that are not an image, and the loop treats that
            // like a failed request.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            BaseLogger.w(e, "Frame request failed");
            return null;
        }
    }
}
