/*
 * Shows an access-control reader on the dashboard, built the same way as the garage door:
 * PresentableParams fill the OpenCloseDevicePresentable constructor, and UberPollingManager
 * supplies the polling reader ids and a reader's commanded state. It does not override
 * supportsRemoteControl, so it keeps whatever the base class returns.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

import java.util.Set;

public class ReaderPresentable extends OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection> {
    public ReaderPresentable(int id, UberPollingManager uberPollingManager, ReaderItem item, PresentableParams presentableParams) {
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
        // Looked up by the reader item's id, which the base class stores, while the constructor's
        // id argument goes to the base as a customer id.
        return mUberPollingManager.getDesiredReaderState(getId());
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollingManager.getPollingReaderIds();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }
}
