package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.util.Debouncer;

/**
 * The presenter of one live video page. It shows a camera group, either one camera or a grid of
 * them, by handing each call to a presenter for the kind of group bound, and it owns the timer
 * that hides the camera controls.
 */
public interface LiveVideoGroupPresenter extends LiveVideoPresenter, Debouncer.DebouncerListener<CameraMemberModel> {
    void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel);

    /**
     * Whether the current single camera presenter is the doorbell's.
     */
    boolean isDoorbellGroupPresenter();

    /**
     * Shows the camera controls and restarts the timer that hides them.
     */
    void debounceCameraControls(CameraMemberModel cameraMemberModel);
}
