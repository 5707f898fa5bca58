/*
 * Parcelable record describing a post-installation step: its type, its web view item, and image
 * location, text and title strings. It carries step data across Parcel boundaries such as fragment
 * arguments or saved state. Both enums are written as ordinals, with -1 standing for null.
 * Equality and hashing cover all five fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum;

import java.util.Objects;

public class PostInstallationStepWrapper implements Parcelable {
    private PostInstallationStepTypeEnum mPostInstallationStepType;
    private WebViewItemEnum mWebViewItem;
    private String mImageLocation;
    private String mText;
    private String mTitle;

    public PostInstallationStepTypeEnum getPostInstallationStepType() {
        return mPostInstallationStepType;
    }

    public void setPostInstallationStepType(
        PostInstallationStepTypeEnum postInstallationStepType) {
        mPostInstallationStepType = postInstallationStepType;
    }

    public WebViewItemEnum getWebViewItem() {
        return mWebViewItem;
    }

    public void setWebViewItem(WebViewItemEnum webViewItem) {
        mWebViewItem = webViewItem;
    }

    public void setImageLocation(String imageLocation) {
        mImageLocation = imageLocation;
    }

    public String getImageLocation() {
        return mImageLocation;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Enum fields are compared with != because enum constants are singletons, while the strings
     * are compared null-safely through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostInstallationStepWrapper that = (PostInstallationStepWrapper) o;

        if (mPostInstallationStepType != that.mPostInstallationStepType)
            return false;
        if (mWebViewItem != that.mWebViewItem) return false;
        if (!Objects.equals(mImageLocation, that.mImageLocation)) return false;
        if (!Objects.equals(mText, that.mText)) return false;
        return Objects.equals(mTitle, that.mTitle);
    }

    /**
     * Uses the usual 31-multiplier chain over the same five fields as equals, with each null
     * counted as 0. For example, when all fields are null the result stays 0.
     */
    @Override
    public int hashCode() {
        int result = mPostInstallationStepType != null ? mPostInstallationStepType.hashCode() : 0;
        result = 31 * result + (mWebViewItem != null ? mWebViewItem.hashCode() : 0);
        result = 31 * result + (mImageLocation != null ? mImageLocation.hashCode() : 0);
        result = 31 * result + (mText != null ? mText.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two ints and then three strings, and the Parcel constructor must read them back in
     * this exact order. Each enum is stored as its ordinal or -1: a null step type writes -1, and
     * a web view item with ordinal 2 writes 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPostInstallationStepType == null ? -1 :
                mPostInstallationStepType.ordinal());
        dest.writeInt(mWebViewItem != null ? mWebViewItem.ordinal() : -1);
        dest.writeString(this.mImageLocation);
        dest.writeString(this.mText);
        dest.writeString(this.mTitle);
    }

    public PostInstallationStepWrapper() {
    }

    /**
     * Reads in the same order as writeToParcel. An ordinal is turned back into a constant through
     * values(), so the reading side must declare the enum constants in the same order as the
     * writing side.
     */
    protected PostInstallationStepWrapper(Parcel in) {
        int tmpMPostInstallationStepType = in.readInt();
        this.mPostInstallationStepType = tmpMPostInstallationStepType == -1 ?
                null : PostInstallationStepTypeEnum.values()[tmpMPostInstallationStepType];
        int tmpMWebViewItem = in.readInt();
        this.mWebViewItem = tmpMWebViewItem == -1 ? null : WebViewItemEnum.values()[tmpMWebViewItem];
        this.mImageLocation = in.readString();
        this.mText = in.readString();
        this.mTitle = in.readString();
    }

    /**
     * Parcelable requires this CREATOR; createFromParcel delegates to the Parcel constructor and
     * newArray makes an empty typed array.
     */
    public static final Parcelable.Creator<PostInstallationStepWrapper> CREATOR = new Parcelable
        .Creator<PostInstallationStepWrapper>() {
        @Override
        public PostInstallationStepWrapper createFromParcel(Parcel source) {
            return new PostInstallationStepWrapper(source);
        }

        @Override
        public PostInstallationStepWrapper[] newArray(int size) {
            return new PostInstallationStepWrapper[size];
        }
    };
}
