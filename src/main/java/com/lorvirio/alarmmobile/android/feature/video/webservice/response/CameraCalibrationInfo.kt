/*
 * Holds whether a camera can be calibrated and when it last was, and passes both through an
 * Android Parcel. The date comes from the constructor, or from a GMT XML date string through
 * setLastCalibrationDate. CREATOR unparcels through the Parcel constructor, which must read the
 * fields in the order writeToParcel writes them.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Date

/**
 * Wrapper object that encapsulates the necessary data for a single camera calibration status.
 */
class CameraCalibrationInfo() : Parcelable {

    var canCalibrateCamera: Boolean = false
    var lastCalibrationDate: Date? = null
        private set

    constructor(canCalibrateCamera: Boolean, lastCalibrationDate: Date?) : this() {
        this.canCalibrateCamera = canCalibrateCamera
        this.lastCalibrationDate = lastCalibrationDate
    }

    constructor(source: Parcel) : this() {
        // Only 1 reads as true; writeToParcel writes 1 or 0 first, then the date.
        canCalibrateCamera = 1 == source.readInt()
        // The as? cast turns a written null or a non-Date value into null instead of throwing.
        lastCalibrationDate = source.readSerializable() as? Date
    }

    fun setLastCalibrationDate(lastCalibrationDateStr: String) {
        // An empty string clears the date instead of being passed to the parser.
        if (lastCalibrationDateStr.isEmpty()) {
            this.lastCalibrationDate = null
            return
        }

        this.lastCalibrationDate = BaseStringUtils.parseGmtXmlDate(lastCalibrationDateStr)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canCalibrateCamera) 1 else 0)
        dest.writeSerializable(lastCalibrationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraCalibrationInfo> = object : Parcelable.Creator<CameraCalibrationInfo> {
            override fun createFromParcel(source: Parcel): CameraCalibrationInfo {
                return CameraCalibrationInfo(source)
            }

            override fun newArray(size: Int): Array<CameraCalibrationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
