/*
 * Holds the first name, last name, phone numbers and email addresses picked from one contact, and
 * writes them to and rebuilds them from an Android Parcel in a fixed field order.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.ParcelableKt

data class ImportContactInfoModel(
    var firstName: String = "",
    var lastName: String = "",
    var phoneNumbers: List<String> = ArrayList(),
    var emailAddresses: List<String> = ArrayList()
) : ParcelableKt {

    /**
     * Reads the fields in the same order writeToParcel writes them. A null string becomes empty,
     * and each list is filled by readStringList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ArrayList<String>().apply { parcel.readStringList(this) },
        ArrayList<String>().apply { parcel.readStringList(this) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeStringList(phoneNumbers)
        dest.writeStringList(emailAddresses)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportContactInfoModel> = object : Parcelable.Creator<ImportContactInfoModel> {
            override fun createFromParcel(source: Parcel): ImportContactInfoModel = ImportContactInfoModel(source)

            override fun newArray(size: Int): Array<ImportContactInfoModel?> = arrayOfNulls(size)
        }
    }
}
