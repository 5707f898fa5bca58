/*
 * Tracks the size of a video frame so a view and its drawing surface can be sized to match, at
 * normal size or doubled when maximized. The frame size starts from the cell size passed to
 * setCellSize, and setFrameSize can overwrite it. setIsFrameMaximized and setSurfaceRect then read
 * it, doubling it when maximized. Every method is synchronized on the holder, so a size update and
 * a read of the size cannot interleave.
 */
package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Holds information about current size of surface, taking into account view dimensions
 * in maximized or grid view, and X2 scaling.
 */
public class DynamicFrameSizeHolder {
    protected boolean mIsFrameMaximized;
    protected boolean mIsViewAspectRatioSet;

    protected final Point mFrameSize = new Point();
    protected final Point mCellSize = new Point();

    public synchronized void setFrameSize(int width, int height, boolean isFirstFrame) {
        if (isFirstFrame) {
            if (width > mFrameSize.x) {
                // On a first frame wider than the stored size, both sides are halved; with 320x240
                // stored, a 640x480 first frame is stored as 320x240.
                mFrameSize.set(width >> 1, height >> 1);
            }
            else {
                mFrameSize.set(width, height);
            }
        }
        else {
            mFrameSize.set(width, height);
        }

        // Only a first-frame call sets the flag; setCellSize resets through a non-first call,
        // which clears it.
        mIsViewAspectRatioSet = isFirstFrame;
    }

    public synchronized boolean setIsFrameMaximized(boolean isFrameMaximized, ViewGroup.LayoutParams layoutParams) {
        mIsFrameMaximized = isFrameMaximized;
        if (isFrameMaximized) {
            // Maximized means twice the stored size: a 320x240 frame gives a 640x480 layout.
            layoutParams.width = mFrameSize.x << 1;
            layoutParams.height = mFrameSize.y << 1;
        }
        else {
            layoutParams.width = mFrameSize.x;
            layoutParams.height = mFrameSize.y;
        }
        return mIsViewAspectRatioSet;
    }

    public synchronized void setSurfaceRect(Rect surfaceRect) {
        if (mIsFrameMaximized) {
            surfaceRect.set(0, 0, mFrameSize.x << 1, mFrameSize.y << 1);
        } else {
            surfaceRect.set(0, 0, mFrameSize.x, mFrameSize.y);
        }
    }

    public synchronized void setCellSize(int width, int height) {
        mCellSize.set(width, height);

        // resetFrameSize re-enters setFrameSize while this lock is held, which synchronized
        // allows.
        resetFrameSize();
    }

    public synchronized void resetFrameSize() {
        setFrameSize(mCellSize.x, mCellSize.y, false);
    }
}
