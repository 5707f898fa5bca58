/*
 * Converts AmbientCareGiverItem to and from JSON with Moshi. fromJson walks the object's keys,
 * matches each against the options table by index, and decodes each value with one of two delegate
 * adapters; toJson writes all four keys back in a fixed order. The approved field goes through a
 * qualified Boolean adapter, while the three string fields share one plain String adapter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceIntToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AmbientCareGiverItemJsonAdapter(moshi: Moshi) : JsonAdapter<AmbientCareGiverItem>() {

    /**
     * selectName returns a position in this list, so the order here must match the when branches
     * in fromJson; note that the JSON key for the login name is capitalised.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "approved",
            "email",
            "loginId",
            "LoginName",
        )

    /**
     * The qualifier set is read by reflection from this field's own annotation, so the field name
     * in the string literal below must stay in step with the property name.
     */
    @ForceIntToBoolean
    private val booleanAtForceIntToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(
                AmbientCareGiverItemJsonAdapter::class.java,
                "booleanAtForceIntToBooleanAdapter",
            ),
            "approved",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "email",
        )

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("AmbientCareGiverItem").append(')')
        }

    override fun fromJson(reader: JsonReader): AmbientCareGiverItem {
        var approved: Boolean? = null
        var email: String? = null
        var loginId: String? = null
        var loginName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice keeps its last value; an explicit JSON null for any known key
            // throws through Util.unexpectedNull rather than being stored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> approved =
                    booleanAtForceIntToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "approved",
                        "approved",
                        reader,
                    )

                1 -> email =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)

                2 -> loginId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginId", "loginId", reader)

                3 -> loginName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginName",
                        "LoginName",
                        reader,
                    )
            }
        }
        reader.endObject()
        // Keys absent from the input stay null here and fall back to the defaults of a fresh
        // AmbientCareGiverItem; for example, {"email":"a"} sets only email and leaves the other
        // three fields at their defaults.
        return AmbientCareGiverItem().apply {
            this.approved = approved ?: this.approved
            this.email = email ?: this.email
            this.loginId = loginId ?: this.loginId
            this.loginName = loginName ?: this.loginName
        }
    }

    override fun toJson(writer: JsonWriter, value: AmbientCareGiverItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("approved")
        booleanAtForceIntToBooleanAdapter.toJson(writer, value.approved)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("loginId")
        stringAdapter.toJson(writer, value.loginId)
        writer.name("LoginName")
        stringAdapter.toJson(writer, value.loginName)
        writer.endObject()
    }
}
