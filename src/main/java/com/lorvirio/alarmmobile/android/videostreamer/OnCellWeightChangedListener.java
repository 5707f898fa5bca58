package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Told when a video cell becomes the heavy (zoomed) one of its grid or stops being it.
 */
public interface OnCellWeightChangedListener {

    void onCellWeightChanged(boolean isHeavy);
}
