package com.lorvirio.alarmmobile.android.jobs.clips;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.ContinuousRecordingFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.videostreamer.StandInVideoStreamerStream;

/** Continuous recording: the video screen's recording tab plays the account's camera's recording. */
@RunWith(RobolectricTestRunner.class)
public class ContinuousRecordingJobTest {

    /**
     * The server starts once for every test in the class and stops after the last one.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void recordingTabPlaysTheCamerasCloudRecording() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View root = main.getWindow().getDecorView();
        // Marks the request count before navigating, so each waitForRequest below matches only
        // requests sent after this point.
        int since = MenuScreens.requestCount();
        StandInSession.tap(findText(root, main.getString(R.string.menu_video)));
        assertTrue("no video screen", idleUntil(() -> main.findViewById(R.id.sliding_tab_layout) != null));
        TabLayout tabs = main.findViewById(R.id.sliding_tab_layout);
        // Picks the tab by the fragment's title, not by its position; if no title matches, no tab
        // is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (ContinuousRecordingFragment.getTitle().contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }

        // the camera that records to the cloud, and its recording's events in the shown window
        assertEquals("71", MenuScreens.waitForRequest("GetContinuousRecordingEvents", since).get("DeviceId"));
        // A one-element array, because the lambda cannot assign a local variable, yet the found
        // button is needed after the wait.
        View[] play = new View[1];
        assertTrue("no play button", idleUntil(() ->
            (play[0] = main.findViewById(R.id.timeline_scrubber_play_pause_button)) != null && play[0].isShown()));
        // the calendar's message for a date in a recording gap stays gone until such a date is picked
        assertEquals("the recording-gap message shows at rest", View.GONE, main.findViewById(R.id.continuous_recording_calendar)
            .findViewById(R.id.ccr_date_selected_in_recording_gap_error_message_layout).getVisibility());
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        // The size before the tap is the index the playback's stream takes; the wait below expects
        // the same list to grow past it.
        int made = streams.size();
        StandInSession.tap(play[0]);

        Map<String, String> stream = MenuScreens.waitForRequest("GetContinuousRecordingStream", since);
        assertEquals("71", stream.get("DeviceId"));
        // the system hands the player its surface (Robolectric makes none); the recording's stream starts
        assertTrue("no stream started", idleUntil(() -> {
            SynchronousSurfaceView surface = recordingSurface(root);
            // The surface is announced only while no new stream exists, so the callback is not
            // fired again on every poll once a stream is made.
            if (surface != null && streams.size() == made) {
                surface.getSurfaceListener().surfaceCreated();
            }
            return streams.size() > made && streams.get(made).isStarted();
        }));
        // The message is the URL itself; if StartTimeUtc were "T", the URL must contain
        // "/recording/71?start=T".
        assertTrue(streams.get(made).getUrl(), streams.get(made).getUrl().contains("/recording/71?start=" + stream.get("StartTimeUtc")));
    }

    /** The player surface of the recording tab (the live page has its own). */
    private static SynchronousSurfaceView recordingSurface(View view) {
        // A depth-first search; requiring the fragment as listener skips the live page's surface
        // view.
        if (view instanceof SynchronousSurfaceView
            && ((SynchronousSurfaceView) view).getSurfaceListener() instanceof ContinuousRecordingFragment) {
            return (SynchronousSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SynchronousSurfaceView found = recordingSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // No match yet returns null, and the caller keeps polling.
        return null;
    }
}
