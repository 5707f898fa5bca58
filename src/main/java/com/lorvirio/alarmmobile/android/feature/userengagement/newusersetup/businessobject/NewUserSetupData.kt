/*
 * Holds the setup values for a new user: geofence centre, radius bounds, notification
 * subscriptions, account flags, street address and analytics onboarding data. Moshi's generated
 * adapter maps it from JSON using the capitalised keys in each @Json annotation. For Parcel
 * transport, writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * notificationSubscriptions has no default, so the generated adapter fails when the JSON lacks
 * that key or gives it null.
 */
@JsonClass(generateAdapter = true)
data class NewUserSetupData(
    @Json(name = "GeoFenceLongitude")
    var geoFenceLongitude: Double = 0.0,

    @Json(name = "GeoFenceLatitude")
    var geoFenceLatitude: Double = 0.0,

    @Json(name = "MinRadius")
    var minRadius: Double = 0.0,

    @Json(name = "DefaultRadius")
    var defaultRadius: Double = 0.0,

    @Json(name = "MaxRadius")
    var maxRadius: Double = 0.0,

    @Json(name = "NotificationSubscriptions")
    var notificationSubscriptions: List<NotificationSubscription>,

    @Json(name = "IsPrimaryLogin")
    var isPrimaryLogin: Boolean = false,

    @Json(name = "IsCommercial")
    var isCommercial: Boolean = false,

    @Json(name = "StreetAddress")
    var streetAddress: String? = null,

    @Json(name = "ShouldShowAddDevice")
    var shouldShowAddDevice: Boolean = false,

    @Json(name = "AnalyticsOnboardingData")
    var analyticsOnboardingData: AnalyticsOnboardingData = AnalyticsOnboardingData(),

    ) : Parcelable {

    /**
     * Reads must mirror writeToParcel's order exactly, so a new field needs matching changes at
     * the same position in both. Any nonzero byte decodes as true. The !! operators throw if the
     * parcel held a null list or a null nested object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.createTypedArrayList(NotificationSubscription.CREATOR)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(AnalyticsOnboardingData::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(geoFenceLongitude)
        parcel.writeDouble(geoFenceLatitude)
        parcel.writeDouble(minRadius)
        parcel.writeDouble(defaultRadius)
        parcel.writeDouble(maxRadius)
        parcel.writeTypedList(notificationSubscriptions)
        // Each flag is written as one byte, so true becomes 1 and is read back as 1 != 0, which is
        // true.
        parcel.writeByte(if (isPrimaryLogin) 1 else 0)
        parcel.writeByte(if (isCommercial) 1 else 0)
        parcel.writeString(streetAddress)
        parcel.writeByte(if (shouldShowAddDevice) 1 else 0)
        // The caller's flags are passed on unchanged to the nested object.
        parcel.writeParcelable(analyticsOnboardingData, flags)
    }

    /**
     * 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // A fresh instance on every access, since the fields are mutable
        val emptyObject: NewUserSetupData
            get() = NewUserSetupData(notificationSubscriptions = emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<NewUserSetupData> =
            object : Parcelable.Creator<NewUserSetupData> {
                override fun createFromParcel(parcel: Parcel): NewUserSetupData {
                    return NewUserSetupData(parcel)
                }

                // Fills the array with nulls of the requested size for Parcel to populate.
                override fun newArray(size: Int): Array<NewUserSetupData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
