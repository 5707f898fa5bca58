/*
 * Holds one task shown to the user and moves it between Android components as a Parcel. The
 * secondary constructor reads fields in exactly the order writeToParcel writes them: two booleans,
 * three strings, then the feature and web view enums. CREATOR routes Parcel reads through that
 * constructor. equals and hashCode compare the same seven fields, so two items with equal contents
 * act as one key in collections.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.writeEnum

class TaskItem(var isHighPriority: Boolean = false,
               var isCompleted: Boolean = false,
               var buttonLabel: String = "",
               var messageHeader: String = "",
               var messageDescription: String = "",
               var feature: FeatureEnum = FeatureEnum.UNKNOWN,
               var webView: WebViewItemEnum = WebViewItemEnum.NOT_SET) : ParcelableKt {

   /**
    * True when the feature is flagged nativelySupported, is one of three listed features, or the
    * item carries any web view other than NOT_SET. For example, a feature without native support
    * still counts as supported once webView is set.
    */
   fun isSupported(): Boolean {
      return feature.nativelySupported ||
              feature == FeatureEnum.REVIEW_USER_CODES_AND_LOGINS ||
              feature == FeatureEnum.VERIFY_LOGIN_SECURITY ||
              feature == FeatureEnum.REVIEW_VIDEO_AND_RECORDING_RULES ||
              webView != WebViewItemEnum.NOT_SET
   }

   /**
    * A null string read from the parcel becomes an empty string, which keeps the three text fields
    * non-null. The read order must stay in step with writeToParcel, or every later field shifts.
    */
   constructor(parcel: Parcel) : this(parcel.compatReadBoolean(),
           parcel.compatReadBoolean(),
           parcel.readString() ?: "",
           parcel.readString() ?: "",
           parcel.readString() ?: "",
           readFeature(parcel),
           readWebView(parcel))

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.compatWriteBoolean(isHighPriority)
      parcel.compatWriteBoolean(isCompleted)
      parcel.writeString(buttonLabel)
      parcel.writeString(messageHeader)
      parcel.writeString(messageDescription)
      parcel.writeEnum(feature)
      parcel.writeEnum(webView)
   }

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TaskItem) return false

      if (isHighPriority != other.isHighPriority) return false
      if (isCompleted != other.isCompleted) return false
      if (buttonLabel != other.buttonLabel) return false
      if (messageHeader != other.messageHeader) return false
      if (messageDescription != other.messageDescription) return false
      if (feature != other.feature) return false
      return webView == other.webView
   }

   /**
    * Folds the fields in the same order as equals, using the usual multiplier of 31, with booleans
    * counting as 1 or 0.
    */
   override fun hashCode(): Int {
      var result = if (isHighPriority) 1 else 0
      result = 31 * result + (if (isCompleted) 1 else 0)
      result = 31 * result + buttonLabel.hashCode()
      result = 31 * result + messageHeader.hashCode()
      result = 31 * result + messageDescription.hashCode()
      result = 31 * result + feature.hashCode()
      result = 31 * result + webView.hashCode()
      return result
   }

   override fun toString(): String {
      return "TaskItem(isHighPriority=$isHighPriority, isCompleted=$isCompleted, buttonLabel=$buttonLabel, messageHeader=$messageHeader, messageDescription=$messageDescription, feature=$feature, webView=$webView)"
   }


   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<TaskItem> {
         override fun createFromParcel(parcel: Parcel): TaskItem {
            return TaskItem(parcel)
         }

         override fun newArray(size: Int): Array<TaskItem?> {
            return arrayOfNulls(size)
         }
      }

      /**
       * Reads an int and uses it as an index into FeatureEnum.values(). A negative value yields
       * UNKNOWN, while 0 yields the first declared constant.
       */
      private fun readFeature(parcel: Parcel): FeatureEnum {
         val index = parcel.readInt()
         var f = FeatureEnum.UNKNOWN
         if (index >= 0) {
            f = FeatureEnum.values()[index]
         }
         return f
      }

      private fun readWebView(parcel: Parcel): WebViewItemEnum {
         val index = parcel.readInt()
         var w = WebViewItemEnum.NOT_SET
         if (index >= 0) {
            w = WebViewItemEnum.values()[index]
         }
         return w
      }
   }
}
