/*
 * Reads and writes GetPushNotificationSettingsResponse JSON with Moshi, matching eleven PascalCase
 * keys to properties. fromJson walks the object once and stores each recognized value in a local.
 * It then copies those locals onto a response built with its no-arg constructor, so any absent key
 * keeps that response's default. Non-nullable properties reject an explicit JSON null with an
 * error, while the three nullable ones use presence flags so a null sent in the JSON is kept.
 * toJson writes every key in a fixed order, and the Success key goes through an adapter selected
 * by the ForceStringToBoolean qualifier.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPushNotificationSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetPushNotificationSettingsResponse>() {

    /**
     * The position of each name is the index selectName returns, and the branches in fromJson are
     * numbered to match. Inserting or reordering names here means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("NotificationsPausedBits", "PushNotificationsPaused", "SubscribedToPushNotifications", "NotificationsUpdated", "UpdatedNotificationSubscriptions", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

    /**
     * Shared by the NotificationsPausedBits and TokenStatus keys.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "notificationsPausedBits")

    /**
     * One adapter serves PushNotificationsPaused, SubscribedToPushNotifications,
     * NotificationsUpdated and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "pushNotificationsPaused")

    private val listOfNotificationSubscriptionAdapter: JsonAdapter<List<NotificationSubscription>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NotificationSubscription::class.java
            ), emptySet(), "updatedNotifications"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(
                GetPushNotificationSettingsResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"
            ), "isSuccess"
        )

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter(
            SeamlessLoginNewResponse::class.java,
            emptySet(), "seamlessLoginNewResponse"
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(${GetPushNotificationSettingsResponse::class.simpleName})"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): GetPushNotificationSettingsResponse {
        reader.beginObject()

        // A null in these locals means the key was not read (or, for the nullable three, was read
        // as null), which lets the copy step fall back to defaults.
        var notificationsPausedBits: Int? = null
        var pushNotificationsPaused: Boolean? = null
        var subscribedToPushNotifications: Boolean? = null
        var isNotificationsUpdated: Boolean? = null
        var updatedNotifications: List<NotificationSubscription>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null

        // Nullable fields track presence so an explicit null still overrides the default.
        var errorMessage_set = false
        var seamlessLoginNewResponse_set = false
        var selectedCustomerPermissions_set = false

        // A key that repeats in the object is read each time, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a non-nullable property, a JSON null makes unexpectedNull raise an error
                // naming both the Kotlin property and the JSON key, instead of silently keeping
                // the default.
                0 -> notificationsPausedBits =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notificationsPausedBits",
                        "NotificationsPausedBits", reader
                    )
                1 -> pushNotificationsPaused =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pushNotificationsPaused",
                        "PushNotificationsPaused", reader
                    )
                2 -> subscribedToPushNotifications =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subscribedToPushNotifications",
                        "SubscribedToPushNotifications", reader
                    )
                3 -> isNotificationsUpdated =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNotificationsUpdated",
                        "NotificationsUpdated", reader
                    )
                // The list itself must not be null. Its NotificationSubscription elements are read
                // by an adapter resolved from the same Moshi instance.
                4 -> updatedNotifications = listOfNotificationSubscriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "updatedNotifications",
                        "UpdatedNotificationSubscriptions", reader
                    )
                5 -> didSeamlesslyLogin =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin", reader
                    )
                // Both a string and an explicit null mark the key as seen, so a null can replace a
                // non-null default.
                6 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                // Success goes through the qualified adapter, so the JSON forms it accepts are
                // whatever the ForceStringToBoolean adapter in this Moshi instance accepts.
                7 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                8 -> {
                    seamlessLoginNewResponse =
                        nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponse_set = true
                }
                9 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                // TokenStatus reuses intAdapter and, like the other integers, rejects null.
                10 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the whole object is consumed before the reader returns
        // to any enclosing JSON.
        reader.endObject()
        // Example: {"ErrorMessage": null, "Success": true} yields isSuccess = true, and
        // errorMessage = null through its set flag. Every absent key, such as TokenStatus, keeps
        // the value the no-arg constructor gave it.
        return GetPushNotificationSettingsResponse().apply {
            this.notificationsPausedBits =
                notificationsPausedBits ?: this.notificationsPausedBits
            this.pushNotificationsPaused =
                pushNotificationsPaused ?: this.pushNotificationsPaused
            this.subscribedToPushNotifications =
                subscribedToPushNotifications ?: this.subscribedToPushNotifications
            this.isNotificationsUpdated = isNotificationsUpdated ?: this.isNotificationsUpdated
            this.updatedNotifications = updatedNotifications ?: this.updatedNotifications
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorMessage_set) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            // Unlike the plain properties, the nullable ones copy the local whenever its flag is
            // set, even when that local is null.
            this.seamlessLoginNewResponse =
                if (seamlessLoginNewResponse_set) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions =
                if (selectedCustomerPermissions_set) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * Writes all eleven keys on every call, including the nullable ones, in the same order as
     * options, regardless of which keys were present when the value was read.
     */
    override fun toJson(writer: JsonWriter, value: GetPushNotificationSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("NotificationsPausedBits")
        intAdapter.toJson(writer, value.notificationsPausedBits)
        writer.name("PushNotificationsPaused")
        booleanAdapter.toJson(writer, value.pushNotificationsPaused)
        writer.name("SubscribedToPushNotifications")
        booleanAdapter.toJson(writer, value.subscribedToPushNotifications)
        writer.name("NotificationsUpdated")
        booleanAdapter.toJson(writer, value.isNotificationsUpdated)
        writer.name("UpdatedNotificationSubscriptions")
        listOfNotificationSubscriptionAdapter.toJson(writer, value.updatedNotifications)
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
