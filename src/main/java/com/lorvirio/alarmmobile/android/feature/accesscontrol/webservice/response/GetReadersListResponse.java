/*
 * Holds a system's access control readers along with the token status that BaseResponse carries.
 * It can start empty and be filled through setReaderItems, or be taken from a dashboard or
 * doorbell-associated-items response. Both of those constructors go through setReaderItems, so
 * mReaderItems is never null.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

/**
 * Web service response holding the access control readers (doors) of a system.
 */
public class GetReadersListResponse extends BaseResponse {

    private ArrayList<ReaderItem> mReaderItems = new ArrayList<>();

    public GetReadersListResponse() {
    }

    public GetReadersListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setReaderItems(response.getReaderItems());
    }

    public GetReadersListResponse(GetDoorbellAssociatedItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setReaderItems(response.getReaderItemList());
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this response.
     */
    public ArrayList<ReaderItem> getReaderItems() {
        return mReaderItems;
    }

    /**
     * A null list is stored as an empty one.
     */
    public void setReaderItems(ArrayList<ReaderItem> readerItems) {
        mReaderItems = readerItems != null ? readerItems : new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the readers count: two responses with equal lists but different token status are
        // equal, and so are two with empty lists.
        return mReaderItems.equals(((GetReadersListResponse) o).mReaderItems);
    }

    @Override
    public int hashCode() {
        return mReaderItems.hashCode();
    }
}
