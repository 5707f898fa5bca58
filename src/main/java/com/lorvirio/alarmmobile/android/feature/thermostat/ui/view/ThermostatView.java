/*
 * Contract between the thermostat presenter and one thermostat page of the dashboard card. Through
 * it the presenter pushes new ThermostatPresentable data and asks for the page to be shown,
 * redrawn or dismissed. It also drives the energy-event steps: asking the user to confirm a set
 * point opt-out, acting once an opt-out command is confirmed, and opening the details of an event.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

/**
 * One thermostat page of the dashboard card.
 */
public interface ThermostatView extends AlarmView<ThermostatPresenter> {

    void updateThermostatView(ThermostatPresentable thermostat);

    void refresh(ThermostatPresentable thermostat);

    void refresh();

    void showThermostatView();

    void dismiss();

    void onOptOutCommandConfirmed(ThermostatEventTransparencyCommand eventTransparencyCommand);

    void launchEventTransparencyDetailsFragment(ThermostatEventTransparencyItem eventTransparency);

    void showSetpointOptOutConfirmationView(ThermostatEventTransparencyCommand eventTransparencyCommand);
}
