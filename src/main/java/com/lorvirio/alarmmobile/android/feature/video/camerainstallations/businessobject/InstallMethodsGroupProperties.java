/*
 * Describes one install method group for a camera model: an LED description, an LED instruction
 * image URL and a numeric install method id. Moshi fills the fields from the JSON keys named in
 * the @Json annotations. The group is exposed to callers as an InstallationModeEnum. The class is
 * Parcelable, so it can be carried inside CameraModel's typed lists, and its write and read steps
 * must stay in matching order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class InstallMethodsGroupProperties implements Parcelable
{
    @Json(name = "LedDescription")
    private String mLedDescription;
    public String getLedInstructionImageUrl()
    {
        return mLedInstructionImageUrl;
    }

    public void setLedInstructionImageUrl(String ledInstructionImageUrl)
    {
        this.mLedInstructionImageUrl = ledInstructionImageUrl;
    }

    @Json(name = "LEDInstructionImageUrl")
    private String mLedInstructionImageUrl;
    /**
     * Kept as a boxed Integer so that a missing JSON key can leave it null.
     */
    @Json(name = "InstallMethod")
    private Integer mInstallMethod;

    /**
     * Converts the stored raw id to an enum on each call through InstallationModeEnum.fromModeId.
     */
    public InstallationModeEnum getInstallMethod()
    {
        return InstallationModeEnum.fromModeId(mInstallMethod);
    }

    public void setInstallMethod(int installMethod)
    {
        this.mInstallMethod = installMethod;
    }

    /**
     * Compares the two strings null-safely first and returns false at the first mismatch, before
     * checking the install method.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        InstallMethodsGroupProperties that = (InstallMethodsGroupProperties) o;

        if (mLedDescription != null ? !mLedDescription.equals(that.mLedDescription) : that.mLedDescription != null)
            return false;
        if (mLedInstructionImageUrl != null ? !mLedInstructionImageUrl.equals(that.mLedInstructionImageUrl) : that.mLedInstructionImageUrl != null)
            return false;
            return mInstallMethod == that.mInstallMethod;
    }

    @Override
    public int hashCode()
    {
        // A null field contributes 0, and each earlier result is multiplied by 31 before the next
        // field is added.
        int result = mLedDescription != null ? mLedDescription.hashCode() : 0;
        result = 31 * result + (mLedInstructionImageUrl != null ? mLedInstructionImageUrl.hashCode() : 0);
        result = 31 * result + (mInstallMethod != null ? mInstallMethod.hashCode() : 0);
        return result;
    }

    public String getLedDescription()
    {
        return mLedDescription;
    }

    public void setLedDescription(String ledDescription)
    {
        this.mLedDescription = ledDescription;
    }



    public InstallMethodsGroupProperties()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * writeValue is used for the boxed install method because it can carry null, which writeInt
     * cannot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mLedDescription);
        dest.writeString(this.mLedInstructionImageUrl);
        dest.writeValue(this.mInstallMethod);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; readValue returns the boxed
     * Integer, or null when null was written.
     */
    protected InstallMethodsGroupProperties(Parcel in)
    {
        this.mLedDescription = in.readString();
        this.mLedInstructionImageUrl = in.readString();
        this.mInstallMethod = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<InstallMethodsGroupProperties> CREATOR = new Creator<InstallMethodsGroupProperties>()
    {
        @Override
        public InstallMethodsGroupProperties createFromParcel(Parcel source)
        {
            return new InstallMethodsGroupProperties(source);
        }

        @Override
        public InstallMethodsGroupProperties[] newArray(int size)
        {
            return new InstallMethodsGroupProperties[size];
        }
    };
}
