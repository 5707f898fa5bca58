package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Stream Listener
 */
public interface StreamListener {
    /**
     * Called when the Stream starts playing the video.
     */
    void onStreamStart(StreamSource streamSource);

    /**
     * Called when the Stream stops playing the video.
     */
    void onStreamStop(StreamSource streamSource);

    /**
     * Called when the Stream fails to connect.
     */
    void onStreamFailedToConnect(StreamSource streamSource);

    /**
     * Called when the stream encounters a GStreamer error.
     */
    void onStreamError(StreamSource streamSource, GStreamerError error);

    /**
     * Called when the stream has ended.
     */
    void onStreamEnd(StreamSource streamSource);

    /**
     * Called when the stream's stability changes.
     */
    void onStreamStabilityChanged(StreamSource streamSource, boolean isStable);

    /**
     * Called when there is some stream progress that should be propagated to a listener
     * @param streamSource The Stream instance
     * @param timeInSeconds The progress timestamp
     */
    void onStreamProgress(StreamSource streamSource, long timeInSeconds);

    /**
     * Called when the stream raises an exception.
     */
    void onException(StreamSource streamSource, Exception e);

    /**
     * Called with the raw type of a NAL unit that was rejected. No StreamSource is passed.
     */
    void onDidReceiveInvalidNalu(int rawNaluType);

    /**
     * Called when the video's aspect ratio changes, with the new ratio.
     */
    void onStreamAspectRatioChanged(StreamSource streamSource, float aspectRatio);
}
