/*
 * Describes a camera model: whether it can be installed and why not, its install method groups,
 * its pre-installation steps and an optional MAC address. It is parsed from JSON with capitalized
 * keys, exposed through InstallableModel and passed between components as a Parcelable. The parcel
 * layout is two strings, a boolean stored as an int, the nullable reason, each list as a count
 * followed by its elements, and then the nullable MAC; the constructor reads back in exactly that
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceModel(
    @Json(name = "ModelName") override val modelName: String,
    @Json(name = "ImageUrl") override val imageUrl: String,
    @Json(name = "CanInstall") override val canInstall: Boolean,
    @Json(name = "CantInstallReason") override val cantInstallReason: String?,
    @Json(name = "InstallMethodsGroupProperties")override val installMethodGroup: List<InstallMethodsGroupProperties>,
    @Json(name = "PreInstallationSteps") override val preInstallationSteps: List<PreInstallationStep>,
    @Json(name = "MacAddress") val macAddress: String?
) : InstallableModel, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        arrayListOf<InstallMethodsGroupProperties>().apply {
            // The count written by writeToParcel decides how many items are read; a 2 is followed
            // by two parcelables.
            val size = parcel.readInt()
            for (i in 0 until size) {
                // DeviceModel's class loader is passed so the nested Parcelable classes can be
                // resolved.
                this += parcel.readParcelable<InstallMethodsGroupProperties>(DeviceModel::class.java.classLoader)!!
            }
        },
        arrayListOf<PreInstallationStep>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                this += parcel.readParcelable<PreInstallationStep>(DeviceModel::class.java.classLoader)!!
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelName)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (canInstall) 1 else 0)
        parcel.writeString(cantInstallReason)
        parcel.writeInt(installMethodGroup.size)
        // map is called only for its side effect, writing each group with the same flags; the
        // returned list is discarded.
        installMethodGroup.map { parcel.writeParcelable(it, flags) }
        parcel.writeInt(preInstallationSteps.size)
        preInstallationSteps.map { parcel.writeParcelable(it, flags) }
        // The MAC is written last and may be null; readString in the constructor gives null back.
        parcel.writeString(macAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceModel> {
        override fun createFromParcel(parcel: Parcel): DeviceModel {
            return DeviceModel(parcel)
        }

        override fun newArray(size: Int): Array<DeviceModel?> {
            return arrayOfNulls(size)
        }
    }
}
