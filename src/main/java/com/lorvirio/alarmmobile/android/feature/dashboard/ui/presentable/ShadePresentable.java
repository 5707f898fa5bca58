/*
 * Shows a window shade on the dashboard. The PresentableParams fields fill the
 * OpenCloseDevicePresentable constructor, and UberPollingManager reports which shades are polling
 * and the state a shade was commanded to. The base class shows that state in place of the item's
 * status while the shade polls.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

import java.util.Set;

public class ShadePresentable extends OpenCloseDevicePresentable<ShadeItem, BaseResourcesCollection> {
    public ShadePresentable(int id, UberPollingManager uberPollingManager, ShadeItem item, PresentableParams presentableParams) {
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
        return mUberPollingManager.getDesiredShadeState(getId());
    }

    @Override
    public Set<Integer> getPollingIds() {
        // These ids are compared with the shade item's id returned by getId().
        return mUberPollingManager.getPollingShadesIds();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public boolean supportsRemoteControl() {
        // Read from the shade item's getSupportsRemoteControl, whereas the garage door reads its
        // item's supportsRemoteControl.
        return mItem.getSupportsRemoteControl();
    }

}
