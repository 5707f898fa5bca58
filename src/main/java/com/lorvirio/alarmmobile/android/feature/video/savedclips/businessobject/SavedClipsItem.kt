/*
 * A saved-clips list entry that carries only a date and reports its type as DATE_ITEM. The date is
 * held both as the raw string and as the Date returned by BaseStringUtils.parseGmtXmlDate. Parsing
 * runs in init and in setClipDate, so the two values stay matched unless the internal fields are
 * written directly. Parcelling stores only the string, and CREATOR rebuilds the entry through the
 * constructor, which parses it again.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Date

open class SavedClipsItem(clipDateString: String) : BaseSavedClip {
    internal var clipDateString: String = clipDateString
    /**
     * This initial Date is replaced by init before any caller can see it.
     */
    internal var clipDate: Date = Date()

    init {
        parseClipDate()
    }

    constructor() : this("")

    override val type: SavedClipsType
        get() = SavedClipsType.DATE_ITEM

    override val clipDateParsed: Date
        get() = clipDate

    override val stringClipDate: String
        get() = clipDateString

    /**
     * Use this rather than assigning clipDateString, because it keeps clipDate in step.
     */
    fun setClipDate(clipDate: String) {
        this.clipDateString = clipDate
        parseClipDate()
    }

    private fun parseClipDate() {
        clipDate = BaseStringUtils.parseGmtXmlDate(clipDateString)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clipDateString)
    }

    companion object {

        @Suppress("unused")
        @JvmField //Forces Java style static field, required in certain cases for parcelables
        val CREATOR: Parcelable.Creator<SavedClipsItem> = object : Parcelable.Creator<SavedClipsItem> {
            override fun createFromParcel(parcel: Parcel): SavedClipsItem {
                // The !! relies on writeToParcel having written the non-null clipDateString.
                return SavedClipsItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SavedClipsItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
