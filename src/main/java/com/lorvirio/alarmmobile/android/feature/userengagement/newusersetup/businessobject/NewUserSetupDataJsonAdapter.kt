/*
 * Converts NewUserSetupData to and from a JSON object with capitalized keys, using the Moshi
 * instance to get an adapter for each field type. fromJson reads keys in any order and records in
 * a bit mask which fields that have defaults actually appeared. If every one of them appeared, it
 * calls the primary constructor directly. Otherwise it reflectively calls the constructor that
 * takes that mask, so absent fields get their defaults. toJson writes all eleven keys in a fixed
 * order, and the reflectively found constructor is cached in a volatile field shared across calls.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewUserSetupDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUserSetupData>() {

    /**
     * selectName returns the position of a matched key in this list, so the order here must match
     * the branch numbers in fromJson. Matching is on exact names, so a key that differs only in
     * case falls into the unknown branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "GeoFenceLongitude", "GeoFenceLatitude",
        "MinRadius", "DefaultRadius", "MaxRadius",
        "NotificationSubscriptions",
        "IsPrimaryLogin", "IsCommercial",
        "StreetAddress", "ShouldShowAddDevice",
        "AnalyticsOnboardingData")

    /**
     * One Double adapter serves all five coordinate and radius keys, and the name passed here
     * labels only this adapter lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "geoFenceLongitude")

    /**
     * Built from a parameterized List<NotificationSubscription> type so that Moshi resolves an
     * adapter for the element type, not for a raw list.
     */
    private val listOfNotificationSubscriptionAdapter:
            JsonAdapter<List<NotificationSubscription>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NotificationSubscription::class.java
            ),
            emptySet(), "notificationSubscriptions")

    /**
     * Shared by the three boolean keys IsPrimaryLogin, IsCommercial and ShouldShowAddDevice.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPrimaryLogin")

    /**
     * This is the only adapter whose result fromJson does not null-check, so a JSON null for
     * StreetAddress is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "streetAddress")

    private val analyticsOnboardingDataAdapter: JsonAdapter<AnalyticsOnboardingData> =
        moshi.adapter(
            AnalyticsOnboardingData::class.java,
            emptySet(),
            "analyticsOnboardingData"
        )

    /**
     * Holds the mask-taking constructor after its first lookup so later partial objects skip the
     * reflective search. It is volatile so a write from one thread is seen by others, and a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NewUserSetupData>? = null

    /**
     * 38 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NewUserSetupData").append(')')
    }

    /**
     * Locals start at placeholder values that never reach the object as data. The direct path
     * reads them only after their key cleared a bit, and the reflective path passes them with mask
     * bits that make the constructor use defaults instead. A repeated key overwrites the earlier
     * value, and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): NewUserSetupData {
        var geoFenceLongitude: Double? = 0.0
        var geoFenceLatitude: Double? = 0.0
        var minRadius: Double? = 0.0
        var defaultRadius: Double? = 0.0
        var maxRadius: Double? = 0.0
        var notificationSubscriptions: List<NotificationSubscription>? = null
        var isPrimaryLogin: Boolean? = false
        var isCommercial: Boolean? = false
        var streetAddress: String? = null
        var shouldShowAddDevice: Boolean? = false
        var analyticsOnboardingData: AnalyticsOnboardingData? = null
        // Starts with all 32 bits set, and reading the key at index i clears bit i.
        // NotificationSubscriptions at index 5 clears no bit and is checked only through its null
        // test.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means no exact match in options. skipName has to consume the key
            // before skipValue consumes its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds JSON null fails at once through
                    // Util.unexpectedNull instead of falling back to the default.
                    geoFenceLongitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "geoFenceLongitude",
                                "GeoFenceLongitude",
                                reader
                            )
                    // 0xfffffffe clears bit 0, and the following branches clear bits 1 to 4 and 6
                    // to 10 in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    geoFenceLatitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "geoFenceLatitude",
                                "GeoFenceLatitude",
                                reader
                            )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    minRadius = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "minRadius",
                                "MinRadius",
                                reader
                            )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    defaultRadius = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "defaultRadius",
                                "DefaultRadius",
                                reader
                            )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    maxRadius = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "maxRadius",
                                "MaxRadius",
                                reader
                            )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                // No mask bit is cleared here. A missing key is caught later by
                // Util.missingProperty on either path.
                5 -> notificationSubscriptions =
                    listOfNotificationSubscriptionAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "notificationSubscriptions",
                                "NotificationSubscriptions",
                                reader
                            )
                6 -> {
                    isPrimaryLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "isPrimaryLogin",
                                "IsPrimaryLogin",
                                reader
                            )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isCommercial = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "isCommercial",
                                "IsCommercial",
                                reader
                            )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // Clears bit 8 even when the value read is null, so an explicit null is kept
                    // rather than replaced by the default.
                    streetAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    shouldShowAddDevice = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "shouldShowAddDevice",
                                "ShouldShowAddDevice",
                                reader
                            )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    analyticsOnboardingData = analyticsOnboardingDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "analyticsOnboardingData",
                                "AnalyticsOnboardingData",
                                reader
                            )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff820 has only bit 5 and bits 11 and above set, which is the mask once all ten
        // tracked keys have been read. For example, a body with every key except MinRadius leaves
        // bit 2 set, which gives 0xfffff824 and takes the reflective branch.
        if (mask0 == 0xfffff820.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val localGeoFenceLongitude = geoFenceLongitude!!
            val localGeoFenceLatitude = geoFenceLatitude!!
            val localMinRadius = minRadius!!
            val localDefaultRadius = defaultRadius!!
            val localMaxRadius = maxRadius!!
            val localNotificationSubscriptions = notificationSubscriptions ?: throw
                    Util.missingProperty(
                        "notificationSubscriptions",
                        "NotificationSubscriptions",
                        reader
                    )
            val localIsPrimaryLogin = isPrimaryLogin!!
            val localIsCommercial = isCommercial!!
            val localStreetAddress = streetAddress
            val localShouldShowAddDevice = shouldShowAddDevice!!
            return NewUserSetupData(
                geoFenceLongitude = localGeoFenceLongitude,
                geoFenceLatitude = localGeoFenceLatitude,
                minRadius = localMinRadius,
                defaultRadius = localDefaultRadius,
                maxRadius = localMaxRadius,
                notificationSubscriptions = localNotificationSubscriptions,
                isPrimaryLogin = localIsPrimaryLogin,
                isCommercial = localIsCommercial,
                streetAddress = localStreetAddress,
                shouldShowAddDevice = localShouldShowAddDevice,
                analyticsOnboardingData = analyticsOnboardingData!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (provided by Kotlin codegen)
            val localConstructor = this.constructorRef ?: NewUserSetupData::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,// Latitude and Longitude
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,// Radius
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaPrimitiveType,// Is Primary Login and Commercial user
                Boolean::class.javaPrimitiveType,
                String::class.java,// Street address
                Boolean::class.javaPrimitiveType,// Should Show add device
                AnalyticsOnboardingData::class.java,
                Int::class.javaPrimitiveType,// Bit mask of parameters left at their defaults
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stores the constructor found by getDeclaredConstructor, whose parameter list
                // mirrors the eleven fields followed by the Int mask and the marker type.
                this.constructorRef = it
            }
            // Passes mask0 so that each bit still set makes the constructor use that parameter's
            // default instead of the placeholder, and the trailing null fills the marker
            // parameter. An exception thrown inside the constructor arrives wrapped by
            // newInstance.
            return localConstructor.newInstance(
                geoFenceLongitude,// Latitude and Longitude
                geoFenceLatitude,
                minRadius,// Radius
                defaultRadius,
                maxRadius,
                notificationSubscriptions ?: throw
                        Util.missingProperty(
                            "notificationSubscriptions",
                            "NotificationSubscriptions",
                            reader
                        ),
                isPrimaryLogin,// Is Primary Login and Commercial user
                isCommercial,
                streetAddress,// Street address
                shouldShowAddDevice,// Should Show AddDevice
                analyticsOnboardingData,
                mask0,
                null
            )
        }
    }

    /**
     * Key order matches options, although fromJson does not depend on the order.
     */
    override fun toJson(writer: JsonWriter, value: NewUserSetupData?) {
        // A null value is rejected rather than written as JSON null, and the message points
        // callers that need null output to nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() " +
                "to write nullable values.")
        writer.beginObject()
        writer.name("GeoFenceLongitude")
        doubleAdapter.toJson(writer, value.geoFenceLongitude)
        writer.name("GeoFenceLatitude")
        doubleAdapter.toJson(writer, value.geoFenceLatitude)
        writer.name("MinRadius")
        doubleAdapter.toJson(writer, value.minRadius)
        writer.name("DefaultRadius")
        doubleAdapter.toJson(writer, value.defaultRadius)
        writer.name("MaxRadius")
        doubleAdapter.toJson(writer, value.maxRadius)
        writer.name("NotificationSubscriptions")
        listOfNotificationSubscriptionAdapter.toJson(writer,
            value.notificationSubscriptions)
        writer.name("IsPrimaryLogin")
        booleanAdapter.toJson(writer, value.isPrimaryLogin)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, value.isCommercial)
        writer.name("StreetAddress")
        // A null street address is handed to the nullable adapter, so whether the key appears then
        // depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value.streetAddress)
        writer.name("ShouldShowAddDevice")
        booleanAdapter.toJson(writer, value.shouldShowAddDevice)
        writer.name("AnalyticsOnboardingData")
        analyticsOnboardingDataAdapter.toJson(writer, value.analyticsOnboardingData)
        writer.endObject()
    }

}
