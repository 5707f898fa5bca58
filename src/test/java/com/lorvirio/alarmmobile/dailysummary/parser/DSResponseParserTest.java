/*
 * Runs DSResponseParser over JSON strings and checks the DSResponse it builds. The parser is
 * constructed with a DsEventMapper and a JsonReaderFactory. The tests show unknown keys skipped at
 * every level, a null or absent playlist giving none, and events with a null animJson left out.
 * The last test checks that a copy of a DSEvent can take a new media URL without changing the
 * original.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Reading the daily summary playlist the server sends as JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DSResponseParserTest {

    /**
     * A minimal animation object used wherever animJson must be non-null; the tests only check
     * that it is present, not what it contains.
     */
    private static final String ANIMATION = "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";

    private final DSResponseParser mParser = new DSResponseParser(new DsEventMapper(), new JsonReaderFactory());

    @Test
    public void playlistEventsAreReadAndEventsWithoutAnimationDropped() throws Exception {
        // One parse covers several cases: unknown keys (an array at playlist level, an object
        // inside e3), a null thumbUrl, and an event with a null animJson.
        String json = "{\"playlist\":{\"dayStr\":\"Monday\",\"dayOffset\":-1,\"unknown\":[1,2],\"events\":["
                + "{\"id\":\"e1\",\"type\":\"video\",\"eventTs\":1700000000000,\"mediaStartTs\":1500,\"mediaEndTs\":-1,"
                + "\"mediaUrl\":\"https://media.example/clip.mp4\",\"thumbUrl\":null,\"animJson\":" + ANIMATION + "},"
                + "{\"id\":\"e2\",\"type\":\"arming\",\"animJson\":null},"
                + "{\"id\":\"e3\",\"type\":\"arming\",\"extra\":{\"a\":1},\"animJson\":" + ANIMATION + "}"
                + "]}}";

        DSResponse response = mParser.parse(json);

        List<DSEvent> events = response.getPlaylist().getEvents();
        // e2 is dropped for its null animJson, which leaves e1 and e3 in their original order.
        assertEquals(2, events.size());
        DSEvent first = events.get(0);
        assertEquals("e1", first.getId());
        assertEquals("video", first.getType());
        // eventTs is read as a Long because the value exceeds int range. The media timestamps fit
        // an Integer, and -1 is kept as given.
        assertEquals(Long.valueOf(1700000000000L), first.getEventTs());
        assertEquals(Integer.valueOf(1500), first.getMediaStartTs());
        assertEquals(Integer.valueOf(-1), first.getMediaEndTs());
        assertEquals("https://media.example/clip.mp4", first.getMediaUrl());
        // A JSON null thumbUrl becomes a Java null, not the text "null".
        assertNull(first.getThumbUrl());
        assertNotNull(first.getAnimJson());
        assertEquals("e3", events.get(1).getId());
    }

    @Test
    public void nullPlaylistGivesResponseWithoutPlaylist() throws Exception {
        assertNull(mParser.parse("{\"playlist\":null}").getPlaylist());
        // Both an explicit null and a missing key give no playlist at all, not an empty one.
        assertNull(mParser.parse("{}").getPlaylist());
    }

    @Test
    public void keysBesideThePlaylistAreSkipped() throws Exception {
        assertNotNull(mParser.parse("{\"playlist\":{\"dayStr\":\"Monday\"},\"status\":0}").getPlaylist());
        // A top-level key other than playlist is skipped without error, whether or not a playlist
        // is also present.
        assertNull(mParser.parse("{\"status\":0}").getPlaylist());
    }

    @Test
    public void shallowCopyKeepsTheOriginalMediaUrl() throws Exception {
        DSEvent event = mParser.parse("{\"playlist\":{\"events\":[{\"id\":\"e1\",\"mediaUrl\":\"https://a/b.mp4\",\"animJson\":"
                + ANIMATION + "}]}}").getPlaylist().getEvents().get(0);

        DSEvent local = event.shallowCopy();
        local.setMediaUrl("/cache/videos/b");

        // Changing the copy's media URL leaves the original's URL as parsed.
        assertEquals("https://a/b.mp4", event.getMediaUrl());
        assertEquals("e1", local.getId());
        // The copy keeps the id and an equal animation while its media URL changes independently.
        assertEquals(event.getAnimJson(), local.getAnimJson());
    }
}
