/*
 * Carries the garage doors of one reply, whether parsed from the garage list request or rebuilt
 * from a dashboard or doorbell associated items reply, so garage code can treat all three sources
 * alike. The list is never null: it starts empty, and the setter turns null into an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.response;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

/**
 * Web service response holding a list of garage doors.
 */
public class GetGarageDoorsListResponse extends BaseResponse {

    private ArrayList<GarageDoorItem> mGarageDoorsList = new ArrayList<>();

    public GetGarageDoorsListResponse() {
    }

    public GetGarageDoorsListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setGarageDoorsList(response.getGarageDoorItems());
    }

    public GetGarageDoorsListResponse(GetDoorbellAssociatedItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setGarageDoorsList(response.getGarageDoorItemList());
    }

    public ArrayList<GarageDoorItem> getGarageDoorsList() {
        return mGarageDoorsList;
    }

    /**
     * A null list is stored as an empty one.
     */
    public void setGarageDoorsList(ArrayList<GarageDoorItem> garageDoorsList) {
        mGarageDoorsList = garageDoorsList != null ? garageDoorsList : new ArrayList<>();
    }

    /**
     * Linear scan that returns the first door with that id, or null if no door has it.
     */
    public GarageDoorItem getGarageDoorItemFromId(int id) {
        for (GarageDoorItem item : mGarageDoorsList) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Order matters, and because GarageDoorItem.equals ignores ids, two lists whose doors
        // differ only in id are equal.
        return mGarageDoorsList.equals(((GetGarageDoorsListResponse) o).mGarageDoorsList);
    }

    @Override
    public int hashCode() {
        return mGarageDoorsList.hashCode();
    }
}
