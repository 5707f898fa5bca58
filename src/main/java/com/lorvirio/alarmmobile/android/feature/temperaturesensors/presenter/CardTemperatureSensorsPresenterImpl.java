/*
 * Drives the temperature sensor dashboard card. It compares the cached thermostat list with the
 * last one it saw to decide whether a refresh is needed. On refresh, the cached dashboard
 * response, checked through the TemperatureSensorsDashboardCard passed in, decides whether the
 * view gets the remote sensor list or the card is hidden. Updates reach it from the
 * CardTemperatureSensorsClientImpl it creates, and mLastResponse is the state shared by
 * shouldRefreshCard, onUpdate and doRefreshCalled.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.client.CardTemperatureSensorsClientImpl;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment.TemperatureSensorsDashboardCard;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

public class CardTemperatureSensorsPresenterImpl extends AlarmPresenterImpl<CardTemperatureSensorsView, AlarmClient> implements CardTemperatureSensorsPresenter {
    private final TemperatureSensorsDashboardCard mDashboardCard;
    /**
     * Last thermostat list seen by shouldRefreshCard or onUpdate; doRefreshCalled reads the sensors
     * from here, not from the cache.
     */
    private GetThermostatsListResponse mLastResponse;

    public CardTemperatureSensorsPresenterImpl(final AlarmApplication application, final IMultiSystemAccessManager multiSystemAccessManager, final TemperatureSensorsDashboardCard dashboardCard) {
        super(application, multiSystemAccessManager);
        mDashboardCard = dashboardCard;
    }

    @Override
    protected AlarmClient createClient() {
        // The client filters updates down to thermostat list requests before they reach this
        // presenter as its listener.
        return new CardTemperatureSensorsClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public boolean shouldRefreshCard() {
        // Reads only the application's response cache; no request is sent here.
        final GetThermostatsListResponse response = mAlarmApplication.getCachedResponse(GetThermostatsListResponse.class);

        // With nothing cached there is nothing to show, so no refresh is asked for and
        // mLastResponse keeps its old value.
        if (response == null) {
            return false;
        }

        // The first cached list ever seen counts as a change, so the card is drawn once.
        if (mLastResponse == null) {
            mLastResponse = response;
            return true;
        }

        // Change is judged by equals on the response. For example, the same cached object returned
        // twice in a row gives true the first time and false the second.
        final boolean shouldRefresh = !mLastResponse.equals(response);

        // Stored whether or not it changed, so the next call compares against this one.
        mLastResponse = response;

        return shouldRefresh;
    }

    /**
     * Any relevant update redraws from the current state; a thermostat list passed in becomes that state.
     */
    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestData) {
        if (response instanceof GetThermostatsListResponse) {
            mLastResponse = (GetThermostatsListResponse) response;
        }
        doRefreshCalled();
    }

    @Override
    public void doRefreshCalled() {
        // With no attached view there is nothing to draw, and the call returns before reading the
        // cache.
        final CardTemperatureSensorsView view = getView();

        if (view == null) {
            return;
        }

        final GetDashboardResponse dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);

        // The dashboard response decides visibility, but the sensor list itself comes from
        // mLastResponse. This branch therefore expects shouldRefreshCard or onUpdate to have set
        // mLastResponse first.
        if (mDashboardCard.cardHasData(dashboardResponse)) {
            view.setTemperatureSensorsAdapter(mLastResponse.getRemoteTemperatureSensorsList());
        }
        else {
            // The card is hidden and the adapter keeps whatever list it had before.
            view.showHideCard(false);
        }
    }
}
