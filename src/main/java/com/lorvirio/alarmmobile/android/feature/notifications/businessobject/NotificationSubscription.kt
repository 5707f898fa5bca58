/*
 * Holds one notification subscription as parsed from JSON by a Moshi-generated adapter, which maps
 * keys through the @Json names. The object is passed between Android components as a Parcelable
 * and can be written back out as a single XML element for a command. The state is kept as a raw
 * Int so that it round-trips unchanged through JSON and parcels. notificationState converts that
 * Int to and from NotificationStateEnum on each access.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class NotificationSubscription(
    @Json(name = "Name") var name: String,
    @Json(name = "NotificationDescription") var description: String,
    @Json(name = "NotificationType") var notificationType: Int = 0,
    @Json(name = "NotificationId") var notificationId: Long = 0L,
    @Json(name = "EditUrl") var editUrl: String,
    @Json(name = "NotificationState") var notificationStateValue: Int = NotificationStateEnum.UNSET.toInt(),
    @Json(name = "IsSubscribed") var isSubscribed: Boolean = false,
    @Json(name = "NumRecipients") var numRecipients: Int = 0,
    @Json(name = "ReadOnly") var isReadOnly: Boolean = false,
    @Json(name = "CanBeDeleted") var canBeDeleted: Boolean = false,
    @Json(name = "CanBePaused") var canBePaused: Boolean = false
) : Parcelable {

    /**
     * No enum is stored here: every get is recomputed from notificationStateValue, and every set
     * overwrites it.
     */
    var notificationState: NotificationStateEnum
        get() = NotificationStateEnum.fromInt(notificationStateValue)
        set(value) {
            notificationStateValue = value.toInt()
        }

    /**
     * Locale.US keeps %d output in ASCII digits whatever the device locale, and %b writes true or
     * false; e.g. notificationId 42 with isSubscribed true gives ni="42" and s="true".
     */
    fun getCommandXml() = String.format(
        Locale.US,
        "<nsi n=\"%s\" d=\"%s\" nt=\"%d\" ni=\"%d\" eu=\"%s\" nst=\"%d\" s=\"%b\" nr=\"%d\" ro=\"%b\" cbd=\"%b\" cbp=\"%b\"/>",
        BaseStringUtils.urlEncode(name),
        BaseStringUtils.urlEncode(description),
        notificationType,
        notificationId,
        BaseStringUtils.urlEncode(editUrl),
        notificationStateValue,
        isSubscribed,
        numRecipients,
        isReadOnly,
        canBeDeleted,
        canBePaused
    )

    /**
     * True for any id of zero or below, including the default 0, so an instance from
     * getEmptyObject() also counts.
     */
    fun isInsightsOrSuggested() = notificationId <= 0

    /**
     * Fields must be read in exactly the order writeToParcel writes them; each boolean comes back
     * from one byte, where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(notificationType)
        parcel.writeLong(notificationId)
        parcel.writeString(editUrl)
        parcel.writeInt(notificationStateValue)
        parcel.writeByte(if (isSubscribed) 1 else 0)
        parcel.writeInt(numRecipients)
        parcel.writeByte(if (isReadOnly) 1 else 0)
        parcel.writeByte(if (canBeDeleted) 1 else 0)
        parcel.writeByte(if (canBePaused) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Same as passing empty strings for the three required String parameters and leaving every
         * number, flag and state at its default.
         */
        fun getEmptyObject(): NotificationSubscription {
            return NotificationSubscription(
                "",
                "",
                0,
                0,
                "",
                NotificationStateEnum.UNSET.toInt(),
                false,
                0,
                false,
                false,
                false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscription> = object : Parcelable.Creator<NotificationSubscription> {
            override fun createFromParcel(parcel: Parcel): NotificationSubscription {
                return NotificationSubscription(parcel)
            }

            override fun newArray(size: Int): Array<NotificationSubscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
