package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.os.Bundle;

/**
 * Handles a click on a history row of a given type instead of the default fragment change.
 */
public interface HistoryItemClickedListener {
    void onHistoryItemClicked(Bundle args);
}
