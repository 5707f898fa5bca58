package com.lorvirio.alarmmobile.android.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * A spinner listener that reports each selection once: the spinner repeats its current selection
 * on layout, and those repeats are not passed on.
 */
public abstract class FireOnceOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private int mLastPosition = AdapterView.INVALID_POSITION;

    public abstract void onNewItemSelected(View itemSelectedView, int selectedItemPos);

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == mLastPosition) {
            return;
        }
        mLastPosition = position;
        if (view != null) {
            onNewItemSelected(view, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        mLastPosition = AdapterView.INVALID_POSITION;
    }
}
