/*
 * Creates a GaragePresentable for each GarageDoorItem. The selected customer id and the polling
 * manager are read from the application on every newPresentable call, not stored when the factory
 * is made, so an item built after the selected customer changes gets the new id. The params given
 * to newPresentable are the ones passed on.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a garage door for the selected customer, following its commands through the
 * shared polling manager.
 */
public class GaragePresentableFactory extends BasePresentableFactory<GarageDoorItem, GaragePresentable> {

    public GaragePresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    @Override
    public GaragePresentable newPresentable(GarageDoorItem item, PresentableParams params) {
        return new GaragePresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
    }
}
