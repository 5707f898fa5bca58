/*
 * Groups the stream type with one property object per protocol. Each starts as a fresh default
 * instance, so the getters return non-null objects unless a setter is given null.
 * GetLiveVideoStreamResponseParser sets the type from st and replaces only the objects whose child
 * tags it meets.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;

/**
 * Where and how to open a live stream; only the properties of its stream type are set.
 */
public class VideoStreamEndpoint {
    /**
     * RTSP until setStreamType is called; parseEndpoint always calls it, with st defaulting to 0.
     */
    private StreamProtocolEnum mStreamType = StreamProtocolEnum.RTSP;
    private RtspStreamEndpoint mRtspProperties = new RtspStreamEndpoint();
    private SrtpStreamEndpoint mSrtpProperties = new SrtpStreamEndpoint();
    private SipStreamEndpoint mSipProperties = new SipStreamEndpoint();

    public StreamProtocolEnum getStreamType() {
        return mStreamType;
    }

    public void setStreamType(StreamProtocolEnum streamType) {
        mStreamType = streamType;
    }

    public RtspStreamEndpoint getRtspProperties() {
        return mRtspProperties;
    }

    public void setRtspProperties(RtspStreamEndpoint rtspProperties) {
        mRtspProperties = rtspProperties;
    }

    public SrtpStreamEndpoint getSrtpProperties() {
        return mSrtpProperties;
    }

    public void setSrtpProperties(SrtpStreamEndpoint srtpProperties) {
        mSrtpProperties = srtpProperties;
    }

    public SipStreamEndpoint getSipProperties() {
        return mSipProperties;
    }

    public void setSipProperties(SipStreamEndpoint sipProperties) {
        mSipProperties = sipProperties;
    }
}
