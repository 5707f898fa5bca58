/*
 * Converts GetAmbientEligibleCareReceiverLoginsResponse to and from JSON with Moshi. The
 * constructor builds one adapter per field type. fromJson reads each known key through those
 * adapters and skips unknown keys. It then builds the object and assigns the inherited fields
 * afterwards. Integer masks record which keys were seen, so absent keys keep the class's defaults
 * while explicit nulls still overwrite nullable fields. toJson writes the same seven keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * [JsonAdapter] for [GetAmbientEligibleCareReceiverLoginsResponse]
 */
class GetAmbientEligibleCareReceiverLoginsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetAmbientEligibleCareReceiverLoginsResponse>() {

    /**
     * This order sets the index that selectName returns, and the when branches in fromJson match
     * on that index, so reordering or inserting names without updating those branches routes
     * values to the wrong field. Matching is exact, which is why careReceivers stays lowercase
     * while the other keys are capitalized.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceivers",
            "DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("GetAmbientEligibleCareReceiverLoginsResponse").append(')')
        }
    }

    /**
     * The adapter is typed as MutableList because Java sees List and MutableList as the same
     * java.util.List. The last argument names the property in Moshi's error messages.
     */
    private val listOfAmbientEligibleCareReceiverLoginItemAdapter: JsonAdapter<MutableList<AmbientEligibleCareReceiverLoginItem>> = moshi.adapter<MutableList<AmbientEligibleCareReceiverLoginItem>>(Types.newParameterizedType(
            MutableList::class.java, AmbientEligibleCareReceiverLoginItem::class.java),
            emptySet(), "eligibleCareReceiverLoginItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * fromJson stores whatever this adapter returns for ErrorMessage, null included, instead of
     * rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    // Qualifier is read back from this field's annotations
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            @Suppress("DEPRECATION") Types.getFieldJsonQualifierAnnotations(
                    GetAmbientEligibleCareReceiverLoginsResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
            "isSuccess")

    /**
     * The two nested-object adapters carry no qualifiers, and a null from either is stored as is
     * because these properties are nullable.
     */
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter(
                    SeamlessLoginNewResponse::class.java,
                    emptySet(),
                    "seamlessLoginNewResponse"
            )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(
                    CustomerPermissionItem::class.java,
                    emptySet(), "selectedCustomerPermissions"
            )

    /**
     * This is the primitive int adapter for TokenStatus; fromJson rejects a JSON null here instead
     * of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    /**
     * Caches the defaults constructor found by reflection so the lookup normally runs once per
     * adapter. Volatile makes the cached value visible to other threads, and a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetAmbientEligibleCareReceiverLoginsResponse>? = null

    /**
     * Reads one JSON object and returns a new response. It throws if careReceivers,
     * DidSeamlesslyLogin, Success or TokenStatus is explicitly null, and it ignores keys that are
     * not in options.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): GetAmbientEligibleCareReceiverLoginsResponse {
        var eligibleCareReceiverLoginItems: MutableList<AmbientEligibleCareReceiverLoginItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // mask0 starts with every bit set, meaning every constructor parameter should take its
        // default, and bit 0 is cleared once careReceivers is read. The other masks only flag
        // whether a nullable key appeared at all.
        var mask0 = -1
        var mask1 = 0
        var mask2 = 0
        var mask3 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eligibleCareReceiverLoginItems = listOfAmbientEligibleCareReceiverLoginItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("eligibleCareReceiverLoginItems", "careReceivers", reader)
                    // "and -2" clears only bit 0, turning -1 into -2, and that exact value is what
                    // selects the direct constructor below.
                    mask0 = mask0 and -2
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // This key is flagged separately because a null here is a real value, not a
                    // sign that the key was missing.
                    mask1 = 1
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    mask2 = 1
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    mask3 = 1
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Handle default values and constructor invocation
        val result = if (mask0 == -2) { // No default parameters needed
            // Every constructor parameter was present, so the primary constructor runs. The list
            // cannot be null here because bit 0 is cleared only after a non-null read.
            GetAmbientEligibleCareReceiverLoginsResponse(
                Objects.requireNonNull(
                    eligibleCareReceiverLoginItems,
                    "null cannot be cast to non-null type kotlin.collections.List<com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem>"
                )!!
            )
        } else {
            // Example: JSON without careReceivers leaves mask0 at -1, so bit 0 stays set and the
            // defaults constructor substitutes listOf() for the null list passed in.
            var constructor = constructorRef
            if (constructor == null) {
                // The signature is the class's parameter types followed by the int mask and the
                // marker parameter that Kotlin adds to constructors with default arguments.
                constructor = GetAmbientEligibleCareReceiverLoginsResponse::class.java.getDeclaredConstructor(
                    MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // The trailing null fills the marker slot; only the mask decides which defaults apply.
            constructor.newInstance(eligibleCareReceiverLoginItems, mask0, null)
        }

        // Inherited fields are not constructor parameters, so they are assigned after
        // construction. A missing non-null key keeps the object's current value, while a nullable
        // key flagged in its mask overwrites it, even with null.
        return result.apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (mask1 == 0) this.errorMessage else errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse =
                if (mask2 == 0) this.seamlessLoginNewResponse else seamlessLoginNewResponse
            this.selectedCustomerPermissions =
                if (mask3 == 0) this.selectedCustomerPermissions else selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }



    /**
     * Writes all seven keys in the same order as options. A null response is rejected, so emitting
     * JSON null for the whole object needs the nullSafe wrapper.
     */
    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, response: GetAmbientEligibleCareReceiverLoginsResponse?) {
        response ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        response.let {
            writer.beginObject()
            writer.name("careReceivers")
            // Copies the list into a MutableList to match the adapter's declared type.
            listOfAmbientEligibleCareReceiverLoginItemAdapter.toJson(writer, it.eligibleCareReceiverLoginItems.toMutableList())
            writer.name("DidSeamlesslyLogin")
            booleanAdapter.toJson(writer, it.didSeamlesslyLogin)
            writer.name("ErrorMessage")
            nullableStringAdapter.toJson(writer, it.errorMessage)
            writer.name("Success")
            booleanAtForceStringToBooleanAdapter.toJson(writer, it.isSuccess)
            writer.name("SeamlessLoginNewResponse")
            nullableSeamlessLoginNewResponseAdapter.toJson(writer, it.seamlessLoginNewResponse)
            writer.name("SelectedCustomerPermissions")
            nullableCustomerPermissionItemAdapter.toJson(writer, it.selectedCustomerPermissions)
            writer.name("TokenStatus")
            intAdapter.toJson(writer, it.tokenStatus)
            writer.endObject()
        }
    }
}
