/*
 * Runs a live RTSP stream through Stream.createStream with the native pieces replaced by the two
 * shadows. It checks that play and stop change isStreaming and reach the listener as a start event
 * followed by a stop event. The app's videostreamer package and the GStreamer package are
 * instrumented so Robolectric can apply those shadows to their classes.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A live stream's start and stop reach its listener through the app's Stream, here on the
 * stand-in of the native stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {ShadowVideoStreamerStream.class, ShadowGStreamer.class},
        instrumentedPackages = {"com.lorvirio.alarmmobile.android.videostreamer", "org.freedesktop.gstreamer"})
public class StreamStandInTest {

    @Test
    public void streamReportsStartAndStop() {
        List<String> events = new ArrayList<>();
        // Describes an RTSP stream on a VPN endpoint for one camera, identified by address and
        // name. The endpoint type given here is what getStreamType reports.
        RtspStreamProperties properties = new RtspStreamProperties(
                new EndPointUrl(StreamEndpointEnum.VPN, "rtsp://relay.example/camera", 0), null, false, -1,
                new Identifier<>("00:11:22:33:44:55", "Front door"), false);

        // The listener appends to a shared list, so the order of the callbacks is kept.
        Stream stream = Stream.createStream(RuntimeEnvironment.getApplication(), properties, new DummyStreamListener() {
            @Override
            public void onStreamStart(StreamSource streamSource) {
                events.add("start");
            }

            @Override
            public void onStreamStop(StreamSource streamSource) {
                events.add("stop");
            }
        }, () -> null, null, null);

        assertEquals(StreamEndpointEnum.VPN, stream.getStreamType());
        stream.play();
        assertTrue(stream.isStreaming());

        stream.stop();
        assertFalse(stream.isStreaming());
        // The list holds exactly one start and one stop, in that order, so neither callback fired
        // twice.
        assertEquals(List.of("start", "stop"), events);
    }
}
