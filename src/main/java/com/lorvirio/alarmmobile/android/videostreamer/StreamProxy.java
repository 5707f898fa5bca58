/*
 * Races two non-decoding child streams, one over the VPN endpoint and one direct, and feeds the
 * data they produce into its own decoder. The proxy acts as listener, adapter and data sink for
 * both children: it forwards their parameter sets and NAL units to the base Stream and passes most
 * listener callbacks outward. mCurrentStream starts at the VPN child and is switched at most once
 * under the mSwitchedStreams guard. Either the direct child's first parameter sets win, or the
 * first connection failure moves to the other child. The codec is released, and the listener told
 * of a stop, only after both children are dropped.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.DIRECT;
import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.NONE;
import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.VPN;

import android.content.Context;
import android.view.Surface;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class StreamProxy extends Stream implements StreamAdapter, StreamListener, StreamNoDecoder.StreamNoDecoderListener {
    /**
     * Claimed once by currentStreamIsNotSet; after that no further switch happens and later
     * failures reach the listener.
     */
    private AtomicBoolean mSwitchedStreams = new AtomicBoolean(false);
    AtomicReference<StreamNoDecoder> mCurrentStream;
    /**
     * Records VPN once the VPN child has delivered parameter sets, and is reported when direct
     * takes over; it stays NONE if VPN never delivered any.
     */
    private AtomicReference<StreamEndpointEnum> mPreviousStream = new AtomicReference<>(NONE);

    StreamNoDecoder mVPNStream;
    StreamNoDecoder mDirectStream;

    public static Stream createDirectStream(
            final Context context,
            final StreamProperties streamProperties,
            final StreamListener streamListener,
            final StreamAdapter streamAdapter,
            final StreamAnalyticsListener streamAnalyticsListener
    ) {
        // Without direct connectivity, a single ordinary stream is built instead of a proxy.
        return streamProperties.canDirectConnectionWork()
                ? StreamProxy.createDirectStreamProxy(context, streamProperties, streamListener, streamAdapter, streamAnalyticsListener)
                : createStream(context, streamProperties, streamListener, streamAdapter, new DummyPushToTalkListener(), streamAnalyticsListener);
    }

    private static StreamProxy createDirectStreamProxy(
            final Context context,
            final StreamProperties streamProperties,
            final StreamListener streamListener,
            final StreamAdapter streamAdapter,
            final StreamAnalyticsListener streamAnalyticsListener
    ) {
        final StreamProxy streamProxy = new StreamProxy(DIRECT, streamProperties, streamAnalyticsListener);
        streamProxy.setStreamListener(streamListener);
        streamProxy.setStreamAdapter(streamAdapter);
        streamProxy.setPushToTalkListener(new DummyPushToTalkListener());
        // GStreamer and MediaCodec are set up on the proxy only, because the children throw from
        // those methods; createStream in between builds both children.
        streamProxy.initGStreamer(context);
        streamProxy.createStream(streamProperties);
        streamProxy.initMediaCodec();
        return streamProxy;
    }

    StreamProxy(final StreamEndpointEnum streamEndpoint, final StreamProperties streamProperties, final StreamAnalyticsListener streamAnalyticsListener) {
        super(streamEndpoint, streamProperties, streamAnalyticsListener);
    }

    @Override
    public void createStream(StreamProperties streamProperties) {
        if (AlarmVideoLogger.isDebug()) { log("createRtspStream"); }
        // The proxy passes itself as listener, adapter and data listener, so every child event
        // comes back through this class.
        mVPNStream = StreamNoDecoder.createStreamNoDecoder(streamProperties.createVPNEndpoint(), this, this, this);
        mDirectStream = StreamNoDecoder.createStreamNoDecoder(streamProperties.createDirectEndpoint(), this, this, this);
        // VPN is current until a switch, so getStreamType reports VPN at first even though the
        // proxy was built as DIRECT.
        mCurrentStream = new AtomicReference<>(mVPNStream);
    }

    @Override
    public void play() {
        if (AlarmVideoLogger.isDebug()) { log("play"); }
        // Both children start together and race.
        mDirectStream.play();
        mVPNStream.play();
    }

    @Override
    public void stop() {
        if (AlarmVideoLogger.isDebug()) { log("stop"); }
        // A child that is already stopped, such as the VPN child after a switch to direct, is not
        // stopped again.
        if (!mVPNStream.wasStreamDropped()) {
            mVPNStream.stop();
        }

        if (!mDirectStream.wasStreamDropped()) {
            mDirectStream.stop();
        }

        // The codec is released only when neither child is still running; otherwise onStreamStop
        // releases it once the last child drops.
        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();
        }
    }

    /**
     * Claims the single switch: it returns true only on the first call and flips the flag in the
     * same step, so callers must act on true and must not call it merely to check.
     */
    boolean currentStreamIsNotSet() {
        return mSwitchedStreams.compareAndSet(false, true);
    }

    @Override
    public void didReceiveParameterSets(final StreamNoDecoder streamNoDecoder, final byte[] spsBytes, final byte[] ppsBytes, byte[] spsBytesWithoutStartCodes, byte[] ppsBytesWithoutStartCodes) {
        didReceiveParameterSetsAux(streamNoDecoder);
        // Parameter sets from either child reach the decoder, not only those of the current one.
        super.didReceiveParameterSets(spsBytes, ppsBytes, spsBytesWithoutStartCodes, ppsBytesWithoutStartCodes);
    }

    void didReceiveParameterSetsAux(final StreamNoDecoder streamNoDecoder) {
        StreamEndpointEnum streamType = streamNoDecoder.getStreamType();

        if (AlarmVideoLogger.isDebug()) { log("didReceiveParameterSets - stream type: " + streamType); }

        // Only direct parameter sets claim the switch, while VPN ones just record that VPN was
        // delivering. If VPN delivers first and direct later, current moves to direct and VPN is
        // stopped.
        if (streamType == DIRECT) {
            if (currentStreamIsNotSet()) {
                if (AlarmVideoLogger.isDebug()) { log("switching to direct stream"); }
                mStreamAnalyticsListener.onStreamSwitchToDirectSucceeded(mPreviousStream.get(), getIdentifier());
                mCurrentStream.set(mDirectStream);
                mVPNStream.stop();
            }
        } else if (streamType == VPN) {
            mPreviousStream.set(VPN);
        }
    }

    @Override
    public void didReceiveVideoNalu(final StreamNoDecoder streamNoDecoder, final byte[] naluBytes, final long currentTimeInSeconds) {
        // NAL units from both children are decoded, whichever one is current.
        super.didReceiveVideoNalu(naluBytes, currentTimeInSeconds);
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        if (AlarmVideoLogger.isDebug()) { log("getSurfaceForVideoStream"); }
        return mStreamAdapter.getSurfaceForVideoStream();
    }

    @Override
    public void onStreamStart(StreamSource streamSource) {
        if (AlarmVideoLogger.isDebug()) { log("onStreamStart  - stream type: " + streamSource.getStreamType()); }
        mStreamListener.onStreamStart(streamSource);
    }

    @Override
    public void onStreamStop(StreamSource streamSource) {
        if (AlarmVideoLogger.isDebug()) { log("onStreamStop  - stream type: " + streamSource.getStreamType()); }

        // A stop from one child is not passed on while the other is still running.
        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();
            mStreamListener.onStreamStop(streamSource);
        }
    }

    @Override
    public void onStreamFailedToConnect(StreamSource streamSource) {
        StreamEndpointEnum streamType = streamSource.getStreamType();

        if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect - stream type: " + streamType); }

        // Direct failures are reported to analytics every time, even after a switch.
        if (streamType == DIRECT) {
            mStreamAnalyticsListener.onDirectStreamFailed(getIdentifier());
        }

        // The first failure from either child only points current at the other child and returns,
        // so the listener does not hear of it. For example, if direct fails first, VPN becomes
        // current; a later VPN failure then finds the flag taken and reaches the listener.
        if (currentStreamIsNotSet()) {
            if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect switching streams"); }

            if (streamType == DIRECT) {
                if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect switching to vpn"); }
                mCurrentStream.set(mVPNStream);
                return;
            } else if (streamType == VPN) {
                if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect switching to direct stream"); }
                mCurrentStream.set(mDirectStream);
                return;
            }
        }
        mStreamListener.onStreamFailedToConnect(streamSource);

    }

    @Override
    public void onStreamError(StreamSource streamSource, GStreamerError error) {
        if (AlarmVideoLogger.isDebug()) { log(String.format(Locale.US, "onStreamError Identifier: %s Error: %s", streamSource.getIdentifier(), error.toString())); }
        mStreamListener.onStreamError(streamSource, error);
    }

    @Override
    public void onStreamEnd(StreamSource streamSource) {
        if (AlarmVideoLogger.isDebug()) { log("onStreamEnd " + streamSource.getStreamType()); }
        mStreamListener.onStreamEnd(streamSource);
    }

    @Override
    public void onStreamStabilityChanged(StreamSource streamSource, boolean isStable) {
        if (AlarmVideoLogger.isDebug()) { log("onStreamStabilityChanged"); }
        mStreamListener.onStreamStabilityChanged(streamSource, isStable);
    }

    @Override
    public void onStreamProgress(StreamSource streamSource, long timeInSeconds) {
        if (AlarmVideoLogger.isDebug()) { log("onStreamProgress:" + timeInSeconds); }
        mStreamListener.onStreamProgress(streamSource, timeInSeconds);

    }

    @Override
    public void onException(StreamSource streamSource, Exception e) {
        mStreamListener.onException(streamSource, e);
    }

    @Override
    public void onDidReceiveInvalidNalu(final int rawNaluType) {
        if (AlarmVideoLogger.isDebug()) { log("onDidReceiveInvalidNalu: rawNaluType = " + rawNaluType); }
        mStreamListener.onDidReceiveInvalidNalu(rawNaluType);
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource streamSource, float aspectRatio) {
        mStreamListener.onStreamAspectRatioChanged(streamSource, aspectRatio);
    }

    @Override
    public StreamEndpointEnum getStreamType() {
        // Reports the current child's endpoint, which changes after a switch.
        return mCurrentStream.get().getStreamType();
    }

    @Override
    public boolean isStreaming() {
        return mCurrentStream.get().isStreaming();
    }

}
