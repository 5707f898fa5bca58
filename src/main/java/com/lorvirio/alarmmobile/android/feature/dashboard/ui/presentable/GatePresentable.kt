/*
 * Presents a gate as an open/close device. The constructor unpacks PresentableParams into the base
 * class: write permission, the click, long-click and dialog behaviors, resources, and the checked
 * and editable flags. The overrides send desired-state and polling-id lookups to the gate-specific
 * entries of the shared UberPollingManager.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection

class GatePresentable(
    id: Int,
    uberPollingManager: UberPollingManager,
    private val item: GateItem,
    params: PresentableParams
) :
    OpenCloseDevicePresentable<GateItem, BaseResourcesCollection<*>>(
        id, params.hasWritePermission(), params.onClickBehavior, params.onLongClickBehavior,
        params.onDialogFinishedBehavior, uberPollingManager, item,
        params.resources,
        params.isChecked, params.isEditable
    ) {
    /**
     * The nullable result comes straight from the polling manager's gate lookup, keyed by this
     * presentable's id.
     */
    override fun getDesiredState(): Int? = mUberPollingManager.getDesiredGateState(id)

    override fun getPollingIds(): Set<Int> = mUberPollingManager.pollingGateIds

    override val presentableType: Int
        get() = 1

    /**
     * Read from the item once at construction, so later changes to that GateItem's flag are not
     * reflected here.
     */
    var supportsRemoteClose: Boolean = item.supportsRemoteClose
        private set
}
