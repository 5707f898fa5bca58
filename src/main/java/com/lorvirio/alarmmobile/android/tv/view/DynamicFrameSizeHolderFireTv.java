package com.lorvirio.alarmmobile.android.tv.view;

import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;

/**
 * Frame sizes for a TV, where one frame fills the screen: the frame is scaled to fit the cell
 * with its aspect ratio kept, and a first frame is never halved.
 */
class DynamicFrameSizeHolderFireTv extends DynamicFrameSizeHolder {

    @Override
    public synchronized void setFrameSize(int width, int height, boolean isFirstFrame) {
        if (isFirstFrame && width > 0 && height > 0 && mCellSize.x > 0 && mCellSize.y > 0) {
            float scale = Math.min((float) mCellSize.x / width, (float) mCellSize.y / height);
            mFrameSize.set((int) (width * scale), (int) (height * scale));
        } else {
            mFrameSize.set(width, height);
        }
        mIsViewAspectRatioSet = isFirstFrame;
    }
}
