/*
 * Checks that a playing stream is handed from one PersistentStreamPlayer to another, using
 * PlayingStream, a stub that counts stop calls and keeps the handoff flag and listener the player
 * sets. persist moves the source into a new player, marks it as being handed off, attaches the
 * given listener and leaves the old player null. init on the next player clears that flag, and
 * stopping that player then stops the stream once.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.NullStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A running stream moves between video screens without being stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentStreamPlayerTest {

    /**
     * A stream that is playing; records what the players do to it.
     */
    private static class PlayingStream extends NullStreamSource {
        /**
         * Set through setIsBeingHandedOff; the tests read it to see whether the stream is between
         * players.
         */
        boolean beingHandedOff;
        /**
         * Counts stop calls so a test can tell a handoff from a teardown.
         */
        int stopCount;
        StreamListener listener;

        /**
         * isNull false and isStreaming true make the player treat the stub as a present, running
         * source.
         */
        @Override
        public boolean isNull() {
            return false;
        }

        @Override
        public boolean isStreaming() {
            return true;
        }

        @Override
        public void setIsBeingHandedOff(boolean isBeingHandedOff) {
            beingHandedOff = isBeingHandedOff;
        }

        @Override
        public boolean isBeingHandedOff() {
            return beingHandedOff;
        }

        @Override
        public void stop() {
            stopCount++;
        }

        @Override
        public void setStreamListener(StreamListener streamListener) {
            listener = streamListener;
        }
    }

    @Test
    public void persistMovesThePlayingStreamToANewPlayerWithoutStoppingIt() {
        PlayingStream stream = new PlayingStream();
        PersistentStreamPlayer screenPlayer = new PersistentStreamPlayer();
        screenPlayer.init(stream);
        StreamListener handoffListener = new DummyStreamListener();

        // The application context comes from Robolectric; the listener passed here is expected to
        // end up on the stream.
        PersistentStreamPlayer persisted = screenPlayer.persist(ApplicationProvider.getApplicationContext(), handoffListener);

        assertSame(stream, persisted.getStreamSource());
        assertTrue(persisted.isStreaming());
        assertTrue(stream.beingHandedOff);
        assertSame(handoffListener, stream.listener);
        assertEquals(0, stream.stopCount);
        // The screen that let go of the stream has none left, so stopping it stops nothing.
        assertTrue(screenPlayer.isNull());
        screenPlayer.stop();
        assertEquals(0, stream.stopCount);
    }

    @Test
    public void theNextScreenTakesTheStreamAndItIsNoLongerHandedOff() {
        PlayingStream stream = new PlayingStream();
        PersistentStreamPlayer first = new PersistentStreamPlayer();
        first.init(stream);
        // A null listener is passed, and only the returned source is kept for the next screen.
        StreamSource handedOff = first.persist(ApplicationProvider.getApplicationContext(), null).getStreamSource();

        PersistentStreamPlayer next = new PersistentStreamPlayer();
        // init on the receiving player is the step that clears the handoff flag checked next.
        next.init(handedOff);

        assertFalse(stream.beingHandedOff);
        next.stop();
        // Exactly one stop: next now owns the stream, and the first player was left holding
        // nothing.
        assertEquals(1, stream.stopCount);
    }
}
