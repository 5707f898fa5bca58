package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;

/**
 * The screen that light rows hand their commands (and the colour options screen) to.
 */
public interface LightRequestSender {

    void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean isDim, boolean tapOn);

    void startNewColorFragment(AlarmFragment fragment);

    /**
     * Where the lights controls are shown, for analytics: the dashboard card and dialog say
     * "Dashboard", the lights screen keeps this one.
     */
    default String getLocationForAnalytics() {
        return "Feature Screen";
    }
}
