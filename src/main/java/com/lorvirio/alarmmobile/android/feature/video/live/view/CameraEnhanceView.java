package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;

/**
 * A view that shows a camera's enhanced (zoomed, high resolution) mode and the button that turns
 * it on and off.
 */
public interface CameraEnhanceView {
    void showEnhanceButton(CameraMemberModel cameraMemberModel, boolean show, boolean enhancedShown, int color);

    void updateEnhancedModeView(CameraMemberModel cameraMemberModel, boolean isValidResponse, int color);

    void updateUnenhancedModeView(CameraMemberModel cameraMemberModel, boolean isEnhancementSupported);
}
