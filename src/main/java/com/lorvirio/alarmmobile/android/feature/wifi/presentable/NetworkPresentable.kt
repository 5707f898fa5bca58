package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.model.NetworkItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The [Presentable] implementation for an IQ Router 2 network.
 *
 * @param networkItem the network item to display.
 * @param uberPollingManager the [UberPollingManager] for polling
 */
class NetworkPresentable(
    id: Int,
    networkItem: NetworkItem,
    uberPollingManager: UberPollingManager,
    params: PresentableParams
) : MultiStateItemPresentable<NetworkItem, BaseResourcesCollection<ResTuple>>(
    id, params.hasWritePermission(), params.onClickBehavior, params.onLongClickBehavior,
    params.onDialogFinishedBehavior, uberPollingManager, networkItem, params.resources,
    params.isEditable()
), WifiCardPresentable {

    /**
     * This network's group
     */
    val networkGroup: Int = item.networkGroup

    /**
     * If this network is currently disabled
     */
    val isDisabled: Boolean = item.isDisabled

    /**
     * The number of online devices in the network
     */
    var numOnline: Int = item.numConnected

    /**
     * Boolean compareTo gives 1 for an enabled network (true vs false) and 0 for a disabled one
     * (false vs false), so this is never null.
     */
    override fun getDesiredState(): Int? = !isDisabled compareTo false

    /**
     * A new empty set on each call, so a network contributes no polling ids.
     */
    override fun getPollingIds(): Set<Int> = LinkedHashSet()

    /**
     * Networks and profiles both report type 0.
     */
    override val presentableType = 0

    /**
     * The unique identifier of this object.
     */
    override val identifier = this.id
}
