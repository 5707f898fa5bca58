/*
 * Moshi adapter for values annotated @ForceIntToBoolean: it reads a JSON number as a Boolean and
 * writes a Boolean back as 1 or 0.
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

internal class ForceIntToBooleanJsonAdapter {
    @FromJson
    @ForceIntToBoolean
    fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            // Only exactly 1 gives true, so 0 or 2 gives false; any non-number token is skipped
            // and read as false.
            JsonReader.Token.NUMBER -> reader.nextInt() == 1
            else -> {
                reader.skipValue()
                false
            }
        }
    }

    @ToJson
    fun toJson(@ForceIntToBoolean value: Boolean): Int {
        return if (value) 1 else 0
    }
}
