/*
 * Presents a water sensor as a multi-state dashboard item that is never polled: it has no polling
 * ids and its desired state mirrors its status. A malfunction replaces the item's status with code
 * 13, and the resulting code maps to a water status order that decides issue detection.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * See [MultiStateItemPresentable]
 */
class WaterSensorPresentable(
    id: Int,
    uberPollingManager: UberPollingManager,
    item: WaterSensorItem,
    params: PresentableParams
) :
    MultiStateItemPresentable<WaterSensorItem, BaseResourcesCollection<ResTuple>>(
        id,
        params.hasWritePermission(),
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        uberPollingManager,
        item,
        params.resources,
        params.isEditable
    ), WaterStatusDevicePresentable {

    /**
     * Mirroring the status leaves no pending change, as there is no polling.
     */
    override fun getDesiredState() = deviceStatus

    override fun getPollingIds() = setOf<Int>()

    // 13 is the malfunction status
    override fun getDeviceStatus() = if (isInMalfunction) 13 else mItem.itemStatus

    /**
     * Enums compare by declaration order, so whether unknown, dry or malfunction count as issues
     * depends on where they sit relative to SENSOR_ACTIVATED.
     */
    override fun isInIssueStatus() = statusOrder <= WaterStatusOrderEnum.SENSOR_ACTIVATED

    /**
     * Only code 0 counts as unknown. An unmapped code such as 1 gets the generic UNKNOWN order but
     * is not reported as unknown.
     */
    override fun isInUnknownStatus() = deviceStatus == 0

    // Status codes: 0 unknown, 2 dry, 3 activated, 13 malfunction
    override fun getStatusOrder() = when (deviceStatus) {
        0 -> WaterStatusOrderEnum.SENSOR_UNKNOWN
        2 -> WaterStatusOrderEnum.SENSOR_DRY
        3 -> WaterStatusOrderEnum.SENSOR_ACTIVATED
        // This case is reached only through the malfunction override, unless the item itself
        // reports 13.
        13 -> WaterStatusOrderEnum.SENSOR_MALFUNCTION
        else -> WaterStatusOrderEnum.UNKNOWN
    }

    override val presentableType = 1
}
