package com.lorvirio.alarmmobile.android.feature.video.svr;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

public interface SVRClient extends AlarmClient {
    /**
     * Asks for the camera list, which holds the account's video recorders (SVRs) and their cameras.
     */
    void getCameraList(boolean hasSvrReadPermission);
}
