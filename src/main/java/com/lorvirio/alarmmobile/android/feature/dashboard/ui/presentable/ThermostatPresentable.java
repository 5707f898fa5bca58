/*
 * Shows a thermostat on the dashboard by feeding its temperature mode into the resources
 * collection. The matching ResTuple gives the status text, HD icon and colour, with empty text or
 * RES_ID_UNDEFINED when none matches. Unlike the multi-state presentables, the status does not
 * switch to a desired state while polling. Polling only reports whether the thermostat's id is in
 * the set of thermostat ids that UberPollingManager is polling.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;

import java.util.Set;

/**
 * A thermostat on the dashboard card; its status is the temperature mode, and it polls while a
 * command sent to it is pending.
 */
public class ThermostatPresentable extends BaseDevicePresentable<ThermostatItem, BaseResourcesCollection, Integer> implements PollingIdProvider {

    private final UberPollingManager mUberPollingManager;

    public ThermostatPresentable(int customerId, UberPollingManager uberPollingManager, ThermostatItem item, PresentableParams params) {
        super(item, params.getResources(), customerId, params.hasWritePermission(), params.getOnClickBehavior(),
                params.getOnLongClickBehavior(), params.getOnDialogFinishedBehavior(), params.isEditable());
        mUberPollingManager = uberPollingManager;
    }

    @Override
    public int getId() {
        // The id comes from the thermostat item, not from the customerId passed to the
        // constructor.
        return mItem.getId();
    }

    @Override
    public Integer getDeviceStatus() {
        return mItem.getTemperatureMode();
    }

    private ResTuple getResTuple() {
        return mResources == null ? null : mResources.getResTuple(getDeviceStatus());
    }

    @Override
    public CharSequence getDeviceDescription() {
        return mItem.getThermostatName();
    }

    @Override
    public CharSequence getDeviceStatusDescription() {
        ResTuple resTuple = getResTuple();
        // Uses the tuple's plain text only; unlike MultiStateItemPresentable, there is no polling
        // text variant here.
        return resTuple == null ? "" : resTuple.getStr();
    }

    @Override
    public int getIconHd() {
        ResTuple resTuple = getResTuple();
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getIconHd();
    }

    @Override
    public int getDeviceStatusColor() {
        ResTuple resTuple = getResTuple();
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getColor();
    }

    @Override
    public int getDeviceStatusDescriptionColor() {
        // The status text takes the same colour as the status, and no separate text colour is read
        // from the tuple.
        return getDeviceStatusColor();
    }

    @Override
    public boolean isInMalfunction() {
        return mItem.isInMalfunction();
    }

    @Override
    public boolean isDevicePolling() {
        return isPollingForId(getId());
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollingManager.getPollingThermostatIds();
    }

    @Override
    public boolean isPolling() {
        // Calls isEmpty() directly, so this expects getPollingThermostatIds() to return a set.
        return !getPollingIds().isEmpty();
    }

    @Override
    public boolean isPollingForId(int id) {
        // Also calls contains() without a null check, so it depends on the same non-null set.
        return getPollingIds().contains(id);
    }

    @Override
    public int getPresentableType() {
        return 1;
    }
}
