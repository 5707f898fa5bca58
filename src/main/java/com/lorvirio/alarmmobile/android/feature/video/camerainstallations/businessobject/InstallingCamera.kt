/*
 * Holds the state of one camera's installation (completion flags, progress, messages, restart and
 * retry options, post-installation step data and its camera list entry) and passes it between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR feeds that constructor. Derived values live in the class
 * body: the identifier is uppercased on assignment, the step list is built lazily from the wrapper
 * list, and the error state comes from the two completion flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.readStringOrEmpty
import com.lorvirio.alarmmobile.android.util.readTypedArrayListOrEmpty
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import java.util.Locale

data class InstallingCamera(
    var isInstalledFinished: Boolean = false,
    var isInstallSuccess: Boolean = false,
    var progress: Int = 0,
    var deviceName: String = "",
    private val _identifier: String = "",
    var modelName: String = "",
    var statusMessage: String = "",
    var errorHandlingMessage: String = "",
    var canRestartInstallation: Boolean = false,
    var canRetryInstallation: Boolean = false,
    var postInstallationStepsWrapper: List<PostInstallationStepWrapper> = listOf(),
    var cameraListItem: CameraListItem = CameraListItem()
) : ParcelableKt {

    /**
     * Because this is declared in the body, equals, hashCode, toString and copy use _identifier,
     * not this property. The starting value is _identifier unchanged; only later assignments pass
     * through the setter.
     */
    var identifier: String = _identifier
        set(value) {
            // Locale.ROOT keeps the result the same on every device language; under a Turkish
            // default locale, for example, "i" would otherwise become a dotted capital I.
            field = value.uppercase(Locale.ROOT)
        }

    /**
     * Built once on first access, so reassigning postInstallationStepsWrapper afterwards does not
     * rebuild this list.
     */
    val postInstallationSteps: List<PostInstallationStep> by lazy {
        PostInstallationStepFactory.generatePostInstallationStepList(postInstallationStepsWrapper)
    }

    /**
     * True only once installation has finished without success; an unfinished install never counts
     * as an error.
     */
    val isErrorState: Boolean
        get() = isInstalledFinished && !isInstallSuccess

    /**
     * Must read fields in the same order as writeToParcel; a missing CameraListItem falls back to
     * a default instance.
     */
    constructor(parcel: Parcel) : this(
        parcel.compatReadBoolean(),
        parcel.compatReadBoolean(),
        parcel.readInt(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.compatReadBoolean(),
        parcel.compatReadBoolean(),
        parcel.readTypedArrayListOrEmpty(PostInstallationStepWrapper.CREATOR),
        parcel.readParcelable(CameraListItem::class.java.classLoader) ?: CameraListItem()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.compatWriteBoolean(isInstalledFinished)
        dest.compatWriteBoolean(isInstallSuccess)
        dest.writeInt(progress)
        dest.writeString(deviceName)
        dest.writeString(identifier)
        dest.writeString(modelName)
        dest.writeString(statusMessage)
        dest.writeString(errorHandlingMessage)
        dest.compatWriteBoolean(canRestartInstallation)
        dest.compatWriteBoolean(canRetryInstallation)
        dest.writeTypedList(postInstallationStepsWrapper)
        dest.writeParcelable(cameraListItem, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallingCamera> = object : Parcelable.Creator<InstallingCamera> {
            override fun createFromParcel(source: Parcel): InstallingCamera {
                return InstallingCamera(source)
            }

            override fun newArray(size: Int): Array<InstallingCamera?> {
                return arrayOfNulls(size)
            }
        }
    }
}
