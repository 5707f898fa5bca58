/*
 * Converts AmbientFenceInfo to and from a JSON object with the keys FenceId, FenceName,
 * FenceStatus, FencePriorityType, FenceCrossingUtc and IsPrimaryFence. Each value type has one
 * Moshi adapter, shared by every field of that type. When reading, each key seen clears one bit of
 * a mask. If all six keys arrived, the object is built directly; otherwise it is built through
 * Kotlin's synthetic defaults constructor, which is looked up by reflection once and then cached.
 * Writing always emits all six keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [AmbientFenceInfo] JSON adapter.
 */
class AmbientFenceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AmbientFenceInfo>() {

    /**
     * The order of these names fixes the index that selectName returns, and both the when branches
     * and the mask bit positions in fromJson depend on it, so reordering would assign values to
     * the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                "FenceId",
                "FenceName",
                "FenceStatus",
                "FencePriorityType",
                "FenceCrossingUtc",
                "IsPrimaryFence")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(
                Long::class.java,
                emptySet(),
                "fenceId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(
                String::class.java,
                emptySet(),
                "fenceName")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(
                Int::class.java,
                emptySet(),
                "fenceStatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(
                Boolean::class.java,
                emptySet(),
                "isPrimaryFence")

    /**
     * Holds the defaults constructor after the first lookup, and is volatile so other threads see
     * the stored value; concurrent first calls may each do the lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AmbientFenceInfo>? = null

    /**
     * The capacity of 38 is the exact output length: 21 characters of prefix, 16 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AmbientFenceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AmbientFenceInfo {
        // These starting values never fill a missing field, because a missing key leaves its mask
        // bit set and the defaults constructor then uses its own default for that slot.
        var fenceId: Long? = 0
        var fenceName: String? = null
        var fenceStatus: Int? = 0
        var fencePriorityType: Int? = 0
        var fenceCrossingDateTime: String? = null
        var isPrimaryFence: Boolean? = false

        // All 32 bits start set, and reading the option at index i clears bit i, so bits 0 to 5
        // track the six keys.
        var mask = 0xffffffff.toInt()
            reader.beginObject()
             while (reader.hasNext()) {
                when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws an error naming both the property and the JSON
                    // key; a repeated key overwrites the earlier value, and clearing an already
                    // cleared bit changes nothing.
                    fenceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fenceId",
                        "FenceId",
                        reader
                    )

                    // 0xffffffff.toInt() is -1, so subtracting 0b1 leaves every bit set except bit
                    // 0, and the and clears only bit 0.
                    mask = mask and (0xffffffff.toInt() - 0b00000001)
                }
                1 -> {
                    fenceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fenceName",
                        "FenceName",
                        reader
                    )
                    mask = mask and (0xffffffff.toInt() - 0b00000010)
                }
                2 -> {
                    fenceStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fenceStatus",
                        "FenceStatus",
                        reader
                    )
                    mask = mask and (0xffffffff.toInt() - 0b00000100)
                }
                3 -> {
                    fencePriorityType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fencePriorityType",
                        "FencePriorityType",
                        reader
                    )
                    mask = mask and (0xffffffff.toInt() - 0b00001000)
                }
                4 -> {
                    fenceCrossingDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fenceCrossingDateTime",
                        "FenceCrossingUtc",
                        reader
                    )
                    mask = mask and (0xffffffff.toInt() - 0b00010000)
                }

                5 -> {
                    isPrimaryFence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPrimaryFence",
                        "IsPrimaryFence",
                        reader
                    )
                    mask = mask and (0xffffffff.toInt() - 0b00100000)
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has exactly bits 0 to 5 clear, so this holds only when every key was read,
        // and each !! then meets a stored non-null value.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters present
            return AmbientFenceInfo(
                fenceId!!,
                fenceName!!,
                fenceStatus!!,
                fencePriorityType!!,
                fenceCrossingDateTime!!,
                isPrimaryFence!!
            )

        } else {
            // Example: JSON without FenceName gives mask 0xffffffc2, whose bit 1 makes the
            // constructor use its default for fenceName and ignore the null passed below.
            val localConstructor: Constructor<AmbientFenceInfo> =
                constructorRef ?: AmbientFenceInfo::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The trailing null fills the marker parameter, which only keeps this constructor's
            // signature distinct from the primary one.
            return localConstructor.newInstance(
                fenceId,
                fenceName,
                fenceStatus,
                fencePriorityType,
                fenceCrossingDateTime,
                isPrimaryFence,
                mask,
                null)
        }
    }

    /**
     * Uses the same key names that fromJson reads, so JSON written here can be read back by this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: AmbientFenceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FenceId")
        longAdapter.toJson(writer, value.fenceId)
        writer.name("FenceName")
        stringAdapter.toJson(writer, value.fenceName)
        writer.name("FenceStatus")
        intAdapter.toJson(writer, value.fenceStatus)
        writer.name("FencePriorityType")
        intAdapter.toJson(writer, value.fencePriorityType)
        writer.name("FenceCrossingUtc")
        stringAdapter.toJson(writer, value.fenceCrossingDateTime)
        writer.name("IsPrimaryFence")
        booleanAdapter.toJson(writer, value.isPrimaryFence)
        writer.endObject()
    }
}
