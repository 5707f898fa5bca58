/*
 * Callbacks for a view's scroll position changes and for scrolling stopping.
 */
package com.lorvirio.alarmmobile.android.view;

import android.view.View;

public interface ScrollViewListener {

    void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);

    void onScrollStopped();
}
