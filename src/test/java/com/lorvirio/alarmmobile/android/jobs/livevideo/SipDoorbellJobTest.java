package com.lorvirio.alarmmobile.android.jobs.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.jobs.video.VideoJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.videostreamer.StandInVideoStreamerStream;

/**
 * Talking to a doorbell: only a SIP doorbell sends the talk request. The SIP doorbell is a second doorbell
 * (opt-in addSipDoorbell), so this test has a server (an account) of its own: DoorbellJobTest's page shows one doorbell.
 */
@RunWith(RobolectricTestRunner.class)
public class SipDoorbellJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    public void registerDecoder() {
        DoorbellJobTest.listDecoder();
    }

    @Test
    public void tappingTalkOnASipDoorbellsCallOpensItsTalkChannel() throws Exception {
        StandInSession.server().getAccount().addSipDoorbell();
        DoorbellJobTest.mainScreenForCalls();
        int since = MenuScreens.requestCount();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        // the call's push notification opens the call screen for the SIP doorbell
        DoorbellStreamActivity call = Robolectric.buildActivity(DoorbellStreamActivity.class, DoorbellStreamActivity.getDoorbellStreamIntent(
            RuntimeEnvironment.getApplication(), 76, "Push Notification")).setup().get();
        ((SynchronousSurfaceView) call.findViewById(R.id.video_view)).getSurfaceListener().surfaceCreated();
        View root = call.getWindow().getDecorView();

        // the call plays the doorbell's SIP stream; with its first frame the call buttons show
        assertTrue("no call stream", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        assertEquals("sip:127.0.0.1:5060", streams.get(made).getUrl());
        streams.get(made).receiveFrame(1);
        String talk = call.getString(R.string.doorbell_full_duplex_talk);
        assertTrue("no talk button", StandInSession.idleUntil(() -> StandInSession.findText(root, talk) != null));
        StandInSession.tap(VideoJobsTest.shown(root, R.id.talk_button));

        // one tap talks: the doorbell's talk channel opens at the server, the call screen offers mute, the microphone is on
        assertEquals("76", MenuScreens.waitForRequest("StartFullDuplex", since).get("DeviceId"));
        String talking = call.getString(R.string.audio_mute);
        assertTrue("the call screen does not show the talk", StandInSession.idleUntil(() -> StandInSession.findText(root, talking) != null));
        assertTrue(streams.get(made).isMicrophoneEnabled());
        assertTrue("the talk channel is not open", StandInSession.idleUntil(() ->
            "true".equals(StandInSession.server().getAccount().getDoorbellAttribute("76", "fdo"))));
    }

    /** An intercom panel's call plays the panel's SIP stream; ending the call reports it ended to the server. */
    @Test
    public void anIntercomCallPlaysThePanelsStreamAndReportsItsEnd() throws Exception {
        DoorbellJobTest.mainScreenForCalls();
        int since = MenuScreens.requestCount();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        DoorbellStreamActivity call = answerPanelCall(151, "call-1");

        assertEquals("2", MenuScreens.waitForRequest("GetLiveVideoStream", since).get("ForDevice"));
        assertTrue("no call stream", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        assertEquals("sip:127.0.0.1:5060", streams.get(made).getUrl());

        StandInSession.tap(DoorbellJobTest.listened(call.getWindow().getDecorView(), R.id.end_call_button));
        Map<String, String> status = MenuScreens.waitForRequest("UpdateButterflyMXCallStatus", since);
        assertEquals("151", status.get("PanelId"));
        assertEquals("CallEnded", status.get("UpdateType"));
    }

    /** A call from a panel the account does not have shows the server's refusal in the call screen's retry block. */
    @Test
    public void anIntercomCallFromAnUnknownPanelShowsTheServersRefusal() throws Exception {
        DoorbellJobTest.mainScreenForCalls();
        int since = MenuScreens.requestCount();
        DoorbellStreamActivity call = answerPanelCall(159, "call-2");

        assertEquals("159", MenuScreens.waitForRequest("GetLiveVideoStream", since).get("DeviceId"));
        TextView error = call.findViewById(R.id.error_text);
        assertTrue("the call screen does not show the refusal", StandInSession.idleUntil(() ->
            error.isShown() && "Unknown camera 159".contentEquals(error.getText())));
    }

    /** When the panel ends its stream, Refresh asks the server for the panel's stream again and plays it. */
    @Test
    public void refreshingAnIntercomCallAfterItsStreamEndsPlaysThePanelsStreamAgain() throws Exception {
        DoorbellJobTest.mainScreenForCalls();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        DoorbellStreamActivity call = answerPanelCall(151, "call-1");
        assertTrue("no call stream", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));

        // the panel ends its stream: the call screen offers Refresh, which asks the server for the panel's stream again
        streams.get(made).end();
        View root = call.getWindow().getDecorView();
        assertTrue("no refresh button", StandInSession.idleUntil(() -> VideoJobsTest.shown(root, R.id.refresh_button) != null));
        int since = MenuScreens.requestCount();
        StandInSession.tap(VideoJobsTest.shown(root, R.id.refresh_button));
        Map<String, String> again = MenuScreens.waitForRequest("GetLiveVideoStream", since);
        assertEquals("151", again.get("DeviceId"));
        assertEquals("2", again.get("ForDevice"));
        assertTrue("the panel's stream does not play again", StandInSession.idleUntil(() -> streams.size() > made + 1 && streams.get(made + 1).isStarted()));
        assertEquals("sip:127.0.0.1:5060", streams.get(made + 1).getUrl());
    }

    /** The call's push notification opens the call screen for the panel and its call, as the main screen does (code 39). */
    private static DoorbellStreamActivity answerPanelCall(int panelId, String callId) {
        DoorbellStreamActivity call = Robolectric.buildActivity(DoorbellStreamActivity.class, DoorbellStreamActivity.getDoorbellStreamIntent(
            RuntimeEnvironment.getApplication(), panelId, "Actionable Notification", LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.getValue(), callId)).setup().get();
        ((SynchronousSurfaceView) call.findViewById(R.id.video_view)).getSurfaceListener().surfaceCreated();
        return call;
    }
}
