/*
 * Creates an Android JsonReader over an in-memory string for DSResponseParser.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import android.util.JsonReader;

import java.io.StringReader;

public class JsonReaderFactory {

    JsonReader createJsonReaderForString(String json) {
        return new JsonReader(new StringReader(json));
    }
}
