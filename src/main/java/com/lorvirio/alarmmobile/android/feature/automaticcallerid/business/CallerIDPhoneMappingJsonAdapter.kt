/*
 * Converts CallerIDPhoneMapping to and from JSON objects with the keys PhoneNumber, CallerId and
 * CustomerId. fromJson accepts the keys in any order and tracks which ones appeared in a bit mask.
 * It then calls the primary constructor directly, or, when some keys are missing, a reflected
 * default-argument constructor that fills the gaps. toJson always writes all three keys in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallerIDPhoneMappingJsonAdapter(moshi: Moshi) : JsonAdapter<CallerIDPhoneMapping>() {

    /**
     * The key order here fixes the indexes that selectName returns, so it must match the 0, 1 and
     * 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        PHONE_NUMBER_KEY,
        CALLER_ID_KEY,
        CUSTOMER_ID_KEY
    )

    /**
     * A single String adapter serves all three properties, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "phoneNumber"
    )

    /**
     * Looked up on first use and then cached; volatile so a constructor found on one thread is
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CallerIDPhoneMapping>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CallerIDPhoneMapping").append(')')
    }

    override fun fromJson(reader: JsonReader)
    : CallerIDPhoneMapping {
        var phoneNumber: String? = null
        var callerID: String? = null
        var customerID: String? = null

        // Every bit starts set, meaning every property still needs its default; each key that is
        // read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)

                    phoneNumber ?: throw Util.unexpectedNull(
                        "phoneNumber",
                        PHONE_NUMBER_KEY,
                        reader
                    )
                    // Clears bit 0. After all three keys, -1 and ~1 and ~2 and ~4 gives -8, binary
                    // ...11111000.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    callerID = stringAdapter.fromJson(reader)

                    callerID ?: throw Util.unexpectedNull(
                        "callerID",
                        CALLER_ID_KEY,
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    customerID = stringAdapter.fromJson(reader)

                    customerID ?: throw Util.unexpectedNull(
                        "customerID",
                        CUSTOMER_ID_KEY,
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next read would land on it instead of
                    // on the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three properties were read, so no defaults are needed
        return if (mask0 == -8) {
            CallerIDPhoneMapping(phoneNumber!!, callerID!!, customerID!!)
        } else {
            // Example: if only PhoneNumber appears, mask0 is -2, so this branch runs and the
            // Kotlin default-argument constructor receives that mask with callerID and customerID
            // null, and substitutes empty strings for them.
            val localConstructor = this.constructorRef ?: CallerIDPhoneMapping::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }

            val localReturnType = localConstructor.newInstance(
                phoneNumber,
                callerID,
                customerID,
                mask0,
                null
            )

            localReturnType
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallerIDPhoneMapping?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name(PHONE_NUMBER_KEY)
        stringAdapter.toJson(writer, value_.phoneNumber)

        writer.name(CALLER_ID_KEY)
        stringAdapter.toJson(writer, value_.callerID)

        writer.name(CUSTOMER_ID_KEY)
        stringAdapter.toJson(writer, value_.customerID)

        writer.endObject()
    }

    internal companion object {
        const val PHONE_NUMBER_KEY = "PhoneNumber"
        const val CALLER_ID_KEY = "CallerId"
        const val CUSTOMER_ID_KEY = "CustomerId"
    }
}
