/*
 * Drives the dashboard switch card. It shows at most five switches, built from the cached
 * dashboard response on refresh or from a polled switch-list response. On a button click it marks
 * the clicked item's on/off choice in the list first and redraws that row. It then logs the event,
 * sends the command through the client and shows a confirmation. The index of each item in
 * switchPresentableList is also its row position in the view, so both must stay in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClientImpl
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.utils.SwitchesAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CardSwitchPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val presentableItemMapper: SwitchItemMapper,
    private val pollingSwitchesMapper: PollingSwitchesMapper,
    private val switchesAnalyticsLogger: SwitchesAnalyticsLogger = SwitchesAnalyticsLogger(
        application.context, SwitchesAnalyticsLogger.EventLocation.DASHBOARD
    )
) : AlarmPresenterImpl<CardSwitchView, SwitchClient>(application, msaManager), CardSwitchPresenter {

    /**
     * Is replaced as a whole on every update and is never longer than five items; onButtonClicked
     * looks items up here by switch id.
     */
    private var switchPresentableList: MutableList<SwitchItemPresentable> = arrayListOf()

    /**
     * Passes this presenter to the client as its third argument, together with the application's
     * request processor.
     */
    override fun createClient(): SwitchClient {
        return SwitchClientImpl(
            mAlarmApplication, mAlarmApplication.requestProcessor, this
        )
    }

    override fun onButtonClicked(switchId: Int, buttonType: SwitchButtonType) {
        view?.showSendingCommand()
        // Is -1 when the id is not among the items currently held, for example one outside the
        // first five.
        val clickedSwitchItemIndex = switchPresentableList.indexOfFirst { it.switchId == switchId }
        // 3 turns the switch on, 2 turns it off
        val command: Int
        if (clickedSwitchItemIndex != -1) {
            // Sets the chosen button before the request is sent, so the row shows the selection
            // without waiting for a reply.
            switchPresentableList[clickedSwitchItemIndex].buttonsGroup = getSwitchButtonsGroup(buttonType)
            view?.updateSwitch(clickedSwitchItemIndex, switchPresentableList[clickedSwitchItemIndex])
            switchesAnalyticsLogger.logButtonEvent(buttonType)
            command = if (buttonType == SwitchButtonType.ON) 3 else 2
        } else {
            // Only logs a warning here; the command is still sent below with the same ON-to-3,
            // otherwise-2 rule.
            BaseLogger.w("Clicked switch (ID:$switchId, button:$buttonType) was not found in list!")
            command = if (buttonType == SwitchButtonType.ON) 3 else 2
        }

        // Sends one switch id as a single-element list for the currently selected customer.
        client?.sendTurnOnOffSwitchRequest(mAlarmApplication.selectedCustomerId, command, listOf(switchId))
        // A confirmation needs the switch name from the list, so none is shown when the item was
        // not found.
        if (clickedSwitchItemIndex != -1) {
            view?.confirmCommand(mAlarmApplication.context.getString(if (command == 3) {
                R.string.switch_turn_on_command
            } else {
                R.string.switch_turn_off_command
            }, switchPresentableList[clickedSwitchItemIndex].switchName))
        }
    }

    /**
     * Matches every SwitchButtonType value, so adding a new button type stops this from compiling
     * until it is mapped.
     */
    private fun getSwitchButtonsGroup(type: SwitchButtonType): SwitchOnOffButtonsGroup {
        return when (type) {
            SwitchButtonType.ON -> SwitchOnOffButtonsGroup.OnSelected
            SwitchButtonType.OFF -> SwitchOnOffButtonsGroup.OffSelected
        }
    }

    override fun onSeeAllClicked() {
        switchesAnalyticsLogger.logSeeAllClickedEvent()
        view?.navigateToSwitchesScreen()
    }

    /**
     * Reads from the cached dashboard response, not the network; with no cached response, or one
     * of another type, the card becomes empty and hides see-all.
     */
    override fun doRefreshCalled() {
        updateSwitches(getSwitchesList())
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        switchesAnalyticsLogger.logPollingStarted()
    }

    /**
     * Lets the base class handle every response first; only switch-list responses change the card,
     * and all other types are ignored here.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        (response as? GetSwitchesListResponse)?.let {
            updateSwitches(it.switchesList)
        }
    }

    /**
     * Each switch goes through the polling mapper and then the presentable mapper. For example, 7
     * switches give 5 rows with see-all shown; 5 switches give 5 rows with see-all hidden.
     */
    private fun updateSwitches(list: ArrayList<SwitchItem>) {
        switchPresentableList = list
            .take(5)
            .map(pollingSwitchesMapper::invoke)
            .map(presentableItemMapper::invoke)
            .toMutableList()

        if (list.size > 5) {
            view?.displayShowAll()
        } else {
            view?.hideShowAll()
        }
        view?.updateSwitchesList(switchPresentableList)
    }

    /**
     * The safe cast and the empty fallback mean this never returns null.
     */
    private fun getSwitchesList(): ArrayList<SwitchItem> {
        return (mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java) as? GetDashboardResponse)?.switchItems ?: arrayListOf()
    }

    companion object
}
