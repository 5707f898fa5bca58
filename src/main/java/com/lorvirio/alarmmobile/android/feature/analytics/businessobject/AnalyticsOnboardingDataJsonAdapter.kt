/*
 * Converts AnalyticsOnboardingData to and from a JSON object. fromJson matches each key by its
 * index in the options list, stores the value in a local nullable slot and skips unknown keys. It
 * then builds the object, using defaults for keys that never appeared. toJson always writes all
 * three keys in a fixed order. Both directions share the string and boolean adapters, which are
 * built once from the Moshi instance passed to the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsOnboardingDataJsonAdapter(moshi: Moshi): JsonAdapter<AnalyticsOnboardingData>() {
    /**
     * Each name's position in this list is the branch number in fromJson's when, so reordering the
     * list without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PrivacyScreenLabel", "PrivacyButtonLabel", "ShouldShowPrivacyScreen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "privacyScreenLabel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shouldShowPrivacyScreen")

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsOnboardingData)"

    override fun fromJson(reader: JsonReader): AnalyticsOnboardingData {
        var privacyScreenLabel: String? = null
        var privacyButtonLabel: String? = null
        var shouldShowPrivacyScreen: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null throws here instead of taking
                // the default; only a key that is absent gets the empty string.
                0 -> privacyScreenLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenLabel", "PrivacyScreenLabel", reader)
                1 -> privacyButtonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyButtonLabel", "PrivacyButtonLabel", reader)
                2 -> shouldShowPrivacyScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldShowPrivacyScreen", "ShouldShowPrivacyScreen", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"PrivacyButtonLabel":"OK"} yields an empty screen label, a button label of
        // "OK" and a flag of false.
        return AnalyticsOnboardingData(
                privacyScreenLabel = privacyScreenLabel ?: "",
                privacyButtonLabel = privacyButtonLabel ?: "",
                shouldShowPrivacyScreen = shouldShowPrivacyScreen ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsOnboardingData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PrivacyScreenLabel")
        stringAdapter.toJson(writer, value.privacyScreenLabel)
        writer.name("PrivacyButtonLabel")
        stringAdapter.toJson(writer, value.privacyButtonLabel)
        writer.name("ShouldShowPrivacyScreen")
        booleanAdapter.toJson(writer, value.shouldShowPrivacyScreen)
        writer.endObject()
    }
}
