/*
 * Shows the selected customer's switches and sends on/off commands for them. Switch data comes
 * from the cached GetSwitchesListResponse on resume and refresh, or from a fresh response passed
 * to onUpdate. Each item goes through the polling mapper and then the sectioned mapper, and the
 * result is kept as shared state that the click handler edits in place. A click changes button
 * states, keeps the item with id -1 in step with the others, redraws the view and sends one
 * request with every affected id.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClientImpl
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedWithAllDevicesSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.utils.SwitchesAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Presenter for the switch feature, handles retrieving and updating the list of
 * switches from the api.
 */
class SwitchPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val allDevicesSectionedMapper: SectionedWithAllDevicesSwitchesMapper,
    private val pollingSwitchesMapper: PollingSwitchesMapper,
    private val switchesAnalyticsLogger: SwitchesAnalyticsLogger = SwitchesAnalyticsLogger(application.context, SwitchesAnalyticsLogger.EventLocation.FEATURE_SCREEN)
) : AlarmPresenterImpl<SwitchView, SwitchClient>(application, msaManager), SwitchPresenter {

    /**
     * Set only in updateSwitches, and onButtonClicked reads it, so a click before the first
     * resume, refresh or update would throw UninitializedPropertyAccessException.
     */
    private lateinit var sectionedSwitchesPresentable: SectionedSwitchesPresentable
    private var switchesList: ArrayList<SwitchItem> = arrayListOf()

    override fun createClient(): SwitchClient {
        return SwitchClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onButtonClicked(switchId: Int, buttonType: SwitchButtonType) {
        view?.showSendingCommand()
        val command: Int
        // Button states are changed on these objects directly, so the redraw below shows them
        // without rebuilding the presentable.
        val listToUpdate = sectionedSwitchesPresentable.switchItems
        val updatedItem: SwitchItemPresentable? = listToUpdate.find { item -> item.switchId == switchId }
        if (updatedItem != null) {
            val switchIds: ArrayList<Int> = arrayListOf()
            val onOffGroup: SwitchOnOffButtonsGroup
            // Command type sent to the server: 3 turns switches on, 2 turns them off
            if (buttonType == SwitchButtonType.ON) {
                command = 3
                onOffGroup = SwitchOnOffButtonsGroup.OnSelected
            } else {
                command = 2
                onOffGroup = SwitchOnOffButtonsGroup.OffSelected
            }
            updatedItem.buttonsGroup = onOffGroup
            val isAllDevicesItem = isAllDevicesItem(updatedItem)
            // The item with id -1 controls all devices. It sets every item's buttons and sends
            // every other id, logging one event per id. For example, with ids -1, 5 and 7 and ON
            // pressed, command 3 is sent with [5, 7] and two events are logged.
            if (isAllDevicesItem) {
                listToUpdate.forEach { element -> element.buttonsGroup = onOffGroup }
                listToUpdate.filter { !isAllDevicesItem(it) }.map { it.switchId }.forEach {
                        id -> switchesAnalyticsLogger.logButtonEvent(buttonType); switchIds.add(id) }
            } else {
                // This runs after the clicked item's buttons have changed, so the all-devices
                // item's state reflects the new value.
                updateAllDevicesButtons(listToUpdate)
                switchIds.add(updatedItem.switchId)
                switchesAnalyticsLogger.logButtonEvent(buttonType)
            }
            // The view shows the new state before the server answers.
            view?.updateSwitchesList(sectionedSwitchesPresentable)
            client?.sendTurnOnOffSwitchRequest(
                    mAlarmApplication.selectedCustomerId,
                    command,
                    switchIds
            )
            val switchCommandResId = if (command == 3) R.string.switch_turn_on_command else R.string.switch_turn_off_command
            // For the all-devices item, the message uses that item's own name.
            view?.confirmCommand(mAlarmApplication.context.getString(switchCommandResId, updatedItem.switchName))
        } else {
            BaseLogger.w("Clicked switch (ID:$switchId, button:$buttonType) was not found in list!")
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Other response types get only the base handling.
        if (response is GetSwitchesListResponse) {
            updateSwitches(response.switchesList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only cached data is shown here, and no request is sent.
        updateSwitches(getSwitchesList())
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        switchesAnalyticsLogger.logPollingStarted()
    }

    private fun updateSwitches(listServer: ArrayList<SwitchItem>) {

        // Replaces the previous list. Because the presentable built below is also new, button
        // edits made by clicks are replaced by the server data.
        this.switchesList = listServer.mapTo(ArrayList(listServer.size),
                { switch: SwitchItem -> pollingSwitchesMapper(switch) })

        sectionedSwitchesPresentable = allDevicesSectionedMapper(switchesList)

        view?.updateSwitchesList(sectionedSwitchesPresentable)
        // The mapped list has the same size as listServer, so checking the raw list gives the same
        // answer.
        if (listServer.isNotEmpty()) {
            view?.showItems()
        } else {
            view?.showNoItems()
        }
        view?.stopRefreshing()
    }

    override fun doRefreshCalled() {
        updateSwitches(getSwitchesList())
        // Cached data appears at once. The server's answer then arrives through onUpdate and
        // redraws the list.
        client?.doSwitchesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Updates the 'all devices' item's buttons to match all other items.
     */
    private fun updateAllDevicesButtons(listData: List<SwitchItemPresentable>) {
        val allDevicesItem = listData.find { isAllDevicesItem(it) }
        if (allDevicesItem != null) {
            val otherDevices = listData.filter { !isAllDevicesItem(it) }
            // For example, if the others are On, On and On, the result is OnSelected. If they are
            // Off and On, it is NoneSelected. With no other items, all() is true, so the result is
            // OnSelected.
            allDevicesItem.buttonsGroup = if (otherDevices.all { it.buttonsGroup == SwitchOnOffButtonsGroup.OnSelected })
                SwitchOnOffButtonsGroup.OnSelected else if (otherDevices.all { it.buttonsGroup == SwitchOnOffButtonsGroup.OffSelected })
                SwitchOnOffButtonsGroup.OffSelected else SwitchOnOffButtonsGroup.NoneSelected
        }
    }

    private fun getSwitchesList(): ArrayList<SwitchItem> {
        // If there is no cached response or no list, this returns an empty list, and
        // updateSwitches then shows the no-items state.
        return mAlarmApplication.getCachedResponse(GetSwitchesListResponse::class.java)?.switchesList?:ArrayList()
    }

    /**
     * The id -1 marks the all-devices entry, both when fanning out a click and when computing its
     * summary state.
     */
    private fun isAllDevicesItem(item: SwitchItemPresentable) = item.switchId == -1
}
