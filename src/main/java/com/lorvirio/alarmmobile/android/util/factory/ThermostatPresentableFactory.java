/*
 * Creates a ThermostatPresentable for each ThermostatItem. Every newPresentable call reads the
 * selected customer id and the polling manager from the application at that moment, so a
 * thermostat built after the selected customer changes gets the new id. The params the call
 * receives are the ones passed to the presentable.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a thermostat for the selected customer, following its commands through the
 * shared polling manager.
 */
public class ThermostatPresentableFactory extends BasePresentableFactory<ThermostatItem, ThermostatPresentable> {

    public ThermostatPresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    @Override
    public ThermostatPresentable newPresentable(ThermostatItem item, PresentableParams params) {
        return new ThermostatPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
    }
}
