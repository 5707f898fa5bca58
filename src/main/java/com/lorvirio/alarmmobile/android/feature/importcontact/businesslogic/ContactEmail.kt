/*
 * Parcelable value holding one email address of a contact, with its numeric type and display
 * label. It is written to a parcel field by field and rebuilt by the Parcel constructor, which
 * CREATOR calls. equals, hashCode and toString all use the same three fields, so two equal
 * instances always hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt

class ContactEmail(val emailAddress: String, val type: Int, val emailTypeLabel: String) : ParcelableKt {
    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<ContactEmail?> = object : Parcelable.Creator<ContactEmail?> {
            override fun createFromParcel(source: Parcel) = ContactEmail(source)
            override fun newArray(size: Int): Array<ContactEmail?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun initializeEmptyEmails() = ContactEmail("", 0, "")
    }

    /**
     * The write order here (address, type, label) must match the read order in the Parcel
     * constructor, or fields come back shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.emailAddress)
        dest.writeInt(this.type)
        dest.writeString(this.emailTypeLabel)
    }

    /**
     * A null string read from the parcel becomes "", so both string properties are never null
     * after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        emailAddress = parcel.readString() ?: "",
        type = parcel.readInt(),
        emailTypeLabel = parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactEmail) return false
        if (other.emailAddress != this.emailAddress) return false
        if (other.type != this.type) return false
        if (other.emailTypeLabel != this.emailTypeLabel) return false
        return true
    }

    /**
     * Combines the fields with the usual factor of 31. For example, an address hash of 10, a type
     * of 2 and a label hash of 5 give (31*10+2)*31+5 = 9677.
     */
    override fun hashCode(): Int {
        var result = emailAddress.hashCode()
        result = 31 * result + type
        result = 31 * result + emailTypeLabel.hashCode()
        return result
    }

    override fun toString(): String =
        "ContactEmail(emailAddress=$emailAddress, type=$type, emailTypeLabel=$emailTypeLabel)"
}
