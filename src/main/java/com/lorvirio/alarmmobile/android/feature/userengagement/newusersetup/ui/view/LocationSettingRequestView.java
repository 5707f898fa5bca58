package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view;

/**
 * A page that asked the system to turn on location (request code 20) and receives the result.
 */
public interface LocationSettingRequestView {
    void notifyLocationSettingResult(int resultCode);
}
