/*
 * Feeds DSManager playlists built in memory and records every play-list callback and every error
 * code it reports. initCurrentPlaylist takes a response, a number and a starting index. In the
 * prepend test, a call with 3 followed by one with 5 puts the second call's events ahead of the
 * first's. Playback moves through onEventPlaybackStarted and onEventPlaybackEnded, and release
 * empties the manager.
 */
package com.lorvirio.alarmmobile.dailysummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSPlaylist;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the daily summary playback stands as its events are cued, played and end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DSManagerTest {

    private final List<String> mCalls = new ArrayList<>();
    /**
     * Errors are stored as errorCode:extraCode, so tests match on the code name and the index, or
     * -1, that came with it.
     */
    private final List<String> mErrors = new ArrayList<>();
    private DSManager mManager;

    @Before
    public void setUp() {
        mManager = new DSManager();
        mManager.setPlayListListener(new RecordingPlayListListener());
        mManager.setErrorListener((errorCode, extraCode) -> mErrors.add(errorCode + ":" + extraCode));
    }

    @Test
    public void cuedEventIsCurrentAndLastEventEndsThePlaylist() {
        // Starting index 2 cues the last of three events. Ending it reports both the event end and
        // the playlist end, since no event follows.
        mManager.initCurrentPlaylist(playlist("a", "b", "c"), 3, 2);

        assertEquals(2, mManager.getCurrentPlayingIndex());

        mManager.onEventPlaybackStarted();
        mManager.onEventPlaybackEnded();

        // "processed" comes from initCurrentPlaylist, ahead of every playback callback.
        assertEquals(List.of("processed", "started:2", "ended:2", "playlistEnded"), mCalls);
    }

    @Test
    public void prependedEventsComeFirstAndTheFirstIsCued() {
        mManager.initCurrentPlaylist(playlist("b", "c"), 3, 1);
        // The manager already holds b and c. After this call a sits at index 0 and is cued, and
        // index 2 is valid because the list now has three events.
        mManager.initCurrentPlaylist(playlist("a"), 5, 0);

        assertEquals(0, mManager.getCurrentPlayingIndex());
        assertEquals("a", mManager.getCurrentEvent().getId());
        assertTrue(mManager.isValidIndex(2));
    }

    @Test
    public void prependWithoutPlaylistAndPlayWithoutPlayerAreReported() {
        // No playlist has been loaded yet, so this call only reports PLAY_LIST_NOT_READY with
        // extra code -1.
        mManager.initCurrentPlaylist(playlist("a"), 5, 0);
        assertEquals(List.of("PLAY_LIST_NOT_READY:-1"), mErrors);

        mManager.initCurrentPlaylist(playlist("a", "b"), 3, 0);
        // No player was ever set, so playing index 1 reports NO_PLAYER_SET with the index as the
        // extra code.
        mManager.playInternal(1);
        assertEquals("NO_PLAYER_SET:1", mErrors.get(1));

        mManager.release();
        mManager.play(0);
        // After release, play adds no error and index 0 is no longer valid, so the playlist is
        // gone as well.
        assertEquals(2, mErrors.size());
        assertEquals(false, mManager.isValidIndex(0));
    }

    @Test
    public void inactivityBeforeAnyPlaylistIsIgnored() {
        // With no playlist loaded, the inactivity callback produces no listener call.
        mManager.onNoActivity();

        assertTrue(mCalls.isEmpty());
    }

    private static DSResponse playlist(String... ids) {
        List<DSEvent> events = new ArrayList<>();
        for (String id : ids) {
            DSEvent event = new DSEvent();
            // Each event's media URL is built from its id, so the URLs are distinct.
            event.setId(id);
            event.setMediaUrl("https://media.example/" + id + ".mp4");
            events.add(event);
        }
        DSPlaylist playlist = new DSPlaylist();
        playlist.setEvents(events);
        DSResponse response = new DSResponse();
        response.setPlaylist(playlist);
        return response;
    }

    private class RecordingPlayListListener implements DSPlayListListener {
        @Override public void onPlayListProcessed() { mCalls.add("processed"); }
        @Override public void onPlayListStarted() { mCalls.add("playlistStarted"); }
        @Override public void onPlayListEnded() { mCalls.add("playlistEnded"); }
        @Override public void onEventStarted(int index) { mCalls.add("started:" + index); }
        @Override public void onEventEnded(int index) { mCalls.add("ended:" + index); }
        @Override public void onEventSelected() { mCalls.add("selected"); }
        @Override public void onScrollStarted() { mCalls.add("scroll"); }
        @Override public void onPlayPressed() { mCalls.add("play"); }
        @Override public void onPausePressed() { mCalls.add("pause"); }
    }
}
