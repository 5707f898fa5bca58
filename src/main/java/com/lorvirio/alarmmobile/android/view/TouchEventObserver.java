package com.lorvirio.alarmmobile.android.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hears every touch event the activity dispatches, with whether it falls inside the observer's
 * view on screen.
 */
public interface TouchEventObserver {

    View getView();

    void onTouchEvent(MotionEvent event, boolean isInsideView);
}
