package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * Pages of the send-installation-commands screen. Flow pages stay on the back stack; the others
 * (progress and restart pages) are replaced by whatever page comes next.
 */
public enum CameraInstallPageEnum {
    SETUP_NETWORK_PAGE(true),
    SELECT_WIFI_PAGE(true),
    CONNECTING_TO_CAMERA_PAGE(false),
    LOADING_PAGE(false),
    RESTART_PAGE(false);

    private final boolean mIsFlowPage;

    CameraInstallPageEnum(boolean isFlowPage) {
        mIsFlowPage = isFlowPage;
    }

    public boolean isFlowPage() {
        return mIsFlowPage;
    }
}
