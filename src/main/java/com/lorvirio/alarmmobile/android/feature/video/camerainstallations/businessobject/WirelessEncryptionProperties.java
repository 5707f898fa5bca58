/*
 * Holds one wireless encryption option as a plain mutable record: a site survey identifier, a
 * payload value, encryption and default algorithm codes, a display name, two flags and password
 * length bounds. The setters store values exactly as given, with no null checks or range checks.
 * Equality and hashing both use all nine fields, so two instances match only when every field
 * matches.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import java.util.Objects;

public class WirelessEncryptionProperties {

    private String mSiteSurveyIdentifier;

    private String mPayloadValue;

    /**
     * Integer code kept as given; the class itself never interprets it, it only compares and
     * hashes it.
     */
    private int mEncryption;
    
    private int mDefaultAlgorithm;

    private String mDisplayName;

    private boolean mRequireAuth;

    private boolean mManualSelectionAllowed;

    /**
     * Password length bounds default to 0 until set, and nothing here checks that the minimum is
     * below the maximum.
     */
    private int mMinimumPasswordCharacterCount;

    private int mMaximumPasswordCharacterCount;

    public String getSiteSurveyIdentifier() {
        return mSiteSurveyIdentifier;
    }

    public void setSiteSurveyIdentifier(String siteSurveyIdentifier) {
        this.mSiteSurveyIdentifier = siteSurveyIdentifier;
    }

    public String getPayloadValue() {
        return mPayloadValue;
    }

    public void setPayloadValue(String payloadValue) {
        this.mPayloadValue = payloadValue;
    }

    public int getEncryption() {
        return mEncryption;
    }

    public void setEncryption(int encryption) {
        this.mEncryption = encryption;
    }

    public int getDefaultAlgorithm() {
        return mDefaultAlgorithm;
    }

    public void setDefaultAlgorithm(int defaultAlgorithm) {
        this.mDefaultAlgorithm = defaultAlgorithm;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public boolean isRequireAuth() {
        return mRequireAuth;
    }

    public void setRequireAuth(boolean requireAuth) {
        this.mRequireAuth = requireAuth;
    }

    public boolean isManualSelectionAllowed() {
        return mManualSelectionAllowed;
    }

    public void setManualSelectionAllowed(boolean manualSelectionAllowed) {
        this.mManualSelectionAllowed = manualSelectionAllowed;
    }

    public int getMinimumPasswordCharacterCount() {
        return mMinimumPasswordCharacterCount;
    }

    public void setMinimumPasswordCharacterCount(int minimumPasswordCharacterCount) {
        this.mMinimumPasswordCharacterCount = minimumPasswordCharacterCount;
    }

    public int getMaximumPasswordCharacterCount() {
        return mMaximumPasswordCharacterCount;
    }

    public void setMaximumPasswordCharacterCount(int maximumPasswordCharacterCount) {
        this.mMaximumPasswordCharacterCount = maximumPasswordCharacterCount;
    }

    /**
     * Needs exactly the same runtime class, so a subclass instance never equals a base instance.
     * Primitives are compared first and the three strings last through Objects.equals, so two null
     * strings count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WirelessEncryptionProperties that = (WirelessEncryptionProperties) o;
        return mEncryption == that.mEncryption &&
                mDefaultAlgorithm == that.mDefaultAlgorithm &&
                mRequireAuth == that.mRequireAuth &&
                mManualSelectionAllowed == that.mManualSelectionAllowed &&
                mMinimumPasswordCharacterCount == that.mMinimumPasswordCharacterCount &&
                mMaximumPasswordCharacterCount == that.mMaximumPasswordCharacterCount &&
                Objects.equals(mSiteSurveyIdentifier, that.mSiteSurveyIdentifier) &&
                Objects.equals(mPayloadValue, that.mPayloadValue) &&
                Objects.equals(mDisplayName, that.mDisplayName);
    }

    /**
     * Uses the same nine fields as equals so that equal objects always hash alike; a field added
     * to one method must be added to the other. Objects.hash boxes the primitives into its varargs
     * array.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mSiteSurveyIdentifier,
                mPayloadValue,
                mEncryption,
                mDefaultAlgorithm,
                mDisplayName,
                mRequireAuth,
                mManualSelectionAllowed,
                mMinimumPasswordCharacterCount,
                mMaximumPasswordCharacterCount);
    }
}
