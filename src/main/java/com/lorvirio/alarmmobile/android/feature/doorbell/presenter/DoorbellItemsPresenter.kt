/*
 * Declares the contract a doorbell presenter must meet on top of AlarmPresenter, binding it to a
 * DoorbellItemsView and a DoorbellItemsClient. Its methods are entry points for dialog and popup
 * button presses, navigation clicks and intercom session events. It holds no state and leaves
 * behaviour and call order to implementations.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.presenter

import com.lorvirio.alarmmobile.android.feature.doorbell.client.DoorbellItemsClient
import com.lorvirio.alarmmobile.android.feature.doorbell.view.DoorbellItemsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface DoorbellItemsPresenter : AlarmPresenter<DoorbellItemsView, DoorbellItemsClient> {
    fun onPopupButtonClicked(buttonId: Int, popupId: Int)
    fun onTurnLightsOnClickedForLightsDialog(lightIds: ArrayList<Int>)
    fun onTurnLightsOffClickedForLightsDialog(lightIds: ArrayList<Int>)
    fun onUnlockClickedForReadersDialog(readerIds: ArrayList<Int>)
    fun onBuzzOpenClickedForReadersDialog(readerId: Int)
    fun onLockClickedForReadersDialog(readerIds: ArrayList<Int>)
    fun onOpenGarageDoorsClickedForGarageDoorsDialog(garageDoorIds: ArrayList<Int>)
    fun onCloseGarageDoorsClickedForGarageDoorsDialog(garageDoorIds: ArrayList<Int>)
    fun onLockLocksClickedForLocksDialog(lockIds: ArrayList<Int>)
    fun onUnlockLocksClickedForLocksDialog(lockIds: ArrayList<Int>)
    fun onArmAwayClickedForArmingDialog(partitionIds: ArrayList<Int>)
    fun onArmStayClickedForArmingDialog(partitionIds: ArrayList<Int>)
    fun onDisarmClickedForArmingDialog(partitionIds: ArrayList<Int>)
    /**
     * This method and disarmThenOpenTheSelectedItems both take an integer action, the item ids and
     * an isOpen flag; the second also takes partition ids.
     */
    fun openTheSelectedItems(action: Int, itemIds: ArrayList<Int>, isOpen: Boolean)
    fun disarmThenOpenTheSelectedItems(partitionIds: ArrayList<Int>, action: Int, itemIds: ArrayList<Int>, isOpen: Boolean)
    fun onOpenSettingsClicked()
    fun onSystemOverviewClicked()
    fun onIntercomBuzzOpenClickedForReadersDialog(readerId: Int)
    fun updateDoorbellAssociatedItems()
    fun onShowingCallButtons()
    fun onSIPStreamStop(id: Int, openCloseAction: String)
    /**
     * Only this intercom callback carries an isFirstLoadOfIntercom flag, while bmxDidFinished
     * takes no arguments.
     */
    fun bmxDidRegister(id: Int, openCloseAction: String, isFirstLoadOfIntercom: Boolean)
    fun bmxDidCompleteInvitation(id: Int, openCloseAction: String)
    fun bmxDidFinished()
}
