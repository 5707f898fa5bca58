/*
 * Shows a garage door on the dashboard. It passes the PresentableParams fields to
 * OpenCloseDevicePresentable and takes the garage-door parts of polling from UberPollingManager:
 * which door ids are polling and the state a door was commanded to, which the base class shows
 * while that door polls.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

import java.util.Set;

public class GaragePresentable extends OpenCloseDevicePresentable<GarageDoorItem, BaseResourcesCollection> {
    public GaragePresentable(int id, UberPollingManager uberPollingManager, GarageDoorItem item, PresentableParams presentableParams) {
        super(id,
                presentableParams.hasWritePermission(),
                presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(),
                presentableParams.getOnDialogFinishedBehavior(),
                uberPollingManager,
                item,
                presentableParams.getResources(),
                presentableParams.getIsChecked(),
                presentableParams.isEditable());
    }

    @Override
    protected Integer getDesiredState() {
        // Looked up by getId(), which is the garage door item's id stored by the base class, not
        // the id passed to this constructor.
        return mUberPollingManager.getDesiredGarageDoorState(getId());
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollingManager.getPollingGarageDoorIds();
    }

    @Override
    public int getPresentableType() {
        // Returns 1, the same type the reader, shade and thermostat presentables return.
        return 1;
    }

    @Override
    public boolean supportsRemoteControl() {
        // Remote control support is read from the garage door item.
        return mItem.supportsRemoteControl();
    }
}
