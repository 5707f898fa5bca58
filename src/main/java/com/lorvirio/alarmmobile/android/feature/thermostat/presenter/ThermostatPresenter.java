/*
 * Declares what a thermostat page reports to its presenter: a set point command, a tap on an
 * energy-event banner, and a two-step opt-out where choosing a command is followed by a confirm or
 * cancel button.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Drives one thermostat page of the dashboard card.
 */
public interface ThermostatPresenter extends AlarmPresenter<ThermostatView, ThermostatClient> {

    /**
     * The left of the pair is the request to send and the right is the thermostat state that goes
     * with it.
     */
    void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> statePair);

    void onEventTransparencyBannerClicked(ThermostatEventTransparencyItem item);

    /**
     * Starts the opt-out flow; one of the two button callbacks below ends it.
     */
    void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand command);

    void onOptOutConfirmButtonPressed();

    void onOptOutCancelButtonPressed();
}
