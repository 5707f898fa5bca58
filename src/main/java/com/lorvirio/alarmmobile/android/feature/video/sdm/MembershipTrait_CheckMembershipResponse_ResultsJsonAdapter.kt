/*
 * Reads and writes MembershipTrait.CheckMembershipResponse.Results, two booleans for membership
 * and invitation. fromJson collects each flag into a nullable local while scanning keys in any
 * order, and builds the object only once both flags have been seen. toJson always emits isMember
 * before isInvited. One boolean adapter from Moshi serves both fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipTrait_CheckMembershipResponse_ResultsJsonAdapter(moshi: Moshi) : 
	JsonAdapter<MembershipTrait.CheckMembershipResponse.Results>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isMember", "isInvited")
    /**
     * The adapter is requested with the primitive boolean type. "isMember" is only the name passed
     * to Moshi, and the same instance also handles isInvited.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isMember")

    override fun fromJson(reader: JsonReader): MembershipTrait.CheckMembershipResponse.Results {
        // Nullable locals mean "not yet seen", which is how a missing key is told apart from
        // false.
        var isMember: Boolean? = null
        var isInvited: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Duplicate keys keep the last value, and a null from the adapter throws
                    // immediately.
                    isMember = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMember",
                        "isMember", reader)
                }
                1 -> {
                    isInvited = 
						booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInvited",
                        "isInvited", reader)
                }
                -1 -> {
                    // An unknown key is consumed together with its value so the loop stays aligned
                    // on names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"isMember":true} alone throws here for isInvited, since false is never
        // assumed.
        return MembershipTrait.CheckMembershipResponse.Results(
            isMember = isMember ?: throw Util.missingProperty("isMember", "isMember", reader),
            isInvited = isInvited ?: throw Util.missingProperty("isInvited", "isInvited", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MembershipTrait.CheckMembershipResponse.Results?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMember")
        booleanAdapter.toJson(writer, value.isMember)
        writer.name("isInvited")
        booleanAdapter.toJson(writer, value.isInvited)
        writer.endObject()
    }

    /**
     * The capacity 69 is 21 for the prefix, 47 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("MembershipTrait.CheckMembershipResponse.Results")
			.append(')')
        }
}
