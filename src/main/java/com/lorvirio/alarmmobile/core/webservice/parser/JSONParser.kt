/*
 * Builds one shared Moshi instance that converts Dates through GMT-formatted strings and applies
 * both annotation-driven Boolean adapters. Callers get these conversions by parsing through
 * JSONParser.moshi.
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.util.Date

private class GMTDateParsingAdapter : JsonAdapter<Date>() {
    @Synchronized
    @FromJson
    override fun fromJson(reader: JsonReader): Date? =
            if (reader.peek() == JsonReader.Token.NULL)
                /**
                 * A JSON null is consumed and returned as a null Date instead of being passed to
                 * the date parser.
                 */
                reader.nextNull()
            else
                BaseStringUtils.parseGmtXmlDate(reader.nextString())

    @Synchronized
    @ToJson
    override fun toJson(writer: JsonWriter, date: Date?) {
        date?.let { writer.value(BaseStringUtils.getGmtDateFormatted(it)) } ?: writer.nullValue()
    }
}

object JSONParser {
    /**
     * Adapters added here take priority over Moshi's built-in ones, so every Date this instance
     * reads or writes goes through the GMT adapter.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(GMTDateParsingAdapter())
        .add(ForceStringToBooleanJsonAdapter())
        .add(ForceIntToBooleanJsonAdapter())
        .build()
}
