/*
 * Drives the record-now flow through the screens as a user would. It opens the video screen, plays
 * the camera and taps record now, then confirms the dialog. It then checks three things: the
 * server logged a RecordNow request with the expected MacAddress, the recording message appeared,
 * and a refresh of the saved clips tab lists the new clip.
 */
package com.lorvirio.alarmmobile.android.jobs.video;

import static com.lorvirio.alarmmobile.android.jobs.video.VideoJobsTest.shown;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Record now: the recorded clip joins the account's saved clips, so this test has a server (an account) of its
 * own: the other video classes start theirs with the demo's two clips.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordNowJobTest {

    /**
     * Runs once per class, so every test here shares one server and its account.
     */
    @BeforeClass
    public static void start() throws Exception {
        // Must run before any screen starts, because the app builds its request queue on the base
        // address this sets.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        // Also clears the base address and switches drawn view animations back off for the next
        // class.
        StandInSession.stopServer();
    }

    /** The saved clips page of the video screen (a page inside the video fragment), or null. */
    private static SavedClipsVideoFragmentMvp savedClips(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // Searches depth first, and only descends into fragments that are added, so the video
            // fragment's inner pages are reached.
            SavedClipsVideoFragmentMvp found = fragment instanceof SavedClipsVideoFragmentMvp ? (SavedClipsVideoFragmentMvp) fragment
                : fragment.isAdded() ? savedClips(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recordNowRecordsAClipThatTheSavedClipsList() throws Exception {
        MainActivity main = VideoJobsTest.videoScreen();
        View root = main.getWindow().getDecorView();
        VideoJobsTest.playCamera(main);
        // Taken after the stream plays, so waitForRequest only looks at requests made from the
        // record-now tap on.
        int since = MenuScreens.requestCount();

        StandInSession.tap(shown(root, R.id.video_camera_record_now_button));
        // The dialog appears asynchronously, so the test polls: each round idles the main looper
        // for 50 ms and then sleeps for 50 ms, up to 300 rounds.
        assertTrue("no record now dialog", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("001122334455", MenuScreens.waitForRequest("RecordNow", since).get("MacAddress"));
        // Read from resources so the match follows the app's own text.
        String recording = main.getString(R.string.live_video_recording_toast);
        assertTrue("no recording message", idleUntil(() -> findText(root, recording) != null));
        ((TabLayout) main.findViewById(R.id.sliding_tab_layout)).getTabAt(1).select();
        // the user pulls the saved clips list to refresh it and scrolls up: the account's new clip comes first
        SavedClipsVideoFragmentMvp clips = savedClips(main.getSupportFragmentManager());
        clips.onRefresh();
        RecyclerView list = clips.getView().findViewById(R.id.recycler_view);
        assertTrue("the recorded clip is not listed", idleUntil(() -> {
            // Scrolls again on each round, because the list may rebind when the refresh answers,
            // and findText only sees rows that are shown.
            list.scrollToPosition(0);
            return findText(list, "Recorded from live video") != null;
        }));
    }
}
