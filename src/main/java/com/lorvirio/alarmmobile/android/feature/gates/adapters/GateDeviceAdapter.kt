/*
 * Scene-editing adapter for gate actions. For each row it looks the gate up by deviceId in the
 * cached GetGatesListResponse and uses the gate's supportsRemoteClose flag to choose between the
 * open/close pair and the centered open button. A tapped button's state from
 * GateDeviceAdapterHelper is written into the row's SimpleAction. The same cache lookup runs again
 * on every bind and every comparison, so both follow the latest cached response.
 */
package com.lorvirio.alarmmobile.android.feature.gates.adapters

import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.gates.ui.view.holder.GateViewHolder
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseAction
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction

import java.util.ArrayList
import java.util.HashMap

class GateDeviceAdapter(
    alarmApplication: AlarmApplication,
    selectedDevices: HashMap<Int, BaseAction>,
    allDevicesAsActions: ArrayList<SimpleAction>
) : ScenesEditDeviceAdapter<SimpleAction>(alarmApplication, selectedDevices, allDevicesAsActions) {
    /**
     * These are indexes into the helper's arrays. The centered button is 2 here, while
     * ButtonPosition in GateButtonsAdapter uses 1.
     */
    private val OPEN_BUTTON_INDEX = 0
    private val OPEN_BUTTON_CENTERED_INDEX = 2

    override fun createViewHolder(itemLayout: LinearLayout): ScenesViewHolder {
        return GateViewHolder(itemLayout)
    }

    override fun onBindScenesViewHolder(
        holder: ScenesViewHolder,
        position: Int
    ) {
        // The cast depends on createViewHolder below; a holder of any other type would throw
        // ClassCastException.
        val gateViewHolder = holder as GateViewHolder

        val gatesCachedResponse = mAlarmApplication.getCachedResponse(
            GetGatesListResponse::class.java
        )
        val selectedDevice = if (gatesCachedResponse == null) null else gatesCachedResponse.getGateItemFromId(
            mItems.get(position).deviceId
        )

        // When nothing is cached, or the gate id is not in the cache, the method returns before
        // initCard, so the row is left uninitialised.
        if (selectedDevice == null) {
            return
        } else if (!selectedDevice.supportsRemoteClose) {
            gateViewHolder.openButton.visibility = View.GONE
            gateViewHolder.divider.visibility = View.GONE
            gateViewHolder.closeButton.visibility = View.GONE
        } else {
            gateViewHolder.openButtonCentered.visibility = View.GONE
        }
        super.initCard(holder, mItems.get(position).deviceName, position)
    }

    override fun updateAction(buttonIndex: Int, holder: ScenesViewHolder, itemIndex: Int) {
        // The chosen button's state from the helper table is stored directly. With
        // GateDeviceAdapterHelper, index 0 gives 3, 1 gives 2 and 2 gives 3.
        mItems.get(itemIndex).desiredOpenCloseStatus = mHelper.getButtonDeviceStates()[buttonIndex]
    }

    /**
     * Indexes 0 and 2 both map to state 3, so the supportsRemoteClose clauses decide which one
     * counts as selected. Example: a gate without remote close whose desired status is 3 returns
     * true for index 2 and false for index 0. An uncached gate always returns false.
     */
    override fun desiredStateEqualsCurrentState(buttonIndex: Int, itemIndex: Int): Boolean {
        val gateItem = mItems.get(itemIndex)
        val gatesCachedResponse = mAlarmApplication.getCachedResponse(
            GetGatesListResponse::class.java
        )
        val selectedDevice = if (gatesCachedResponse == null) null else gatesCachedResponse.getGateItemFromId(
            mItems.get(itemIndex).deviceId
        )

        return if (selectedDevice == null) {
            false
        } else {
            (buttonIndex != OPEN_BUTTON_INDEX || selectedDevice.supportsRemoteClose)
            && (buttonIndex != OPEN_BUTTON_CENTERED_INDEX || !selectedDevice.supportsRemoteClose)
            && gateItem.desiredOpenCloseStatus == mHelper.getButtonDeviceStates()[buttonIndex]
        }
    }

    /**
     * A new helper is returned on each call.
     */
    override fun getAdapterHelper(): ScenesEditDeviceAdapterHelper {
        return GateDeviceAdapterHelper()
    }
}
