package com.lorvirio.alarmmobile.android.feature.video.live.view;

/**
 * Declares no members of its own. It is CompositeVideoPlayerView under another type name.
 */
public interface VideoPlayerGroupView extends CompositeVideoPlayerView {}
