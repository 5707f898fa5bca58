/*
 * Turns a JSON response string into a DSResponse by streaming it through a JsonReader obtained
 * from the factory. parse looks for the playlist object, parsePlaylist reads its fields and calls
 * parseEvents, and parseEvents calls parseEvent for each array entry. parseEvent passes the
 * thumbnail URL to the event mapper for decoding and hands animJson to Lottie. Null attributes and
 * unknown names are logged and consumed rather than rejected, so the reader stays in step with the
 * JSON structure. Structural mismatches surface as exceptions from the reader.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSPlaylist;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DSResponseParser {

    private static final String TAG = "DSResponseParser";

    private final DsEventMapper eventMapper;

    private final JsonReaderFactory jsonReaderFactory;

    public DSResponseParser(DsEventMapper dsEventMapper, JsonReaderFactory jsonReaderFactory) {
        this.eventMapper = dsEventMapper;
        this.jsonReaderFactory = jsonReaderFactory;
    }

    public DSResponse parse(String json) throws IOException {
        DSResponse response = new DSResponse();
        JsonReader reader = null;
        reader = jsonReaderFactory.createJsonReaderForString(json);
        reader.beginObject();
        // Only the first member is tested for the name playlist, ignoring case; if it has another
        // name, nextName has already consumed that name, so the else branch skips its value. An
        // empty object reaches END_OBJECT and skips nothing, and a playlist member that is not
        // first is skipped by the loop below.
        if (reader.hasNext() && "playlist".equalsIgnoreCase(reader.nextName())) {
            if (reader.peek() != JsonToken.NULL) {
                response.setPlaylist(parsePlaylist(reader));
            } else {
                // Consume the null value so the object can be closed
                reader.nextNull();
            }
        } else if (reader.peek() != JsonToken.END_OBJECT) {
            reader.skipValue();
        }
        // Drains the remaining members so that endObject finds the closing brace; otherwise a
        // response with extra fields would make endObject throw.
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        reader.close();
        return response;
    }

    /**
     * Reads one playlist object field by field; fields that are absent or null keep DSPlaylist's
     * defaults, so dayStr and events stay null and dayOffset stays 0.
     */
    DSPlaylist parsePlaylist(JsonReader reader) throws IOException {
        DSPlaylist playlist = new DSPlaylist();
        reader.beginObject();
        while (reader.hasNext()) {
            String attrName = reader.nextName();
            // A JSON null has to be consumed with nextNull before the loop continues; otherwise
            // the next nextName call would meet a value where it expects a name.
            boolean isNull = reader.peek() == JsonToken.NULL;
            if (isNull) {
                Log.d(TAG, "The attribute " + attrName + " is null");
                reader.nextNull();
                continue;
            }
            switch (attrName) {
                case "dayStr":
                    playlist.setDayStr(reader.nextString());
                    break;
                case "dayOffset":
                    playlist.setDayOffset(reader.nextInt());
                    break;
                case "events":
                    playlist.setEvents(parseEvents(reader));
                    break;
                default: {
                    Log.d(TAG, "Unknown attribute " + attrName);
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        return playlist;
    }

    /**
     * Always returns a non-null list, which is empty for an empty array.
     */
    List<DSEvent> parseEvents(JsonReader reader) throws IOException {
        List<DSEvent> events = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            DSEvent event = parseEvent(reader);
            // Events without a parsed animation are dropped, so an array of three events in which
            // one lacks a usable animJson yields a list of two.
            if (event.getAnimJson() != null) {
                events.add(event);
            }
        }
        reader.endArray();
        return events;
    }

    /**
     * Parses one event object. eventTs is read as a long, but the media timestamps are read with
     * nextInt, so a media value outside int range makes the reader throw NumberFormatException.
     */
    DSEvent parseEvent(JsonReader reader) throws IOException {
        DSEvent event = new DSEvent();
        reader.beginObject();
        while (reader.hasNext()) {
            String attrName = reader.nextName();
            boolean isNull = reader.peek() == JsonToken.NULL;
            if (isNull) {
                Log.d(TAG, "The attribute " + attrName + " is null");
                reader.nextNull();
                continue;
            }
            switch (attrName) {
                case "id":
                    event.setId(reader.nextString());
                    break;
                case "type":
                    event.setType(reader.nextString());
                    break;
                case "eventTs":
                    event.setEventTs(reader.nextLong());
                    break;
                case "mediaStartTs":
                    event.setMediaStartTs(reader.nextInt());
                    break;
                case "mediaEndTs":
                    event.setMediaEndTs(reader.nextInt());
                    break;
                case "mediaUrl":
                    event.setMediaUrl(reader.nextString());
                    break;
                case "thumbUrl":
                    String url = reader.nextString();
                    event.setThumbUrl(url);
                    // The thumbnail is decoded right here, on the thread that is running the
                    // parser, before the next attribute is read.
                    event.setThumbBitmap(eventMapper.decodeThumbUrl(url));
                    break;
                case "animJson":
                    event.setAnimJson(parseAnimJson(reader));
                    break;
                default: {
                    Log.d(TAG, "Unknown attribute " + attrName);
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        return event;
    }

    /**
     * Lets Lottie read the animation object directly from the same stream, passing null as the
     * cache key.
     */
    LottieComposition parseAnimJson(JsonReader reader) {
        LottieResult<LottieComposition> result;
        result = LottieCompositionFactory.fromJsonReaderSync(reader, null);
        // A failed parse is logged and returns null, which makes parseEvents drop the event rather
        // than fail the whole response.
        if (result.getValue() == null) {
            Log.w(TAG, "Could not parse animJson",
                    result.getException());
            return null;
        }
        return result.getValue();
    }

}
