/*
 * Presents a single thermostat, picked by device id, from the cached thermostat list. Each start
 * and each response re-reads the cache and hands the view one presentable built with the current
 * write permission. Set point commands go out through a client tagged with the page's metric
 * location. Opt-out is two-step: the chosen command is held in a field until the confirm or cancel
 * button, and either button clears it, so a repeated confirm does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Presenter of one thermostat page: shows the cached thermostat with the given id, sends the set
 * point commands the page fires and walks the user through opting out of an energy event.
 */
public class ThermostatPresenterImpl extends AlarmPresenterImpl<ThermostatView, ThermostatClient> implements ThermostatPresenter {
    /**
     * Key into the cached thermostats map, fixed for the presenter's life.
     */
    private final int mDeviceId;
    /**
     * Metric location passed to the client, to set point requests and to each opt-out analytics
     * event.
     */
    private final String mLocation;
    /**
     * Command awaiting confirm or cancel; null when no opt-out is in progress.
     */
    private ThermostatEventTransparencyCommand mPendingOptOutCommand;

    public ThermostatPresenterImpl(AlarmApplication application, int deviceId, String location) {
        super(application);
        mDeviceId = deviceId;
        mLocation = location;
    }

    @Override
    protected ThermostatClient createClient() {
        // The client reports to this presenter, and its metric location is set before it is
        // returned, so every request it sends carries it.
        ThermostatClientImpl client = new ThermostatClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this, true);
        client.setViewMetricLocation(mLocation);
        return client;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateView();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        // The base class runs first; the page then redraws from the cache, not from this response,
        // so any response type triggers a refresh.
        super.onUpdate(response, bundle);
        updateView();
    }

    @Override
    public void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> statePair) {
        // The device id and location come from this presenter, not from the pair.
        getClient().setThermostatModeRequest(statePair.getLeft(), statePair.getRight(), mDeviceId, mLocation);
    }

    @Override
    public void onEventTransparencyBannerClicked(ThermostatEventTransparencyItem item) {
        if (isViewAttached()) {
            getView().launchEventTransparencyDetailsFragment(item);
        }
    }

    @Override
    public void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand command) {
        // Stored before the view check, so the pending command is kept even while no view is
        // attached.
        mPendingOptOutCommand = command;
        if (isViewAttached()) {
            getView().showSetpointOptOutConfirmationView(command);
        }
    }

    @Override
    public void onOptOutConfirmButtonPressed() {
        ADCAnalyticsUtilsActions.feature("Thermostats", mLocation, "Confirm_Opt_Out");
        // Read and clear before use, so a command is delivered at most once; with no pending
        // command or no view, only the analytics event is sent.
        ThermostatEventTransparencyCommand command = mPendingOptOutCommand;
        mPendingOptOutCommand = null;
        if (command != null && isViewAttached()) {
            getView().onOptOutCommandConfirmed(command);
        }
    }

    @Override
    public void onOptOutCancelButtonPressed() {
        ADCAnalyticsUtilsActions.feature("Thermostats", mLocation, "Cancel_Opt_Out");
        // Cancel only drops the pending command; the view is not told.
        mPendingOptOutCommand = null;
    }

    private void updateView() {
        // Each early return leaves the view as it was: no view, no cached list, no map, or no
        // entry for this id.
        if (!isViewAttached()) {
            return;
        }
        GetThermostatsListResponse response = mAlarmApplication.getCachedResponse(GetThermostatsListResponse.class);
        if (response == null || response.getThermostatsMap() == null) {
            return;
        }
        ThermostatItem item = response.getThermostatsMap().get(mDeviceId);
        if (item == null) {
            return;
        }
        // The list creator works on lists, so the one item is wrapped and only the first
        // presentable is shown; an empty result leaves the view unchanged.
        ArrayList<ThermostatItem> items = new ArrayList<>();
        items.add(item);
        // Write permission is checked again on every redraw, so the arrows follow the current
        // permissions.
        ArrayList<ThermostatPresentable> presentables = PresentableFactoryUtils.getThermostatPresentableListCreator(mAlarmApplication,
                hasSufficientPermissions(new ThermostatsWritePermissionChecker())).createPresentableList(items);
        if (!presentables.isEmpty()) {
            getView().updateThermostatView(presentables.get(0));
        }
    }
}
