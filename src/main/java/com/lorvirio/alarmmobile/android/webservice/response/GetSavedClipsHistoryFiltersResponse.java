package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Response containing filter options for the saved clip history.
 */

public class GetSavedClipsHistoryFiltersResponse extends BaseResponse {

    /**
     * Starts as an empty list, so both methods below can loop before the setter is called. Setting
     * null makes them throw.
     */
    private List<SavedClipFilterOptionGroup> mSavedClipFilterOptionGroups = new ArrayList<>();

    public List<SavedClipFilterOptionGroup> getSavedClipFilterOptionGroups() {
        return mSavedClipFilterOptionGroups;
    }

    public void setSavedClipFilterOptionGroups(List<SavedClipFilterOptionGroup> savedClipFilterOptionGroups) {
        mSavedClipFilterOptionGroups = savedClipFilterOptionGroups;
    }

    /**
     * Gets the list of default options set on the server.
     *
     * @return List of default option Ids or empty list if none found.
     */
    public ArrayList<Integer> getDefaultFilterOptions() {

        // Ids come in group order, then option order within a group. The list is empty when no
        // option is marked default.
        final ArrayList<Integer> list = new ArrayList<>();

        for (SavedClipFilterOptionGroup group : getSavedClipFilterOptionGroups()) {

            for (SavedClipFilterOption option : group.getSavedClipFilterOptions()) {
                if (option.isDefaultFilter()) {
                    list.add(option.getFilterOptionId());
                }
            }
        }
        return list;
    }

    /**
     * Get the full list of SavedClipFilterOption from the Group list.
     */
    public ArrayList<SavedClipFilterOption> getAllFilterOptions() {

        // Builds a new list on each call. The option objects themselves are shared, not copied.
        final ArrayList<SavedClipFilterOption> list = new ArrayList<>();

        for (SavedClipFilterOptionGroup group : getSavedClipFilterOptionGroups()) {
            list.addAll(group.getSavedClipFilterOptions());
        }

        return list;
    }
}
