/*
 * Converts the membership-check response between JSON and MembershipTrait.CheckMembershipResponse,
 * whose single required "results" object is passed to the Results adapter supplied by Moshi.
 * fromJson walks the object's keys, keeps the last "results" value and skips every other key.
 * toJson writes that one field back.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipTrait_CheckMembershipResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MembershipTrait.CheckMembershipResponse>() {
    /**
     * selectName matches keys against this list, so 0 means "results" and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    private val resultsAdapter: JsonAdapter<MembershipTrait.CheckMembershipResponse.Results> =
        moshi.adapter(MembershipTrait.CheckMembershipResponse.Results::class.java, emptySet(), "results")

    override fun fromJson(reader: JsonReader): MembershipTrait.CheckMembershipResponse {
        var results: MembershipTrait.CheckMembershipResponse.Results? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "results" key overwrites the earlier value, while an explicit
                    // null throws at once instead of leaving the field unset.
                    results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                        "results", reader)
                }
                -1 -> {
                    // Both calls are needed for an unknown key, because skipping only the name
                    // would leave its value as the next token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is checked only after endObject, so a body without "results" fails with a
        // missing-property error rather than yielding a null field.
        return MembershipTrait.CheckMembershipResponse(
            results ?: throw Util.missingProperty("results", "results", reader))
    }

    override fun toJson(writer: JsonWriter, value: MembershipTrait.CheckMembershipResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    /**
     * The capacity 61 is the exact length: 21 for the prefix, 39 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("MembershipTrait.CheckMembershipResponse").append(')')
        }
}
