/*
 * Variant of the two-endpoint race that starts the direct child at once and posts the VPN child's
 * start on the main thread after a forced delay in milliseconds. The first child to deliver
 * parameter sets becomes current and the other one is stopped or marked dropped. If a child first
 * fails to connect, the other child becomes current instead. mVpnStreamStarted is shared by the
 * delayed task, stop and the switch logic, and whichever sets it first decides whether the VPN
 * child is ever played. Pause, resume and playback rate go only to the current child.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.DIRECT;
import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.VPN;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class StreamProxyVpnForcedDelay extends StreamProxy {
    private final int mVpnForcedDelayMs;
    /**
     * Once true, the delayed task will not start the VPN child; stop also reads it to learn
     * whether the VPN child was ever played.
     */
    private final AtomicBoolean mVpnStreamStarted;
    private final MainThreadHandler mMainThreadHandler;

    public static Stream createDirectStreamVpnForcedDelay(
            final Context context,
            final StreamProperties streamProperties,
            final StreamListener streamListener,
            final StreamAdapter streamAdapter,
            final MainThreadHandler mainThreadHandler,
            final StreamAnalyticsListener streamAnalyticsListener) {
        // Falls back to a single stream when direct connectivity is not possible.
        return streamProperties.canDirectConnectionWork()
                ? StreamProxyVpnForcedDelay.createStreamProxyVpnForcedDelay(context, streamProperties, streamListener, streamAdapter, mainThreadHandler, streamAnalyticsListener)
                : StreamProxy.createStream(context, streamProperties, streamListener, streamAdapter, new DummyPushToTalkListener(), streamAnalyticsListener);
    }

    private static StreamProxyVpnForcedDelay createStreamProxyVpnForcedDelay(
            final Context context,
            final StreamProperties streamProperties,
            final StreamListener streamListener,
            final StreamAdapter streamAdapter,
            final MainThreadHandler mainThreadHandler,
            final StreamAnalyticsListener streamAnalyticsListener
            ) {
        final StreamProxyVpnForcedDelay streamProxyVpnForcedDelay =
                new StreamProxyVpnForcedDelay(DIRECT, streamProperties.getVPNForcedDelay(), mainThreadHandler, streamProperties, streamAnalyticsListener);

        streamProxyVpnForcedDelay.setStreamListener(streamListener);
        streamProxyVpnForcedDelay.setStreamAdapter(streamAdapter);
        streamProxyVpnForcedDelay.setPushToTalkListener(new DummyPushToTalkListener());
        streamProxyVpnForcedDelay.initGStreamer(context);
        streamProxyVpnForcedDelay.createStream(streamProperties);
        streamProxyVpnForcedDelay.initMediaCodec();
        return streamProxyVpnForcedDelay;
    }

    StreamProxyVpnForcedDelay(final StreamEndpointEnum streamEndpoint, int vpnForcedDelay, MainThreadHandler mainThreadHandler, final StreamProperties streamProperties, final StreamAnalyticsListener streamAnalyticsListener) {
        super(streamEndpoint, streamProperties, streamAnalyticsListener);
        // Used as the postDelayed delay, so the value is in milliseconds.
        mVpnForcedDelayMs = vpnForcedDelay;
        mMainThreadHandler = mainThreadHandler;
        mVpnStreamStarted = new AtomicBoolean(false);
    }

    @Override
    public void setPlaybackRate(float playbackRate, long timeElapsed) {
        // Only the current child is adjusted; the other child keeps its own state.
        mCurrentStream.get().setPlaybackRate(playbackRate, timeElapsed);
    }

    @Override
    public void pause() {
        mCurrentStream.get().pause();
    }

    @Override
    public void resume() {
        mCurrentStream.get().resume();
    }

    @Override
    public void play() {
        if (AlarmVideoLogger.isDebug()) { log("playing direct stream"); }
        mDirectStream.play();

        mMainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the VPN start if stop or a direct win set the flag first. For example,
                // with a 3000 ms delay and direct parameter sets at 1000 ms, the VPN child is
                // never played.
                if (mVpnStreamStarted.compareAndSet(false, true)) {
                    if (AlarmVideoLogger.isDebug()) { log("playing vpn stream - delay: " + mVpnForcedDelayMs); }
                    mVPNStream.play();
                }
            }
        }, mVpnForcedDelayMs);
    }

    @Override
    public void stop() {
        if (AlarmVideoLogger.isDebug()) { log("stop"); }

        // getAndSet both reads whether VPN was started and blocks a pending delayed start; a VPN
        // child that never started is only marked dropped, so the release check below can still
        // pass.
        if (mVpnStreamStarted.getAndSet(true)) {
            if (!mVPNStream.wasStreamDropped()) {
                mVPNStream.stop();
            }
        } else {
            mVPNStream.setWasStreamDropped();
        }

        if (!mDirectStream.wasStreamDropped()) {
            mDirectStream.stop();
        }

        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();
        }
    }

    @Override
    void didReceiveParameterSetsAux(final StreamNoDecoder streamNoDecoder) {
        final StreamEndpointEnum streamType = streamNoDecoder.getStreamType();
        if (AlarmVideoLogger.isDebug()) { log("didReceiveParameterSets - stream type: " + streamType); }

        // Unlike the base proxy, the first parameter sets from either child claim the switch.
        if (streamType == DIRECT) {
            if (currentStreamIsNotSet()) {
                if (AlarmVideoLogger.isDebug()) { log("didReceiveParameterSets dropping vpn stream"); }
                mStreamAnalyticsListener.onVpnForcedDelaySingleStreamSucceeded(DIRECT, getIdentifier());

                mCurrentStream.set(mDirectStream);
                // A started VPN child is stopped; one not yet started is marked dropped, and its
                // delayed start is blocked.
                if (mVpnStreamStarted.getAndSet(true)) {
                    if (AlarmVideoLogger.isDebug()) { log("didReceiveParameterSets stopping vpn stream"); }
                    mVPNStream.stop();
                } else {
                    mVPNStream.setWasStreamDropped();
                }
            }
        } else {
            // Here VPN delivered first, so the direct child loses and is stopped.
            if (currentStreamIsNotSet()) {
                if (AlarmVideoLogger.isDebug()) { log("dropping direct stream"); }
                mStreamAnalyticsListener.onVpnForcedDelaySingleStreamSucceeded(VPN, getIdentifier());

                mCurrentStream.set(mVPNStream);
                mDirectStream.stop();
            }

        }
    }

    @Override
    public void onStreamFailedToConnect(StreamSource streamSource) {
        final StreamEndpointEnum streamType = streamSource.getStreamType();

        if (AlarmVideoLogger.isDebug()) { log(String.format(Locale.US, "onStreamFailedToConnect - stream type: %s", streamType)); }

        // The first failure switches to the other child and returns without telling the listener.
        // For example, if direct fails before the delay elapses, VPN becomes current and still
        // starts when the delayed task runs. A failure after the switch is forwarded.
        if (currentStreamIsNotSet()) {
            if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect dropping stream"); }

            if (streamType == DIRECT) {
                if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect dropping direct stream"); }
                mStreamAnalyticsListener.onVpnForcedDelaySingleStreamFailed(DIRECT, getIdentifier());

                mCurrentStream.set(mVPNStream);
                return;
            } else if (streamType == VPN) {
                if (AlarmVideoLogger.isDebug()) { log("onStreamFailedToConnect dropping vpn stream"); }
                mStreamAnalyticsListener.onVpnForcedDelaySingleStreamFailed(VPN, getIdentifier());

                mCurrentStream.set(mDirectStream);
                return;
            }
        }
        mStreamListener.onStreamFailedToConnect(streamSource);

    }
}
