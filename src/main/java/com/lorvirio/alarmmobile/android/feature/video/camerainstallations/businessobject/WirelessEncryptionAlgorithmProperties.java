package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * One Wi-Fi encryption algorithm (e.g. TKIP, AES) a camera knows: how its site survey names it and
 * the value to send for it when provisioning.
 */
public class WirelessEncryptionAlgorithmProperties {
    private int mAlgorithm;
    private String mSiteSurveyIdentifier;
    private String mPayloadValue;
    private String mDisplayName;

    public int getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(int algorithm) {
        mAlgorithm = algorithm;
    }

    public String getSiteSurveyIdentifier() {
        return mSiteSurveyIdentifier;
    }

    public void setSiteSurveyIdentifier(String siteSurveyIdentifier) {
        mSiteSurveyIdentifier = siteSurveyIdentifier;
    }

    public String getPayloadValue() {
        return mPayloadValue;
    }

    public void setPayloadValue(String payloadValue) {
        mPayloadValue = payloadValue;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
