/*
 * Wraps a direct stream and a VPN stream from the forced-delay base class and adds two-way audio.
 * The static factory builds and initializes the proxy, and every audio control call goes to
 * whichever inner stream mCurrentStream holds at that moment. The proxy also registers itself as
 * the push-to-talk listener on both inner streams and relays their speaker and microphone events
 * to mPttListener, so callers see one listener whichever stream is active. When a direct
 * connection cannot work, the factory skips the proxy and returns a plain stream instead.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

public class StreamProxyVpnForcedDelay2wa extends StreamProxyVpnForcedDelay implements PushToTalkListener
{
    public static Stream createDirectStreamVpnForcedDelay2wa(
            Context context,
            StreamProperties streamProperties,
            StreamListener streamListener,
            StreamAdapter streamAdapter,
            PushToTalkListener pushToTalkListener,
            MainThreadHandler handler,
            StreamAnalyticsListener analyticsListener)
    {
        // The proxy is built only when canDirectConnectionWork() is true. The fallback
        // Stream.createStream call takes no MainThreadHandler, so the handler is not passed on in
        // that branch.
        return streamProperties.canDirectConnectionWork()
                ? createStreamProxyVpnForcedDelay2wa(context, streamProperties, streamListener, streamAdapter, pushToTalkListener, handler, analyticsListener)
                : Stream.createStream(context, streamProperties, streamListener, streamAdapter, pushToTalkListener, analyticsListener);
    }

    private static StreamProxyVpnForcedDelay2wa createStreamProxyVpnForcedDelay2wa(
            Context context,
            StreamProperties streamProperties,
            StreamListener streamListener,
            StreamAdapter streamAdapter,
            PushToTalkListener pushToTalkListener,
            MainThreadHandler handler,
            StreamAnalyticsListener analyticsListener)
    {
        // The proxy starts with DIRECT as its endpoint type and takes its VPN forced delay from
        // the same properties it will stream.
        StreamProxyVpnForcedDelay2wa stream = new StreamProxyVpnForcedDelay2wa(StreamEndpointEnum.DIRECT, streamProperties.getVPNForcedDelay(), handler, streamProperties,analyticsListener);
        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setPushToTalkListener(pushToTalkListener);
        stream.initGStreamer(context);
        // This call resolves to the createStream override below, so both inner streams get this
        // proxy as their push-to-talk listener before initMediaCodec runs.
        stream.createStream(streamProperties);
        stream.initMediaCodec();
        return stream;
    }

    private StreamProxyVpnForcedDelay2wa(
            StreamEndpointEnum streamType
            , int vpnForcedDelay
            , MainThreadHandler handler
            , StreamProperties streamProperties,
            StreamAnalyticsListener analyticsListener)
    {
        super(streamType, vpnForcedDelay, handler, streamProperties, analyticsListener);
    }

    @Override
    public void createStream(StreamProperties streamProperties) {
        super.createStream(streamProperties);
        // Registering on both inner streams, not just the current one, means speaker and
        // microphone events reach this proxy whichever stream is active.
        mDirectStream.setPushToTalkListener(this);
        mVPNStream.setPushToTalkListener(this);
    }

    /**
     * Each audio control method from here to resumeAudioPipelines follows one pattern: an optional
     * debug log, then a plain call on mCurrentStream.get(). The result therefore reflects the
     * stream that is current at call time, not one cached at creation.
     */
    @Override
    public void setSpeakerEnabled(boolean enabled) {
        if(AlarmVideoLogger.isDebug())
        {
            log("setSpeakerEnabled");
        }
        mCurrentStream.get().setSpeakerEnabled(enabled);
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        if(AlarmVideoLogger.isDebug())
        {
            log("setMicrophoneEnabled");
        }
        mCurrentStream.get().setMicrophoneEnabled(enabled);
    }

    @Override
    public void setMicrophoneVolume(float volume) {
        if(AlarmVideoLogger.isDebug())
        {
            // The debug check stops this string concatenation from running when debug logging is
            // off.
            log("setMicrophoneVolume volume: " + volume);
        }
        mCurrentStream.get().setMicrophoneVolume(volume);
    }

    @Override
    public boolean isMicrophoneEnabled() {
        if(AlarmVideoLogger.isDebug())
        {
            log("isMicrophoneEnabled");
        }
        return mCurrentStream.get().isMicrophoneEnabled();
    }

    @Override
    public boolean isSpeakerEnabled() {
        if(AlarmVideoLogger.isDebug())
        {
            log("isSpeakerEnabled");
        }
        return mCurrentStream.get().isSpeakerEnabled();	}

    @Override
    public boolean hasFullDuplexStarted() {
        if(AlarmVideoLogger.isDebug())
        {
            log("hasFullDuplexStarted");
        }
        return mCurrentStream.get().hasFullDuplexStarted();
    }

    @Override
    public void record() {
        if(AlarmVideoLogger.isDebug())
        {
            log("record");
        }
        mCurrentStream.get().record();
    }

    @Override
    public void playBack() {
        if(AlarmVideoLogger.isDebug())
        {
            log("playBack");
        }
        mCurrentStream.get().playBack();;
    }

    @Override
    public void pauseAudioPipelines() {
        if(AlarmVideoLogger.isDebug())
        {
            log("pauseAudioPipelines");
        }
        mCurrentStream.get().pauseAudioPipelines();
    }

    @Override
    public void resumeAudioPipelines() {
        if(AlarmVideoLogger.isDebug())
        {
            log("resumeAudioPipelines");
        }
        mCurrentStream.get().resumeAudioPipelines();
    }

    /**
     * Called by either inner stream; the event is passed on unchanged to mPttListener.
     */
    @Override
    public void onSpeakerEnabled(boolean enabled)
    {
        if(AlarmVideoLogger.isDebug())
        {
            log("onSpeakerEnabled");
        }

        mPttListener.onSpeakerEnabled(enabled);
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        if(AlarmVideoLogger.isDebug())
        {
            log("onMicrophoneEnabled");
        }

        mPttListener.onMicrophoneEnabled(enabled);
    }
}
