/*
 * Child stream that connects to one endpoint but does no decoding of its own. It hands the
 * parameter sets and video NAL units it receives, together with itself, to a
 * StreamNoDecoderListener, so an owner decoding for several children can tell the sources apart.
 * The GStreamer and MediaCodec setup methods throw, and the codec stop and release hooks do
 * nothing. stop marks the stream as dropped before the base stop runs, and the owner reads that
 * flag to decide when every child has finished.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

class StreamNoDecoder extends Stream {
    /**
     * Nothing in this class resets the flag, so once a child is stopped it stays dropped.
     */
    private AtomicBoolean mWasStreamDropped = new AtomicBoolean(false);
    private StreamNoDecoderListener mStreamNoDecoderListener;

    interface StreamNoDecoderListener {
        void didReceiveParameterSets(StreamNoDecoder streamNoDecoder, byte[] spsBytes, byte[] ppsBytes, byte[] spsBytesWithoutStartCodes, byte[] ppsBytesWithoutStartCodes);
        void didReceiveVideoNalu(StreamNoDecoder streamNoDecoder, byte[] naluBytes, long currentTimeInSeconds);
    }

    /**
     * Listeners are attached before createStream, so callbacks raised while connecting already
     * have their targets; the endpoint type comes from the given properties.
     */
    static StreamNoDecoder createStreamNoDecoder(
            final StreamProperties streamProperties,
            final StreamListener streamListener,
            final StreamAdapter streamAdapter,
            final StreamNoDecoderListener streamNoDecoderListener
    ) {
        StreamNoDecoder streamNoDecoder = new StreamNoDecoder(streamProperties.endPointToUse().streamType, streamProperties);
        streamNoDecoder.setStreamListener(streamListener);
        streamNoDecoder.setStreamAdapter(streamAdapter);
        streamNoDecoder.setStreamNoDecoderListener(streamNoDecoderListener);
        streamNoDecoder.createStream(streamProperties);
        return streamNoDecoder;
    }

    private StreamNoDecoder(final StreamEndpointEnum streamEndpoint, final StreamProperties streamProperties) {
        // A child is given no analytics listener.
        super(streamEndpoint, streamProperties, null);
    }

    @Override
    void initGStreamer(Context context) {
        throw new UnsupportedOperationException("Method not supported");
    }

    @Override
    void initMediaCodec() {
        throw new UnsupportedOperationException("Method not supported");
    }

    public void setStreamNoDecoderListener(StreamNoDecoderListener streamNoDecoderListener) {
        mStreamNoDecoderListener = streamNoDecoderListener;
    }

    @Override
    public void didReceiveParameterSets(byte[] spsBytes, byte[] ppsBytes, byte[] spsBytesWithoutStartCodes, byte[] ppsBytesWithoutStartCodes) {
        // The listener is used without a null check, so it must be set before data arrives; the
        // factory sets it before createStream.
        mStreamNoDecoderListener.didReceiveParameterSets(this, spsBytes, ppsBytes, spsBytesWithoutStartCodes, ppsBytesWithoutStartCodes);
    }

    @Override
    public void didReceiveVideoNalu(final byte[] naluBytes, final long currentTimeInSeconds) {
        mStreamNoDecoderListener.didReceiveVideoNalu(this, naluBytes, currentTimeInSeconds);
    }

    @Override
    public void stop() {
        // The flag is set first, so wasStreamDropped already reports true while the base stop
        // runs.
        setWasStreamDropped();
        super.stop();
    }

    void setWasStreamDropped() {
        mWasStreamDropped.set(true);
    }

    @Override
    protected boolean wasStreamDropped() {
        return mWasStreamDropped.get();
    }

    @Override
    void stopMediaCodec() {

    }

    @Override
    void releaseMediaCodec() {

    }
}
