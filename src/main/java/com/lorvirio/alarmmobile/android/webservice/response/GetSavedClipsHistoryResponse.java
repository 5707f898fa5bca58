/*
 * Holds the saved clips history list from the server behind a plain getter and setter. The list is
 * null until it is set, and the setter stores the reference it is given.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;

import java.util.ArrayList;

/**
 * Response containing the list of saved clips.
 */

public class GetSavedClipsHistoryResponse extends BaseResponse {

    private ArrayList<SavedClipsHistoryItem> mSavedClipsHistoryItems;

    public ArrayList<SavedClipsHistoryItem> getSavedClipsHistoryItems() {
        return mSavedClipsHistoryItems;
    }

    public void setSavedClipsHistoryItems(ArrayList<SavedClipsHistoryItem> savedClipsHistoryItems) {
        this.mSavedClipsHistoryItems = savedClipsHistoryItems;
    }
}
