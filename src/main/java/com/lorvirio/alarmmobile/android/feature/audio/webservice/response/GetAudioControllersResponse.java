package com.lorvirio.alarmmobile.android.feature.audio.webservice.response;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The customer's audio controllers, from their own request or from the dashboard.
 */
public class GetAudioControllersResponse extends BaseResponse {
    private ArrayList<AudioControllerItem> mAudioControllersList = new ArrayList<>();

    public GetAudioControllersResponse() {
    }

    public GetAudioControllersResponse(GetDashboardResponse dashboardResponse) {
        setTokenStatus(dashboardResponse.getTokenStatus());
        if (dashboardResponse.getAudioControllerItems() != null) {
            mAudioControllersList = dashboardResponse.getAudioControllerItems();
        }
    }

    public ArrayList<AudioControllerItem> getAudioControllersList() {
        return mAudioControllersList;
    }

    public void setAudioControllersList(ArrayList<AudioControllerItem> audioControllersList) {
        mAudioControllersList = audioControllersList == null ? new ArrayList<>() : audioControllersList;
    }

    /**
     * Equal when both hold the same controllers, zones, sources and favorites in the same order, so
     * the card redraws only on a real change.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetAudioControllersResponse)) {
            return false;
        }
        return Objects.equals(mAudioControllersList, ((GetAudioControllersResponse) o).mAudioControllersList);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mAudioControllersList);
    }
}
