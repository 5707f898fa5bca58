package com.lorvirio.alarmmobile.android.jobs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.videostreamer.StandInVideoStreamerStream;

/** Video jobs as the user reaches them: the video screen opened from the dashboard's video card header. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private static final String CAMERA = "Front Yard Camera";

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /** The form of the first request of this Action after the first since, or null. */
    private static Map<String, String> request(String action, int since) {
        List<Map<String, String>> requests = StandInSession.server().getAccount().getRequests();
        for (Map<String, String> form : requests.subList(since, requests.size())) {
            if (action.equals(form.get("Action"))) {
                return form;
            }
        }
        return null;
    }

    private static int requestCount() {
        return StandInSession.server().getAccount().getRequests().size();
    }

    /** The first shown view with this id under root, or null. */
    public static View shown(View root, int id) {
        if (root.isShown() && root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen with the video screen opened from the video card's header; its live page shows the camera. */
    public static MainActivity videoScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View root = main.getWindow().getDecorView();
        View header = StandInSession.findText(root, main.getString(R.string.menu_video));
        assertNotNull("no video card", header);
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the video screen's live page did not show the camera", StandInSession.idleUntil(() -> {
            View name = shown(root, R.id.feature_camera_name_overlay);
            return name != null && CAMERA.contentEquals(((TextView) name).getText());
        }));
        return main;
    }

    @Test
    public void liveVideoPageShowsTheCameraFromTheCard() throws Exception {
        MainActivity main = videoScreen();
        // the live page offers play on the camera's player
        assertNotNull("no play glyph", ((ImageView) shown(main.getWindow().getDecorView(), R.id.live_video_restart_play_glyph)).getDrawable());
    }

    @Test
    public void savedClipsTabListsTheClipsFromTheServer() throws Exception {
        int since = requestCount();
        MainActivity main = videoScreen();
        View root = main.getWindow().getDecorView();

        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(1).select();

        assertTrue("the saved clip is not listed",
            StandInSession.idleUntil(() -> StandInSession.findText(root, "Motion at Front Yard") != null));
        assertNotNull("no GetSavedClipsHistory", request("GetSavedClipsHistory", since));
    }

    @Test
    public void tappingASavedClipOpensItsPlaybackWithThePlaylistFromTheServer() throws Exception {
        MainActivity main = videoScreen();
        View root = main.getWindow().getDecorView();
        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(1).select();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(root, "Motion at Front Yard") != null));
        int since = requestCount();

        View row = StandInSession.findText(root, "Motion at Front Yard");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertTrue("the playback screen is not shown", StandInSession.idleUntil(() -> shown(root, R.id.saved_clip_playback_view) != null));
        assertTrue("no GetSavedClipsPlaylist for the clip", StandInSession.idleUntil(() -> {
            Map<String, String> playlist = request("GetSavedClipsPlaylist", since);
            return playlist != null && "3001".equals(playlist.get("EventIds"));
        }));
        // the player is handed the playlist the server answered with
        PlayerControlView controls = MenuScreens.findView(root, PlayerControlView.class);
        assertTrue("the player did not get the clip's playlist", StandInSession.idleUntil(() -> controls.getPlayer() != null
            && controls.getPlayer().getCurrentMediaItem() != null
            && controls.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/clips/3001/playlist.m3u8")));
    }

    @Test
    public void playingTheCameraStartsItsStreamWithTheSessionTokenFromTheServer() throws Exception {
        MainActivity main = videoScreen();
        View root = main.getWindow().getDecorView();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();

        StandInSession.tap(shown(root, R.id.live_video_restart_play_glyph));
        // the system hands the new player its surface (Robolectric makes none)
        ((SynchronousSurfaceView) root.findViewWithTag("SURFACE_TAG")).getSurfaceListener().surfaceCreated();

        // the stand-in native stream carries no video: it reports started to the app's player
        assertTrue("no stream started", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        String token = StandInSession.server().getAccount().getDeviceAttribute("cl", "did", "71", "cst");
        assertEquals("rtspsh://127.0.0.1/camera/71?camera_id=" + token, streams.get(made).getUrl());
        assertNull("the player still offers play", shown(root, R.id.live_video_restart_play_glyph));
        // the can't-connect overlay stays hidden while the stream plays
        assertNull(StandInSession.findText(root, main.getString(R.string.camera_stream_error)));
        assertNull(shown(root, R.id.live_retry));
        assertNull(shown(root, R.id.btn_live_retry));
    }

    /** Only the scheme of a stream address is rewritten, not "rtsp" in its path. */
    @Test
    public void aStreamAddressWithRtspInItsPathKeepsItsPath() throws Exception {
        StandInSession.server().getAccount().setDeviceAttribute("cl", "did", "71", "vre", "rtsp://127.0.0.1/rtsp/71");
        try {
            MainActivity main = videoScreen();
            View root = main.getWindow().getDecorView();
            List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
            int made = streams.size();
            StandInSession.tap(shown(root, R.id.live_video_restart_play_glyph));
            ((SynchronousSurfaceView) root.findViewWithTag("SURFACE_TAG")).getSurfaceListener().surfaceCreated();
            assertTrue("no stream started", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
            assertTrue(streams.get(made).getUrl(), streams.get(made).getUrl().startsWith("rtspsh://127.0.0.1/rtsp/71?camera_id="));
        } finally {
            StandInSession.server().getAccount().setDeviceAttribute("cl", "did", "71", "vre", "rtsp://127.0.0.1/camera/71");
        }
    }

    /** A stream that fails to connect shows the connect error with Retry. */
    @Test
    public void aStreamThatFailsToConnectShowsTheErrorWithRetry() throws Exception {
        MainActivity main = videoScreen();
        View root = main.getWindow().getDecorView();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        StandInSession.tap(shown(root, R.id.live_video_restart_play_glyph));
        ((SynchronousSurfaceView) root.findViewWithTag("SURFACE_TAG")).getSurfaceListener().surfaceCreated();
        assertTrue("no stream", StandInSession.idleUntil(() -> streams.size() > made));

        streams.get(made).failToConnect();
        assertTrue("no connect error", StandInSession.idleUntil(() -> StandInSession.findText(root, main.getString(R.string.camera_stream_error)) != null));
        assertNotNull("no Retry", shown(root, R.id.btn_live_retry));
    }

    /** With two cameras the dashboard's video card shows them in a grid, whose cells offer no restart button. */
    @Test
    public void gridCellsOfferNoRestartButton() throws Exception {
        StandInSession.server().getAccount().addOpenEyeCamera();
        try {
            View root = StandInSession.mainScreen().getWindow().getDecorView();
            // the grid's second cell (cells are tagged by position) shows its camera's picture
            assertTrue("the cameras are not in a grid", StandInSession.idleUntil(() -> root.findViewWithTag(1) != null
                && shown(root.findViewWithTag(1), R.id.image_view_16x9) != null));
            assertNull(shown(root, R.id.iv_play_button));
            assertNull(shown(root, R.id.tv_timeout_info));
            // the glyph a cell shows with its camera's name when its stream ends, to restart it, has the play image
            assertNotNull(((ImageView) root.findViewWithTag(1).findViewById(R.id.iv_compact_play_glyph)).getDrawable());
        } finally {
            // the next test's application starts on a new server with the demo account's one camera
            StandInSession.stopServer();
            StandInSession.startServer();
        }
    }

    /** The SVR tab offers the NVR's cameras from the camera list and plays the first one's recording. */
    @Test
    public void svrTabPlaysTheRecordingOfTheNvrCameraFromTheServer() throws Exception {
        int since = requestCount();
        MainActivity main = videoScreen();
        View root = main.getWindow().getDecorView();
        // tab ids 0 live, 1 saved clips, 2 SVR
        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(2).select();

        assertTrue("the NVR's cameras are not offered", StandInSession.idleUntil(() -> StandInSession.findText(root, "Driveway") != null));
        assertNotNull("no GetCameraList", request("GetCameraList", since));
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        StandInSession.tap(shown(root, R.id.svr_camera_start_glyph));
        MenuScreens.findView(main.findViewById(R.id.svr_frame), SynchronousSurfaceView.class).getSurfaceListener().surfaceCreated();

        // the recording is asked of the NVR's relay for the camera, at the date and speed the page chose
        assertTrue("no recording played", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        String url = streams.get(made).getUrl();
        assertTrue(url, url.startsWith("rtspsh://127.0.0.1/nvr/81/1?start=") && url.endsWith("&speed=1") && !url.contains("{"));
    }

    /** The live page of the camera with its stream playing and its first frame shown (the stand-in stream made last). */
    public static StandInVideoStreamerStream playCamera(MainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        StandInSession.tap(shown(root, R.id.live_video_restart_play_glyph));
        // the system hands the new player its surface (Robolectric makes none)
        ((SynchronousSurfaceView) root.findViewWithTag("SURFACE_TAG")).getSurfaceListener().surfaceCreated();
        assertTrue("no stream started", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        // the first frame shows the camera's name and date and its controls
        streams.get(made).receiveFrame(1);
        assertTrue("no controls shown", StandInSession.idleUntil(() -> shown(root, R.id.video_camera_record_now_button) != null));
        return streams.get(made);
    }

    /** Fullscreen takes the playing camera over to its own screen. */
    @Test
    public void fullscreenTakesThePlayingCameraOver() throws Exception {
        MainActivity main = videoScreen();
        playCamera(main);

        StandInSession.tap(shown(main.getWindow().getDecorView(), R.id.video_camera_fullscreen_button));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("no fullscreen screen", started);
        Activity fullscreen = Robolectric.buildActivity(LandscapeFullscreenActivity.class, started).setup().get();
        View root = fullscreen.getWindow().getDecorView();
        assertTrue("no player in fullscreen", StandInSession.idleUntil(() -> root.findViewWithTag("SURFACE_TAG") instanceof SynchronousSurfaceView));
        ((SynchronousSurfaceView) root.findViewWithTag("SURFACE_TAG")).getSurfaceListener().surfaceCreated();
        // the camera the screen plays, in its camera selector
        assertTrue("the fullscreen page does not show the camera", StandInSession.idleUntil(() -> StandInSession.findText(root, CAMERA) != null));
    }

    /** Holding the talk button of a two-way audio camera sends the microphone out on its stream. */
    @Test
    public void holdingTalkSendsTheMicrophoneOnTheStream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = videoScreen();
        StandInVideoStreamerStream stream = playCamera(main);

        View talk = main.findViewById(R.id.external_twa_button_wrapper);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the stream's microphone is off", stream.isMicrophoneEnabled());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stream.isSpeakerEnabled() && !stream.isMicrophoneEnabled());
    }

    /** A pan/tilt preset of the camera, picked from its list, moves the camera (an enhanced one enhances it). */
    @Test
    public void presetFromTheListMovesTheCamera() throws Exception {
        StandInSession.startWorkManager();
        MainActivity main = videoScreen();
        playCamera(main);
        int since = requestCount();

        // the presets the camera list gives, in a list without a title
        StandInSession.tap(shown(main.getWindow().getDecorView(), R.id.video_camera_presets_button));
        TextView[] preset = new TextView[1];
        assertTrue("the camera's presets are not listed", StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
            && (preset[0] = StandInSession.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Front Door Close-up")) != null));
        StandInSession.tap(preset[0]);

        assertEquals("Front Door Close-up", MenuScreens.waitForRequest("PanTiltPreset", since).get("PresetName"));
        assertTrue(StandInSession.idleUntil(() -> "true".equals(StandInSession.server().getAccount().getDeviceAttribute("cl", "did", "71", "iem"))));
    }
}
