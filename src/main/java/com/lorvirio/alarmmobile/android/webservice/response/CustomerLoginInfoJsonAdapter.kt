/*
 * Deserializes a CustomerLoginInfo from a JSON object with Moshi and writes one back. fromJson
 * matches each key to a slot in options and decodes it with a per-type delegate adapter. For each
 * constructor argument it reads, it clears a bit in mask0. Once the object closes, the mask
 * chooses between the direct constructor and a cached default-argument constructor found by
 * reflection. The thirdPartyAnalyticsAuthStatus enum is not a constructor argument and is assigned
 * on the finished object, while toJson writes all eleven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerLoginInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerLoginInfo>() {
    /**
     * Caches the reflective default-argument constructor after the first lookup; volatile so one
     * thread's lookup is visible to others, and concurrent first calls at worst repeat the same
     * lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerLoginInfo>? = null

    /**
     * Key order defines the index selectName returns, and each index is bound to one branch in
     * fromJson, so inserting or reordering a key means moving the matching branch too. Matching is
     * by exact string, so the capitalized and lowercase status keys are separate fields.
     */
    private val options = JsonReader.Options.of(
        "DealerBrandingResponse",
        "PushNotificationSettingsResponse",
        "WebSocketEndPoint",
        "WebSocketToken",
        "WebSocketTokenVersion",
        "ShouldShowWhatsNew",
        "ShowPrivacyScreen",
        "PrivacyScreenLabel",
        "PrivacyScreenButtonLabel",
        "ThirdPartyAnalyticsAuthStatus",
        "thirdPartyAnalyticsAuthStatus",
    )

    private val nullableGetDealerBrandingResponseAdapter =
        moshi.adapter<GetDealerBrandingResponse?>(GetDealerBrandingResponse::class.java, emptySet(), "dealerBrandingResponse")
    private val nullableGetPushNotificationSettingsResponseAdapter =
        moshi.adapter<GetPushNotificationSettingsResponse?>(GetPushNotificationSettingsResponse::class.java, emptySet(), "pushNotificationSettingsResponse")
    /**
     * One String adapter serves all five string fields; fromJson rejects a null result itself
     * rather than relying on this adapter.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "webSocketEndPoint")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isShouldShowWhatsNew")
    /**
     * Boxed Int type, so a JSON null decodes to a null raw status instead of failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "thirdPartyAnalyticsAuthStatusRaw")
    private val nullableThirdPartyAnalyticsAuthStatusEnumAdapter =
        moshi.adapter<ThirdPartyAnalyticsAuthStatusEnum?>(
            ThirdPartyAnalyticsAuthStatusEnum::class.java,
            emptySet(),
            "thirdPartyAnalyticsAuthStatus",
        )

    override fun fromJson(reader: JsonReader): CustomerLoginInfo {
        var dealerBrandingResponse: GetDealerBrandingResponse? = null
        var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null
        var webSocketEndPoint: String? = null
        var webSocketToken: String? = null
        var webSocketTokenVersion: String? = null
        var isShouldShowWhatsNew: Boolean = false
        var showPrivacyScreen: Boolean = false
        var privacyScreenLabel: String? = null
        var privacyScreenButtonLabel: String? = null
        var thirdPartyAnalyticsAuthStatusRaw: Int? = null
        var thirdPartyAnalyticsAuthStatus: ThirdPartyAnalyticsAuthStatusEnum? = null
        // Records whether the lowercase status key appeared at all, so an absent key leaves the
        // object's own value untouched while an explicit null still overwrites it.
        var thirdPartyAnalyticsAuthStatusPresent = false
        // Default-argument mask: a cleared bit means the constructor parameter was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bits follow constructor parameter order: 0x1 is the first parameter, and 0x4,
                // the third (the dashboard response), is never cleared because no key feeds it.
                0 -> {
                    dealerBrandingResponse = nullableGetDealerBrandingResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pushNotificationSettingsResponse = nullableGetPushNotificationSettingsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null for any non-null string or boolean field throws a
                    // JsonDataException naming both the property and the JSON key, instead of
                    // letting a default apply.
                    webSocketEndPoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketEndPoint", "WebSocketEndPoint", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                3 -> {
                    webSocketToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketToken", "WebSocketToken", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                4 -> {
                    webSocketTokenVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketTokenVersion", "WebSocketTokenVersion", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                5 -> {
                    isShouldShowWhatsNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShouldShowWhatsNew", "ShouldShowWhatsNew", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                6 -> {
                    showPrivacyScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPrivacyScreen", "ShowPrivacyScreen", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                7 -> {
                    privacyScreenLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenLabel", "PrivacyScreenLabel", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                8 -> {
                    privacyScreenButtonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenButtonLabel", "PrivacyScreenButtonLabel", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                9 -> {
                    // An explicit null still clears the bit, so the constructor receives null
                    // rather than its default.
                    thirdPartyAnalyticsAuthStatusRaw = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                10 -> {
                    thirdPartyAnalyticsAuthStatus = nullableThirdPartyAnalyticsAuthStatusEnumAdapter.fromJson(reader)
                    // Only flags presence; no mask bit, because this property is set after
                    // construction.
                    thirdPartyAnalyticsAuthStatusPresent = true
                }
                -1 -> {
                    // Unknown keys are discarded along with their values, so extra server fields
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter except the dashboard response was read, so the primary constructor can be used.
        val result = if (mask0 == 0xfffff804.toInt()) {
            // These casts cannot fail: each string bit is cleared only after a non-null value was
            // stored. Example: all ten keys present gives mask0 0xfffff804, with only bit 2 and
            // bits 11 and up still set.
            CustomerLoginInfo(
                dealerBrandingResponse = dealerBrandingResponse,
                pushNotificationSettingsResponse = pushNotificationSettingsResponse,
                webSocketEndPoint = webSocketEndPoint as String,
                webSocketToken = webSocketToken as String,
                webSocketTokenVersion = webSocketTokenVersion as String,
                isShouldShowWhatsNew = isShouldShowWhatsNew,
                showPrivacyScreen = showPrivacyScreen,
                privacyScreenLabel = privacyScreenLabel as String,
                privacyScreenButtonLabel = privacyScreenButtonLabel as String,
                thirdPartyAnalyticsAuthStatusRaw = thirdPartyAnalyticsAuthStatusRaw,
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<CustomerLoginInfo> = this.constructorRef
                ?: CustomerLoginInfo::class.java.getDeclaredConstructor(
                    GetDealerBrandingResponse::class.java,
                    GetPushNotificationSettingsResponse::class.java,
                    GetDashboardResponse::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: a payload without PrivacyScreenLabel leaves bit 0x100 set, so mask0 is
            // 0xfffff904 and the constructor applies defaults for that argument and the dashboard
            // one. The values passed in those slots are ignored, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                dealerBrandingResponse,
                pushNotificationSettingsResponse,
                null,
                webSocketEndPoint,
                webSocketToken,
                webSocketTokenVersion,
                isShouldShowWhatsNew,
                showPrivacyScreen,
                privacyScreenLabel,
                privacyScreenButtonLabel,
                thirdPartyAnalyticsAuthStatusRaw,
                mask0,
                null,
            )
        }
        // Runs on both construction paths after constructor defaults are applied, so a present
        // lowercase status key always wins over the class's own initial value.
        return result.also {
            if (thirdPartyAnalyticsAuthStatusPresent) {
                it.thirdPartyAnalyticsAuthStatus = thirdPartyAnalyticsAuthStatus
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CustomerLoginInfo?) {
        // Null input throws instead of writing JSON null; wrapping with nullSafe() handles nulls
        // before this is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DealerBrandingResponse")
        nullableGetDealerBrandingResponseAdapter.toJson(writer, value.dealerBrandingResponse)
        writer.name("PushNotificationSettingsResponse")
        nullableGetPushNotificationSettingsResponseAdapter.toJson(writer, value.pushNotificationSettingsResponse)
        writer.name("WebSocketEndPoint")
        stringAdapter.toJson(writer, value.webSocketEndPoint)
        writer.name("WebSocketToken")
        stringAdapter.toJson(writer, value.webSocketToken)
        writer.name("WebSocketTokenVersion")
        stringAdapter.toJson(writer, value.webSocketTokenVersion)
        writer.name("ShouldShowWhatsNew")
        booleanAdapter.toJson(writer, value.isShouldShowWhatsNew)
        writer.name("ShowPrivacyScreen")
        booleanAdapter.toJson(writer, value.showPrivacyScreen)
        writer.name("PrivacyScreenLabel")
        stringAdapter.toJson(writer, value.privacyScreenLabel)
        writer.name("PrivacyScreenButtonLabel")
        stringAdapter.toJson(writer, value.privacyScreenButtonLabel)
        // Both status forms are written, the raw Int under the capitalized key and the enum under
        // the lowercase key, mirroring the two keys fromJson accepts.
        writer.name("ThirdPartyAnalyticsAuthStatus")
        nullableIntAdapter.toJson(writer, value.thirdPartyAnalyticsAuthStatusRaw)
        writer.name("thirdPartyAnalyticsAuthStatus")
        nullableThirdPartyAnalyticsAuthStatusEnumAdapter.toJson(writer, value.thirdPartyAnalyticsAuthStatus)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomerLoginInfo)"
    }
}
