/*
 * Converts NotificationSubscription to and from a JSON object whose keys are capitalized, such as
 * "Name" and "IsSubscribed". Reading goes through fromJson. It matches each key against a fixed
 * option table and hands the value to a per-type Moshi adapter. It also records in a bitmask which
 * defaulted properties arrived. It then builds the object with the primary constructor when all of
 * them were present, and otherwise with Kotlin's synthetic defaults constructor, found by
 * reflection and cached. Writing in toJson emits all eleven keys in the same order as the option
 * table.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while constructing this adapter, to look up the four value
 * adapters held in the fields below.
 */
class NotificationSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSubscription>() {
    /**
     * Order matters: selectName returns the position in this list, so the when branches in
     * fromJson and the mask bits cleared there are tied to these indices. Inserting a name shifts
     * every later case and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name",
            "NotificationDescription",
            "NotificationType",
            "NotificationId",
            "EditUrl",
            "NotificationState",
            "IsSubscribed",
            "NumRecipients",
            "ReadOnly",
            "CanBeDeleted",
            "CanBePaused")

    /**
     * This one adapter serves Name, NotificationDescription and EditUrl. Likewise, intAdapter
     * serves NotificationType, NotificationState and NumRecipients, and booleanAdapter serves the
     * four flags.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "notificationType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "notificationId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSubscribed")

    @Volatile
    private var constructorRef: Constructor<NotificationSubscription>? = null

    /**
     * 46 is only an initial StringBuilder capacity; the result is always the same fixed text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NotificationSubscription").append(')')
    }

    /**
     * Reads one JSON object. Duplicate keys overwrite earlier values, and an explicit JSON null
     * for any known key throws unexpectedNull even when the property has a default.
     */
    override fun fromJson(reader: JsonReader): NotificationSubscription {
        var name: String? = null
        var notificationDescription: String? = null
        // Defaulted properties start non-null with placeholder values, so the later !! calls on
        // them cannot throw. The three required strings start null so their absence can be
        // detected.
        var notificationType: Int? = 0
        var notificationId: Long? = 0L
        var editUrl: String? = null
        var notificationStateValue: Int? = 0
        var isSubscribed: Boolean? = false
        var numRecipients: Int? = 0
        var readOnly: Boolean? = false
        var canBeDeleted: Boolean? = false
        var canBePaused: Boolean? = false

        // Every bit starts set, meaning "use the default". Each defaulted key clears the bit for
        // its option index (2→4, 3→8, 5→32, up to 10→1024). Bits 0, 1 and 4 belong to the required
        // strings and are never cleared. The cleared bits sum to 2028, so -1 with all of them
        // cleared is -2029.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "Name", reader)
                    }
                }
                1 -> {
                    notificationDescription = this.stringAdapter.fromJson(reader)
                    if (notificationDescription == null) {
                        throw Util.unexpectedNull("description", "NotificationDescription", reader)
                    }
                }
                2 -> {
                    notificationType = this.intAdapter.fromJson(reader)
                    if (notificationType == null) {
                        throw Util.unexpectedNull("notificationType", "NotificationType", reader)
                    }
                    // Clearing bit 2 makes the defaults constructor use the value read here
                    // instead of the property default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    notificationId = this.longAdapter.fromJson(reader)
                    if (notificationId == null) {
                        throw Util.unexpectedNull("notificationId", "NotificationId", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    editUrl = this.stringAdapter.fromJson(reader)
                    if (editUrl == null) {
                        throw Util.unexpectedNull("editUrl", "EditUrl", reader)
                    }
                }
                5 -> {
                    notificationStateValue = this.intAdapter.fromJson(reader)
                    if (notificationStateValue == null) {
                        throw Util.unexpectedNull("notificationStateValue", "NotificationState", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    isSubscribed = this.booleanAdapter.fromJson(reader)
                    if (isSubscribed == null) {
                        throw Util.unexpectedNull("isSubscribed", "IsSubscribed", reader)
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    numRecipients = this.intAdapter.fromJson(reader)
                    if (numRecipients == null) {
                        throw Util.unexpectedNull("numRecipients", "NumRecipients", reader)
                    }
                    mask = mask and 128.inv()
                }
                8 -> {
                    readOnly = this.booleanAdapter.fromJson(reader)
                    if (readOnly == null) {
                        throw Util.unexpectedNull("isReadOnly", "ReadOnly", reader)
                    }
                    mask = mask and 256.inv()
                }
                9 -> {
                    canBeDeleted = this.booleanAdapter.fromJson(reader)
                    if (canBeDeleted == null) {
                        throw Util.unexpectedNull("canBeDeleted", "CanBeDeleted", reader)
                    }
                    mask = mask and 512.inv()
                }
                10 -> {
                    canBePaused = this.booleanAdapter.fromJson(reader)
                    if (canBePaused == null) {
                        throw Util.unexpectedNull("canBePaused", "CanBePaused", reader)
                    }
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unknown keys (index -1) are consumed name first, then value, so the reader
                    // moves on to the next key; the skipped value may be any nested structure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used directly
        if (mask == -2029) {
            // The mask test says nothing about the three required strings, so each is still
            // checked here. A missing one throws missingProperty with both the Kotlin name and the
            // JSON key.
            if (name == null) throw Util.missingProperty("name", "Name", reader)
            if (notificationDescription == null) throw Util.missingProperty("description", "NotificationDescription", reader)
            if (editUrl == null) throw Util.missingProperty("editUrl", "EditUrl", reader)

            // Arguments follow the primary constructor's parameter order, which must stay aligned
            // with the reflected signature below.
            return NotificationSubscription(name!!, notificationDescription!!, notificationType!!, notificationId!!, editUrl!!,
                    notificationStateValue!!, isSubscribed!!, numRecipients!!, readOnly!!, canBeDeleted!!, canBePaused!!)
        } else {
            // Some defaulted properties were absent; use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<NotificationSubscription> = this.constructorRef
                    ?: NotificationSubscription::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are passed in primary constructor order, then the mask, then null for the
            // DefaultConstructorMarker slot. For example, if only Name, NotificationDescription
            // and EditUrl were present, the mask stays -1, so all eight defaults apply and the
            // placeholder values passed for those set bits are ignored.
            return localConstructor.newInstance(
                    name ?: throw Util.missingProperty("name", "Name", reader),
                    notificationDescription ?: throw Util.missingProperty("description", "NotificationDescription", reader),
                    notificationType,
                    notificationId,
                    editUrl ?: throw Util.missingProperty("editUrl", "EditUrl", reader),
                    notificationStateValue,
                    isSubscribed,
                    numRecipients,
                    readOnly,
                    canBeDeleted,
                    canBePaused,
                    mask,
                    null)
        }
    }

    /**
     * Always writes every key, including defaulted ones, so JSON produced here and read back by
     * fromJson reaches -2029 and takes the primary-constructor path. A null value throws instead
     * of writing JSON null; nullSafe() is the wrapper for nullable use.
     */
    override fun toJson(writer: JsonWriter, value: NotificationSubscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // These key spellings must match the option table exactly. Otherwise a round-tripped value
        // is skipped as unknown, and a default or a missingProperty error takes its place.
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("NotificationDescription")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("NotificationType")
        this.intAdapter.toJson(writer, value.notificationType)
        writer.name("NotificationId")
        this.longAdapter.toJson(writer, value.notificationId)
        writer.name("EditUrl")
        this.stringAdapter.toJson(writer, value.editUrl)
        writer.name("NotificationState")
        this.intAdapter.toJson(writer, value.notificationStateValue)
        writer.name("IsSubscribed")
        this.booleanAdapter.toJson(writer, value.isSubscribed)
        writer.name("NumRecipients")
        this.intAdapter.toJson(writer, value.numRecipients)
        writer.name("ReadOnly")
        this.booleanAdapter.toJson(writer, value.isReadOnly)
        writer.name("CanBeDeleted")
        this.booleanAdapter.toJson(writer, value.canBeDeleted)
        writer.name("CanBePaused")
        this.booleanAdapter.toJson(writer, value.canBePaused)
        writer.endObject()
    }
}
