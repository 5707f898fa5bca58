/*
 * Moshi adapter for values annotated @ForceStringToBoolean: it reads a JSON string as a Boolean
 * and writes a Boolean back as "true" or "false".
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

internal class ForceStringToBooleanJsonAdapter {
    @FromJson
    @ForceStringToBoolean
    fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            // The comparison is exact, so "TRUE" or "1" read as false; any non-string token is
            // skipped and also gives false.
            JsonReader.Token.STRING -> reader.nextString() == "true"
            else -> {
                reader.skipValue()
                false
            }
        }
    }

    @ToJson
    fun toJson(@ForceStringToBoolean value: Boolean): String {
        return if (value) "true" else "false"
    }
}
