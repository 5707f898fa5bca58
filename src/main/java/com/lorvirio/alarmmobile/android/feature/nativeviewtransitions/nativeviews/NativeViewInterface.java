package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitioner;

/**
 * A native screen the web page can ask the app to show.
 */
public interface NativeViewInterface
{
    void transition(NativeViewTransitioner transitioner);
}
