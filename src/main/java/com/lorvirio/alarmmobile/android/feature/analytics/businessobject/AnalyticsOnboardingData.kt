/*
 * Holds the privacy onboarding screen's two label texts and a show flag, which Moshi reads from
 * JSON with capitalized keys and Android passes between components as a Parcelable. writeToParcel
 * and Creator.createFromParcel must handle the three fields in the same order, and a missing field
 * falls back to an empty string or false.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class AnalyticsOnboardingData(

    @Json(name = "PrivacyScreenLabel")
    var privacyScreenLabel: String = "",

    @Json(name = "PrivacyButtonLabel")
    var privacyButtonLabel: String = "",

    @Json(name = "ShouldShowPrivacyScreen")
    var shouldShowPrivacyScreen: Boolean = false

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here must match the read order in Creator.createFromParcel; swapping two writes
     * would silently swap the two labels.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.privacyScreenLabel)
        out.writeString(this.privacyButtonLabel)
        // The flag is stored as an int, 1 for true and 0 for false, and on reading any non-zero
        // value becomes true.
        out.writeInt(if (this.shouldShowPrivacyScreen) 1 else 0)
    }

    class Creator : Parcelable.Creator<AnalyticsOnboardingData> {
        override fun createFromParcel(parcel: Parcel): AnalyticsOnboardingData {
            val analyticsOnboardingData = AnalyticsOnboardingData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)

            return analyticsOnboardingData
        }

        override fun newArray(size: Int): Array<AnalyticsOnboardingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
