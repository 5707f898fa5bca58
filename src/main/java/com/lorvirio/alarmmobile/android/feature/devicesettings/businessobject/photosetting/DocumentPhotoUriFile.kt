/*
 * Pairs a document image id with its file Uri and makes the pair Parcelable, so it can be passed
 * through Android Bundles and Intents. writeToParcel and the nested Creator must write and read
 * the fields in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class DocumentPhotoUriFile(val documentImageId: Long, val fileUri: Uri) : Parcelable
{
    override fun describeContents(): Int
    {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // The id is written before the Uri; createFromParcel reads them back in that same order.
        out.writeLong(documentImageId);
        out.writeParcelable(fileUri, flags);
    }

    class Creator : Parcelable.Creator<DocumentPhotoUriFile>
    {
        override fun createFromParcel(parcel: Parcel): DocumentPhotoUriFile
        {
            // The double-bang operator throws if the Uri read back is null, so a parcel without a
            // Uri cannot produce an instance.
            return DocumentPhotoUriFile(parcel.readLong(), parcel.readParcelable<Uri>(DocumentPhotoUriFile::class.java.classLoader)!!);
        }

        override fun newArray(size: Int): Array<DocumentPhotoUriFile?>
        {
            return arrayOfNulls(size);
        }

    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentPhotoUriFile> = Creator();
    }
}
