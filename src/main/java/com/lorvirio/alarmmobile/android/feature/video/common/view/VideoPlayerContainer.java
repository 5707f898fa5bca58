package com.lorvirio.alarmmobile.android.feature.video.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;

/**
 * Frame layout used for holding the video player and any scaling that has to occur if zoomed in.
 */

public class VideoPlayerContainer extends FrameLayout {
    private VideoDoubleTapListener mDoubleTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private OnScaleChangedListener mOnScaleChangedListener;
    private View.OnTouchListener mTouchListener;

    private boolean mDisallowTouchEvents;
    private boolean mScaleGestureDetectorEnabled;

    public VideoPlayerContainer(Context context) {
        super(context);
        init();
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //Tag needed to identify the container in the view hierarchy
        setTag("video_player_container_tag");

        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While disallowed, events are consumed and reach no listener or detector.
                if (mDisallowTouchEvents) {
                    return true;
                }

                if (mDoubleTapListener != null) {
                    mDoubleTapListener.onTouchEvent(event);
                }

                // The scale detector only receives events while two or more pointers are down. It
                // never sees the first single-finger down or the final up.
                if (mScaleGestureDetector != null && mScaleGestureDetectorEnabled && event.getPointerCount() > 1) {
                    mScaleGestureDetector.onTouchEvent(event);
                }

                if (mGestureDetector != null) {
                    mGestureDetector.onTouchEvent(event);
                }

                return true;
            }
        };
    }

    public void setDoubleTapListener(VideoDoubleTapListener doubleTapListener) {
        mDoubleTapListener = doubleTapListener;
    }

    public void setScaleGestureDetector(ScaleGestureDetector detector) {
        mScaleGestureDetector = detector;
    }

    public void setGestureDetector(GestureDetector detector) {
        mGestureDetector = detector;
        // Double taps are handled by VideoDoubleTapListener, so the GestureDetector's double-tap
        // callbacks are cleared.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setOnScaleChangedListener(OnScaleChangedListener scaleChangedListener) {
        mOnScaleChangedListener = scaleChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDisallowTouchEvents) {
            return true;
        }

        View video = getChildAt(0);
        boolean multipleTouches = ev.getPointerCount() > 1;
        // Child 0 is taken as the video. A scale above 1 on either axis counts as zoomed in.
        boolean zoomedIn = video != null && (video.getScaleX() > 1 || video.getScaleY() > 1);

        //Request proper interceptions
        if (multipleTouches || zoomedIn) {
            // While pinching or zoomed in, ancestors are asked not to intercept, so pans and
            // pinches reach this view instead of a scrolling parent.
            disallowMotionEvents(ev);

            //Update all other values
            if (mOnScaleChangedListener != null && video != null) {
                mOnScaleChangedListener.onSynchronizedScaleChanged(video.getScaleX());
            }
        }

        mTouchListener.onTouch(this, ev);
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void disallowMotionEvents(MotionEvent ev) {
        // Masking removes the pointer index bits. Pointer up/down for extra fingers therefore
        // match no case, and only the final up or a cancel releases the parent.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //Request that other views don't take priority themselves
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //Release priority when the user lifts the finger or the gesture is cancelled
                getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();

        //Do a full reset to re-enable motion events
        disallowTouchEvents(false);
    }

    /**
     * Enables or disables touch events within the video player container.
     *
     * @param disallow If true will cause all future touch events to be consumed.
     *                 If false will cause all future touch events to be processed.
     */
    public void disallowTouchEvents(boolean disallow) {
        mDisallowTouchEvents = disallow;
    }

    /**
     * Enables or disables the scale gesture detector.
     *
     * @param enabled If true will enable the scale gesture detector.  If false, will disable it.
     */
    public void setScaleGestureDetectorEnabled(boolean enabled) {
        mScaleGestureDetectorEnabled = enabled;
    }
}
