/*
 * Presents a sump pump as a multi-state dashboard item whose status is the item's alert status
 * code. That code maps to a water status order, and issue detection compares the order against the
 * possible-issue entry. The pump is never polled: it reports no polling ids and its desired state
 * mirrors its current status.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * See [MultiStateItemPresentable].
 */
class SumpPumpPresentable(
    id: Int,
    uberPollingManager: UberPollingManager,
    item: SumpPumpItem,
    params: PresentableParams
) :
    MultiStateItemPresentable<SumpPumpItem, BaseResourcesCollection<ResTuple>>(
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

    override fun getDeviceStatus() = item.sumpPumpAlertStatus

    /**
     * Because the desired state equals the current status, there is never a pending change to wait
     * for.
     */
    override fun getDesiredState() = deviceStatus

    override fun getPollingIds() = setOf<Int>()

    /**
     * Enums compare by declaration order, so any order declared at or before the possible-issue
     * entry counts as an issue.
     */
    override fun isInIssueStatus() = statusOrder <= WaterStatusOrderEnum.SUMP_PUMP_POSSIBLE_ISSUE

    /**
     * Only code 0 counts as unknown here. An unmapped code such as 7 gets the generic UNKNOWN
     * order but is not reported as an unknown status.
     */
    override fun isInUnknownStatus() = deviceStatus == UNKNOWN_STATUS

    // Maps the sump pump alert status code to its status order
    override fun getStatusOrder() = when(deviceStatus) {
        // Any code outside 0 to 6 falls through to the generic UNKNOWN order, not the sump pump
        // one.
        UNKNOWN_STATUS -> WaterStatusOrderEnum.SUMP_PUMP_UNKNOWN
        1 -> WaterStatusOrderEnum.SUMP_PUMP_IDLE
        2 -> WaterStatusOrderEnum.SUMP_PUMP_NORMAL_OPERATION
        3 -> WaterStatusOrderEnum.SUMP_PUMP_POSSIBLE_ISSUE
        4 -> WaterStatusOrderEnum.SUMP_PUMP_PUMP_IN_MALFUNCTION
        5 -> WaterStatusOrderEnum.SUMP_PUMP_PUMP_NOT_RUNNING
        6 -> WaterStatusOrderEnum.SUMP_PUMP_OFFLINE
        else -> WaterStatusOrderEnum.UNKNOWN
    }

    override val presentableType = 1

    companion object {
        private const val UNKNOWN_STATUS = 0
    }
}
