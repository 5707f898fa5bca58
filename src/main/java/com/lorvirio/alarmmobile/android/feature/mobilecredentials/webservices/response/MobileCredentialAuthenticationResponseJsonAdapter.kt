/*
 * Converts MobileCredentialAuthenticationResponse to and from JSON with Moshi, covering the
 * class's own keys and the inherited BaseResponse keys. fromJson first reads each known key into a
 * local nullable holder. It then builds a fresh response and copies over only the values that
 * appeared, so absent keys keep the class defaults. toJson writes every property unconditionally.
 * The per-type adapters are resolved once in the constructor and reused in both directions.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

class MobileCredentialAuthenticationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MobileCredentialAuthenticationResponse>() {
    /**
     * Key order fixes the index that selectName returns: branch 0 in fromJson is
     * "authenticationStatus", 1 is "AuthenticationStatus", and so on up to 13 for "TokenStatus".
     * Inserting or reordering a name means renumbering those branches. Matching is case-sensitive,
     * which is why the two status spellings are separate entries.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationStatus", "AuthenticationStatus",
        "CredentialPayload", "FirstName", "GlobalMobileCredentialId", "Kmd", "LastName", "WaveLynxDeviceId",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus")

    /**
     * The trailing string of each lookup names a property for Moshi's diagnostics only; the JSON
     * key that is read is decided by options and the branches in fromJson.
     */
    private val authenticationStatusAdapter: JsonAdapter<AuthenticationStatus> = moshi.adapter(AuthenticationStatus::class.java,
        emptySet(), "authenticationStatus")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "authenticationStatusField")
    /**
     * One adapter instance serves all four required string keys, and intAdapter likewise serves
     * both AuthenticationStatus and TokenStatus.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "credentialPayload")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "globalMobileCredentialId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Types.getFieldJsonQualifierAnnotations reads the qualifier back from this very field by its
     * name. Renaming the property without updating that string makes the lookup fail. Moshi then
     * supplies the Boolean adapter registered for the ForceStringToBoolean qualifier.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        Types.getFieldJsonQualifierAnnotations(MobileCredentialAuthenticationResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
        "isSuccess")
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
        emptySet(), "seamlessLoginNewResponse")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
        emptySet(), "selectedCustomerPermissions")

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun toString(): String = "GeneratedJsonAdapter(MobileCredentialAuthenticationResponse)".toString()

    /**
     * Each local starts as null, meaning the key was not seen. A required key whose JSON value is
     * null throws through unexpectedNull, which names both the property and the JSON key. For
     * example, {"FirstName":null} fails, while an object without FirstName yields a response whose
     * firstName stays empty.
     */
    override fun fromJson(reader: JsonReader): MobileCredentialAuthenticationResponse {
        var authenticationStatus: AuthenticationStatus? = null
        var authenticationStatusField: Int? = null
        var credentialPayload: String? = null
        var firstName: String? = null
        var globalMobileCredentialId: Long? = null
        var kmd: String? = null
        var lastName: String? = null
        var waveLynxDeviceId: String? = null
        var didSeamlesslyLogin: Boolean? = null
        // Nullable properties need a separate Set flag because null is a legitimate value.
        // {"ErrorMessage":null} sets the flag and clears errorMessage, whereas a missing key
        // leaves the default untouched.
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponseSet = false
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissionsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value both, so extra fields from the
                    // server are ignored rather than causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> authenticationStatus = authenticationStatusAdapter.fromJson(reader)
                    ?: throw unexpectedNull("authenticationStatus", "authenticationStatus", reader)
                1 -> authenticationStatusField = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("authenticationStatusField", "AuthenticationStatus", reader)
                2 -> credentialPayload = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("credentialPayload", "CredentialPayload", reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("firstName", "FirstName", reader)
                4 -> globalMobileCredentialId = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("globalMobileCredentialId", "GlobalMobileCredentialId", reader)
                5 -> kmd = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("kmd", "Kmd", reader)
                6 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastName", "LastName", reader)
                7 -> waveLynxDeviceId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("waveLynxDeviceId", "WaveLynxDeviceId", reader)
                8 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                9 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // Success goes through the qualified adapter, so the JSON forms it accepts depend
                // on that adapter rather than on plain Boolean parsing.
                10 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isSuccess", "Success", reader)
                11 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                12 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                13 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tokenStatus", "TokenStatus", reader)
            }
        }
        reader.endObject()

        val result = MobileCredentialAuthenticationResponse()
        result.let {
            // authenticationStatus is computed from authenticationStatusField, so this line stores
            // an integer, and the next line can overwrite it. When both status keys arrive, the
            // "AuthenticationStatus" integer wins. When the lowercase key is absent, the elvis
            // simply re-stores the current value.
            it.authenticationStatus = authenticationStatus ?: it.authenticationStatus
            it.authenticationStatusField = authenticationStatusField ?: it.authenticationStatusField
            it.credentialPayload = credentialPayload ?: it.credentialPayload
            it.firstName = firstName ?: it.firstName
            it.globalMobileCredentialId = globalMobileCredentialId ?: it.globalMobileCredentialId
            it.kmd = kmd ?: it.kmd
            it.lastName = lastName ?: it.lastName
            it.waveLynxDeviceId = waveLynxDeviceId ?: it.waveLynxDeviceId
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Here the flag decides, not the value, so an explicit JSON null does overwrite the
            // default.
            it.errorMessage = if (errorMessageSet) errorMessage else it.errorMessage
            it.isSuccess = isSuccess ?: it.isSuccess
            it.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else it.seamlessLoginNewResponse
            it.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else it.selectedCustomerPermissions
            it.tokenStatus = tokenStatus ?: it.tokenStatus
        }
        return result
    }

    /**
     * Both status spellings are written from the same stored integer, so the output always carries
     * "authenticationStatus" and "AuthenticationStatus" together, and fromJson reading it back
     * lets the integer key win. A null value is rejected with NullPointerException, so callers
     * that need null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MobileCredentialAuthenticationResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("authenticationStatus")
        authenticationStatusAdapter.toJson(writer, value.authenticationStatus)
        writer.name("AuthenticationStatus")
        intAdapter.toJson(writer, value.authenticationStatusField)
        writer.name("CredentialPayload")
        stringAdapter.toJson(writer, value.credentialPayload)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("GlobalMobileCredentialId")
        longAdapter.toJson(writer, value.globalMobileCredentialId)
        writer.name("Kmd")
        stringAdapter.toJson(writer, value.kmd)
        writer.name("LastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("WaveLynxDeviceId")
        stringAdapter.toJson(writer, value.waveLynxDeviceId)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, value.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
