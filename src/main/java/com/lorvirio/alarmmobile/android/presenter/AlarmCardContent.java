package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The body of an {@link AlarmCard}.
 */
public abstract class AlarmCardContent {

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup parent);

    public abstract void destroyView();

    /**
     * Called when the dashboard refreshes; contents that show server data redraw here.
     */
    public void update() {
    }
}
