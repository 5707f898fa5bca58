package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;

/**
 * CompositeVideoPlayerView for a whole camera group: it alone can lay the group out as a grid.
 */
public interface VideoPlayerGroupView extends CompositeVideoPlayerView {
	void switchToGridView(boolean enable, CameraGroupModel cameraGroup);
}
