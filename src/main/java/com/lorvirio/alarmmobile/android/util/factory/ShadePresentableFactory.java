/*
 * Creates a ShadePresentable for each ShadeItem. The selected customer id and the polling manager
 * come from the application on each newPresentable call rather than from construction, so shades
 * built after the selected customer changes use the new id. The params handed to newPresentable go
 * to the presentable.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Builds the presentable of a shade for the selected customer, following its commands through the
 * shared polling manager.
 */
public class ShadePresentableFactory extends BasePresentableFactory<ShadeItem, ShadePresentable> {

    public ShadePresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    @Override
    public ShadePresentable newPresentable(ShadeItem item, PresentableParams params) {
        return new ShadePresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
    }
}
