package com.lorvirio.alarmmobile.android.fragment.dialog;

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

/**
 * Opens the dialog of an activity history event's images (view them or ask for their upload).
 */
public interface HistoryItemDialogBuilder {

    void createDialogForImages(EventHistoryItem eventHistoryItem, long correlatedId);
}
