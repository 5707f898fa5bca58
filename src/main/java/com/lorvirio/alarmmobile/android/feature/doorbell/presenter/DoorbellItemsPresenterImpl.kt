/*
 * Drives the doorbell call screen's shortcut buttons for lights, locks, garage doors,
 * access-control readers, intercom readers and security partitions, each keyed by an integer type
 * code (18, 21, 28, 36, 73, 108). Server responses arrive through onUpdate and are copied into
 * companion-object lists shared by every presenter instance. Each refreshed type is then reduced
 * to one button state, taken from pending polling targets or from the items' own statuses. Dialog
 * actions pass a selection check and, for opening or unlocking, an armed-partition check before a
 * request goes to the client. The state sent for each item is remembered, so a later response that
 * reaches it raises a one-time toast.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.doorbell.client.DoorbellItemsClient
import com.lorvirio.alarmmobile.android.feature.doorbell.client.DoorbellItemsClientImpl
import com.lorvirio.alarmmobile.android.feature.doorbell.view.DoorbellItemsView
import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.feature.doorbell.wrapper.DoorbellLightState
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

import kotlin.Pair
import kotlin.Triple

/**
 * Receives view callbacks and client responses. uberPollingManager supplies the desired states of
 * items still being polled, and intercomAnalyticsLogger is used only when the intercom buzz-open
 * button is pressed.
 */
class DoorbellItemsPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager,
                                 private val uberPollingManager: UberPollingManager,
                                 private val intercomAnalyticsLogger: IntercomAnalyticsLogger)
    : AlarmPresenterImpl<DoorbellItemsView, DoorbellItemsClient>(application, msaManager), DoorbellItemsPresenter {

    override fun createClient(): DoorbellItemsClient {
        return DoorbellItemsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * super.onUpdate runs first, and only then is the response routed to its handler. Each
     * single-type response refreshes just that type's list and button, and response types not
     * listed here change no item state.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, responseParam: Bundle?) {
        super.onUpdate(response, responseParam)
        when (response) {
            is GetLightsListResponse -> handleLightsResponse(response.lightsList)
            is GetButterflyMXReadersListResponse -> handleIntercomReadersResponse(response.readerItems)
            is GetReadersListResponse -> handleReadersResponse(response.readerItems)
            is GetGarageDoorsListResponse -> handleGarageDoorsResponse(response.garageDoorsList)
            is GetLocksListResponse -> handleLocksResponse(response.locksList)
            is GetSecuritySystemListResponse -> handlePartitionsResponse(response.armingStateItems)
            is GetDoorbellAssociatedItemsResponse -> {
                // The combined response refreshes all six types in one pass. It is the only branch
                // that may reveal the system button, and then only once call buttons are showing.
                handleLightsResponse(response.lightItemList)
                handleReadersResponse(response.readerItemList)
                handleGarageDoorsResponse(response.garageDoorItemList)
                handleLocksResponse(response.lockItemList)
                handlePartitionsResponse(response.armingStateItemList)
                handleIntercomReadersResponse(response.butterflyMXReaderItemList)

                showActionsButton()
            }

        }

        // Runs after every response, including ones that match no branch above.
        view?.closeToggleableFabIfNeeded()
    }

    /**
     * This gate lets the system button appear only after both the call buttons are shown and a
     * combined response has arrived. Whichever of the two happens second shows the button.
     */
    private var callButtonsShown = false

    override fun onShowingCallButtons() {
        callButtonsShown = true
        showActionsButton()
    }

    /**
     * Permissions are pushed to the view before visibility is decided, so buttons never appear
     * with stale permission flags. The button is shown when at least one type currently has items
     * in types.
     */
    private fun showActionsButton() {
        if (callButtonsShown) {
            updateCustomerPermissions()
            view?.shouldShowSystemButton(types.isNotEmpty())
        }
    }

    /**
     * Re-renders the button of every type that currently has items, in the order in which those
     * types were first added to types.
     */
    override fun onSystemOverviewClicked() {
        types.forEach {
            updateViewWithStatusForItem(it)
        }
    }

    /**
     * Codes outside the six listed do nothing. The dialog receives the live shared list for the
     * type, not a copy, so later responses that refill the list also change what the dialog holds.
     */
    override fun onPopupButtonClicked(type: Int, itemId: Int) {
        when (type) {
            18 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("System")
                view?.showDoorbellDialog(partitions, type, itemId) }
            21 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Locks")
                view?.showDoorbellDialog(locks, type, itemId) }
            28 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lights")
                view?.showDoorbellDialog(lights, type, itemId) }
            36 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Garage_Door")
                view?.showDoorbellDialog(garageDoors, type, itemId) }
            73 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Access_Control")
                view?.showDoorbellDialog(readers, type, itemId) }
            108 -> {
                ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("BMX")
                view?.showDoorbellDialog(intercomReaders, type, itemId) }
        }
    }

    /**
     * Lights keep no sent-command map and raise no toast. Their pending state is written into the
     * LightItem itself by updateLightsSentCommands.
     */
    private fun handleLightsResponse(itemList: java.util.ArrayList<LightItem>) {
        setLights(itemList)
        if (lights.isNotEmpty()) {
            updateViewWithStatusForItem(28)
        }
    }

    /**
     * For each reader, a remembered command equal to the reported readerStatus means the change
     * took effect. For example, if readerCommands holds 5→3 and reader 5 reports 3, a toast is
     * shown and the entry is dropped, so it fires once per command.
     */
    private fun handleReadersResponse(itemList: java.util.ArrayList<ReaderItem>) {
        setReaders(itemList)
        if (readers.isNotEmpty()) {
            readers.forEach {
                val commandSent = readerCommands[it.itemId]

                if (commandSent != null && commandSent == it.readerStatus) {
                    view?.showItemChangedToast(73, it.itemName, it.itemStatus)
                    readerCommands.remove(it.itemId)
                }

            }
            // Called only when readers is non-empty. An empty response has already removed 73 from
            // types in setReaders, but no hide call is made from this path.
            updateViewWithStatusForItem(73)
        }
    }

    /**
     * Same confirm-and-toast pattern as readers, matching garageDoorStatus against
     * garageDoorCommands.
     */
    private fun handleGarageDoorsResponse(itemList: java.util.ArrayList<GarageDoorItem>) {
        setGarageDoors(itemList)
        if (garageDoors.isNotEmpty()) {
            garageDoors.forEach {
                val commandSent = garageDoorCommands[it.itemId]

                if (commandSent != null && commandSent == it.garageDoorStatus) {
                    view?.showItemChangedToast(36, it.itemName, it.itemStatus)
                    garageDoorCommands.remove(it.itemId)
                }

            }
            updateViewWithStatusForItem(36)
        }
    }

    /**
     * Same confirm-and-toast pattern, matching lockStatus against lockCommands.
     */
    private fun handleLocksResponse(itemList: java.util.ArrayList<LockItem>) {
        setLocks(itemList)
        if (locks.isNotEmpty()) {
            locks.forEach {
                val commandSent = lockCommands[it.itemId]

                if (commandSent != null && commandSent == it.lockStatus) {
                    view?.showItemChangedToast(21, it.itemName, it.itemStatus)
                    lockCommands.remove(it.itemId)
                }
            }
            updateViewWithStatusForItem(21)
        }
    }

    private fun handlePartitionsResponse(itemList: java.util.ArrayList<ArmingStateItem>) {
        setPartitions(itemList)

        if (partitions.isNotEmpty()) {
            partitions.forEach {
                // With no entry for this id the lookup yields null, which never equals a non-null
                // armingState, so no toast is shown.
                if (partitionCommands[it.itemId] == it.armingState) {
                    view?.showItemChangedToast(18, it.itemName, it.itemStatus)
                    partitionCommands.remove(it.itemId)
                }
            }
            updateViewWithStatusForItem(18)
        }
    }

    /**
     * Same confirm-and-toast pattern for intercom readers, matching readerStatus against
     * intercomReaderCommands.
     */
    private fun handleIntercomReadersResponse(butterflyMXReaderItemList: ArrayList<ReaderItem>) {
        setIntercomReaders(butterflyMXReaderItemList)

        if (intercomReaders.isNotEmpty()) {
            intercomReaders.forEach {
                val commandSent = intercomReaderCommands[it.itemId]

                if(commandSent != null && commandSent == it.readerStatus) {
                    view?.showItemChangedToast(108, it.itemName, it.itemStatus)
                    intercomReaderCommands.remove(it.itemId)
                }
            }

            updateViewWithStatusForItem(108)
        }
    }

    override fun updateDoorbellAssociatedItems() {
        client?.sendGetDoorbellItemsRequest()
    }

    /**
     * Across these dialog handlers state 3 is used for on, unlock and open, and state 2 for off,
     * lock and close.
     */
    override fun onTurnLightsOnClickedForLightsDialog(lightIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lights_On")
        sendRequestForLights(lightIds, 3)
    }

    override fun onTurnLightsOffClickedForLightsDialog(lightIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lights_Off")
        sendRequestForLights(lightIds, 2)
    }

    /**
     * Buzz-open passes wantsUnlock = true, so if the armed dialog later leads to
     * disarmThenOpenTheSelectedItems, the buzz-open path is taken rather than a plain unlock.
     */
    override fun onBuzzOpenClickedForReadersDialog(itemId: Int) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Buzz_Open")
        if (allPartitionsDisarmed(73, arrayListOf(itemId), true)) {
            sendBuzzOpenRequestForPartition(itemId)
        }
    }

    override fun onUnlockClickedForReadersDialog(readerIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("AC_Unlock")
        // Unlock, open and buzz-open first check for armed partitions. Locking, closing, lights
        // and arming skip that check.
        if (allPartitionsDisarmed(73, readerIds, false)) {
            sendRequestForReaders(readerIds, 3)
        }
    }

    override fun onLockClickedForReadersDialog(readerIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("AC_Lock")
        sendRequestForReaders(readerIds, 2)
    }

    override fun onOpenGarageDoorsClickedForGarageDoorsDialog(garageDoorIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Garage_Open")
        if (allPartitionsDisarmed(36, garageDoorIds, false)) {
            sendRequestForGarageDoors(garageDoorIds, 3)
        }
    }

    override fun onCloseGarageDoorsClickedForGarageDoorsDialog(garageDoorIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Garage_Close")
        sendRequestForGarageDoors(garageDoorIds, 2)
    }

    override fun onLockLocksClickedForLocksDialog(lockIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lock")
        sendRequestForLocks(lockIds, 2)
    }

    override fun onUnlockLocksClickedForLocksDialog(lockIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Unlock")
        if (allPartitionsDisarmed(21, lockIds, false)) {
            sendRequestForLocks(lockIds, 3)
        }
    }

    override fun onArmStayClickedForArmingDialog(selectedPartitionIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Arm_Stay")
        sendRequestForPartition(selectedPartitionIds, ArmingStateEnum.ARM_STAY)
    }

    override fun onArmAwayClickedForArmingDialog(selectedPartitionIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Arm_Away")
        sendRequestForPartition(selectedPartitionIds, ArmingStateEnum.ARM_AWAY)
    }

    override fun onDisarmClickedForArmingDialog(selectedPartitionIds: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Disarm")
        sendRequestForPartition(selectedPartitionIds, ArmingStateEnum.DISARM)
    }

    /**
     * The disarm request is issued before the open request, without waiting for the disarm
     * response.
     */
    override fun disarmThenOpenTheSelectedItems(selectedPartitionIds: ArrayList<Int>, type: Int, selectedIds: ArrayList<Int>, wantsUnlock:
    Boolean) {
        sendRequestForPartition(selectedPartitionIds, ArmingStateEnum.DISARM)
        openTheSelectedItems(type, selectedIds, wantsUnlock)
    }

    /**
     * Type 18 and codes not listed do nothing here. For 73 with wantsUnlock and for 108, only the
     * first id is used.
     */
    override fun openTheSelectedItems(type: Int, selectedIds: ArrayList<Int>, wantsUnlock: Boolean) {
        when (type) {
            21 -> sendRequestForLocks(selectedIds, 3)
            36 -> sendRequestForGarageDoors(selectedIds, 3)
            73 -> if (wantsUnlock) {
                // first() throws NoSuchElementException if selectedIds is empty, because this path
                // has no selection check before it.
                sendBuzzOpenRequestForPartition(selectedIds.first())
            } else {
                sendRequestForReaders(selectedIds, 3)
            }
            108 -> sendIntercomBuzzOpenRequestForPartition(selectedIds.first())
        }
    }

    /**
     * Skips both the armed-partition check and the selection check used by the other open actions.
     */
    override fun onIntercomBuzzOpenClickedForReadersDialog(itemId: Int) {
        intercomAnalyticsLogger.logBuzzOpenPressed()
        sendIntercomBuzzOpenRequestForPartition(itemId)
    }

    /**
     * A successful registration reports the call as "IsActive". A failed one logs the failure and
     * closes the screen.
     */
    override fun bmxDidRegister(readerId: Int, callGuid: String, wasSuccess: Boolean) {
        if(wasSuccess) {
            client?.sendUpdateButterflyMXCallStatusRequest(readerId, callGuid, "IsActive")
        } else {
            BaseLogger.e("Butterfly Register Operation failed.")
            view?.finishView()
        }
    }

    /**
     * This instance field is only ever set to true in this class, so once a call is accepted, no
     * "CallEnded" report is sent by this presenter.
     */
    private var bmxDidCompleteInvitation = false

    override fun bmxDidCompleteInvitation(readerId: Int, callGuid: String) {
        bmxDidCompleteInvitation = true
        client?.sendUpdateButterflyMXCallStatusRequest(readerId, callGuid, "CallAccepted") // Reports that a Call has been Accepted.
    }

    override fun bmxDidFinished() {
        view?.finishView()
    }

    override fun onSIPStreamStop(readerId: Int, callGuid: String) {
        // Report the call as ended, unless it was already reported as accepted.
        if (!bmxDidCompleteInvitation) {
            client?.sendUpdateButterflyMXCallStatusRequest(readerId, callGuid, "CallEnded")
        }
    }

    override fun onOpenSettingsClicked() {
        view?.openAppSettings()
    }

    /**
     * A partition counts as armed when its state is ARM_STAY, ARM_AWAY or ARM_NIGHT. With no
     * partitions, or none armed, the method returns true. Otherwise the view gets the armed list
     * plus the pending type, ids and wantsUnlock, so it can call disarmThenOpenTheSelectedItems
     * with them.
     */
    private fun allPartitionsDisarmed(type: Int, itemIds: ArrayList<Int>, wantsUnlock: Boolean): Boolean {
        val armedPartitions = getArmedPartitions()

        return if (armedPartitions.isEmpty()) {
            true
        } else {
            view?.showArmedPartitionsDialog(type, armedPartitions, itemIds, wantsUnlock)
            false
        }
    }

    /**
     * A null or empty selection shows the must-select dialog for the type and blocks the request.
     */
    private fun hasSelectedIds(type: Int, itemIds: ArrayList<Int>?): Boolean {
        return if (itemIds.isNullOrEmpty()) {
            view?.showMustSelectItemsDialog(type)
            false
        } else {
            true
        }
    }

    /**
     * The list passed in always holds one id, so this check always passes.
     */
    private fun sendBuzzOpenRequestForPartition(itemId: Int) {
        if (hasSelectedIds(73, arrayListOf(itemId))) {
            client?.sendReaderBuzzOpenRequest(itemId)
        }
    }

    /**
     * The pending command is recorded before the request is sent, so a response that arrives
     * quickly can already be matched against it.
     */
    private fun sendRequestForPartition(itemIds: ArrayList<Int>, state: ArmingStateEnum) {
        if (hasSelectedIds(18, itemIds)) {
            updatePartitionSentCommands(itemIds, state)
            client?.sendArmingRequest(itemIds, state)
        }
    }

    /**
     * The same record-then-send order is used for locks, garage doors and readers below.
     */
    private fun sendRequestForLocks(itemIds: ArrayList<Int>, state: Int) {
        if (hasSelectedIds(21, itemIds)) {
            updateSentCommands(itemIds, 21, state)
            client?.sendLockRequest(itemIds, state)
        }
    }

    private fun sendRequestForGarageDoors(itemIds: ArrayList<Int>, state: Int) {
        if (hasSelectedIds(36, itemIds)) {
            updateSentCommands(itemIds, 36, state)
            client?.sendGarageDoorRequest(itemIds, state)
        }
    }

    private fun sendRequestForReaders(itemIds: ArrayList<Int>, state: Int) {
        if (hasSelectedIds(73, itemIds)) {
            updateSentCommands(itemIds, 73, state)
            client?.sendReaderRequest(itemIds, state)
        }
    }

    private fun sendRequestForLights(itemIds: ArrayList<Int>, state: Int) {
        if (hasSelectedIds(28, itemIds)) {
            // Ids with no matching light in lights are dropped. The request then carries LightItem
            // objects, not ids.
            val itemList = getLightItemsForSelectedIds(itemIds)
            // Marks the selected lights optimistically before sending. Because these are the same
            // objects held in lights, getLightStatus reports the new state at once.
            updateLightsSentCommands(itemList, state)
            client?.sendLightRequest(itemList)
        }
    }

    private fun sendIntercomBuzzOpenRequestForPartition(itemId: Int) {
        client?.sendBuzzOpenButterflyMXReaderRequest(itemId)
    }

    /**
     * Returns the state each polled item is moving towards. Partitions give their enum value,
     * readers include buzz-open through AccessControlUtils, and codes not listed give 0.
     */
    private fun getDesiredStateForType(type: Int, id: Int): Int {
        return when (type) {
            18 -> uberPollingManager.getDesiredPartitionState(id).value
            21 -> uberPollingManager.getDesiredLockState(id)
            36 -> uberPollingManager.getDesiredGarageDoorState(id)
            73 -> AccessControlUtils.getDesiredReaderStateIncludingBuzzOpen(uberPollingManager, id).toInt()
            108 -> {
                // Intercom readers in the buzz-open polling set report 123, which arePollingToOpen
                // counts as an opening state.
                if(uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds().contains(id)) 123
                else uberPollingManager.getDesiredReaderState(id)
            }
            else -> 0
        }
    }

    /**
     * Type 28 and any unknown code get an empty set, so they have no polling path.
     */
    private fun getPollingIdsForType(type: Int): Set<Int> {
        return when (type) {
            18 -> uberPollingManager.getPollingPartitionIds()
            21 -> uberPollingManager.getPollingLockIds()
            36 -> uberPollingManager.getPollingGarageDoorIds()
            73 -> AccessControlUtils.getPollingIds(uberPollingManager)
            108 -> uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()
            else -> HashSet()
        }
    }

    // True when any polled item is heading to an open, unlocked or disarmed state, with that state.
    private fun arePollingToOpen(type: Int, pollingIds: Set<Int>): Pair<Boolean, Int> {
        var lastState = 0

        // any() stops at the first match, so lastState is the matching item's desired state. If
        // nothing matches, lastState is the last checked item's state, or 0 for an empty set, and
        // the flag is false.
        val anyPollingToOpen = pollingIds.any {
            lastState = getDesiredStateForType(type, it)
            listOf(3, 3523, 123, ArmingStateEnum.DISARM.value).contains(lastState)
        }

        return Pair(anyPollingToOpen, lastState)
    }

    // True when any polled item is heading to a closed, locked or armed state, with that state.
    private fun arePollingToClose(type: Int, pollingIds: Set<Int>): Pair<Boolean, Int> {
        var lastState = 0

        // The same first-match logic, for states 2, ARM_STAY, ARM_AWAY and ARM_NIGHT.
        val anyPollingToClose = pollingIds.any {
            lastState = getDesiredStateForType(type, it)
            listOf(2, ArmingStateEnum.ARM_STAY.value, ArmingStateEnum.ARM_AWAY.value,
                    ArmingStateEnum.ARM_NIGHT.value).contains(lastState)
        }

        return Pair(anyPollingToClose, lastState)
    }

    /**
     * A type with no items gets its button hidden. Otherwise the priority is: lights use their own
     * summary; items polling towards an open state win; then items polling towards a closed state;
     * then the items' current statuses decide.
     */
    private fun updateViewWithStatusForItem(type: Int) {
        if (!hasItemOfType(type)) {
            view?.hideButtonForType(type)
            return
        }

        if (type == 28) {
            updateViewWithLightsStatus()
        } else {
            var pollingIds: Set<Int>? = getPollingIdsForType(type)

            // An empty polling set is turned into null so the let block is skipped and control
            // falls through to checkNonPollingItems.
            if (pollingIds!!.isEmpty()) {
                pollingIds = null
            }

            // The open check runs before the close check. So if locks 1 and 2 are polling to 3 and
            // 2 respectively, the button shows the polling state 3.
            pollingIds?.let {
                val (allPollingToOpen, openState) = arePollingToOpen(type, it)
                if (allPollingToOpen) {
                    updateViewPollingState(Pair(type, openState))
                    return
                }
                val (allPollingToClose, closeState) = arePollingToClose(type, it)
                if (allPollingToClose) {
                    updateViewPollingState(Pair(type, closeState))
                    return
                }
            }
            checkNonPollingItems(type)
        }
    }

    private fun hasItemOfType(type: Int): Boolean {
        return types.contains(type)
    }

    /**
     * A type never set yields a fresh empty list, not null.
     */
    private fun getItemsForType(type: Int): ArrayList<MultiStateItem> {
        return itemTypes[type] ?: ArrayList()
    }

    /**
     * The rules are tried in order. A single item shows its own status with count 1. Partitions
     * get their own comparison. If every item is active, every item inactive or every item
     * unknown, the first item's status is shown as all-in-state. Otherwise the least secure group
     * is shown with its count.
     */
    private fun checkNonPollingItems(type: Int) {
        val nonPollingItems = getItemsForType(type)
        if (nonPollingItems.size == 1) {
            view?.updateItemButtonImageAndStatus(type, 1, nonPollingItems.first().itemStatus, false, true, true)
        } else if (type == 18) {
            checkPartitionStates()
        } else if (allEngaged(type) || allDisengaged(type) || allUnknown(type)) {
            updateViewForAllInState(Pair(type, nonPollingItems.first().itemStatus))
        } else {
            getLeastSecureStateFor(type)?.let {
                updateViewSomeInState(Triple(type, it.first, it.second))
            }
        }
    }

    /**
     * A single light shows its own itemStatus with count 1. Otherwise getLightStatus sorts each
     * light into exactly one of four buckets, since it returns only 3, 2, 30 or 0.
     */
    private fun updateViewWithLightsStatus() {
        if (lights.size == 1) {
            view?.updateItemButtonImageAndStatus(28, 1, lights.first().itemStatus, false, true, true)
        } else {
            val lightsInOnState = ArrayList<LightItem>()
            val lightsInUnknownState = ArrayList<LightItem>()
            val lightsInLoadingState = ArrayList<LightItem>()
            val lightsInOffState = ArrayList<LightItem>()

            lights.forEach {
                when (getLightStatus(it)) {
                    3 -> lightsInOnState.add(it)
                    2 -> lightsInOffState.add(it)
                    30 -> lightsInLoadingState.add(it)
                    0 -> lightsInUnknownState.add(it)
                }
            }
            updateViewWithLightsStatusHelper(lightsInOnState, lightsInUnknownState,
                    lightsInLoadingState, lightsInOffState)
        }

    }

    /**
     * Buckets take priority in the order on, unknown, loading, off. For example, 4 lights with 1
     * on and 3 off give count 1 and MIXED_STATE_ON, while 4 on give count -1, ALL_ON and
     * allInState true. Unknown and loading both show NO_STATE.
     */
    private fun updateViewWithLightsStatusHelper(lightsInOnState: ArrayList<LightItem>,
                                                 lightsInUnknownState: ArrayList<LightItem>,
                                                 lightsInLoadingState: ArrayList<LightItem>,
                                                 lightsInOffState: ArrayList<LightItem>) {
        val lightsSize = lights.size
        if (lightsInOnState.isNotEmpty()) {
            val allInState = (lightsSize == lightsInOnState.size)
            val countToShow = if (allInState) -1 else lightsInOnState.size
            val status = if (allInState) DoorbellLightState.ALL_ON.value else DoorbellLightState.MIXED_STATE_ON.value
            updateViewForLightGroup(Triple(countToShow, status, allInState))
        } else if (lightsInUnknownState.isNotEmpty()) {
            val allInState = (lightsSize == lightsInUnknownState.size)
            val countToShow = if (allInState) -1 else lightsInUnknownState.size
            updateViewForLightGroup(Triple(countToShow, DoorbellLightState.NO_STATE.value, allInState))
        } else if (lightsInLoadingState.isNotEmpty()) {
            val allInState = (lightsSize == lightsInLoadingState.size)
            val countToShow = if (allInState) -1 else lightsInLoadingState.size
            updateViewForLightGroup(Triple(countToShow, DoorbellLightState.NO_STATE.value, allInState))
        } else {
            val allInState = (lightsSize == lightsInOffState.size)
            val countToShow = if (allInState) -1 else lightsInOffState.size
            val status = if (allInState) DoorbellLightState.ALL_OFF.value else DoorbellLightState.MIXED_STATE_OFF.value
            updateViewForLightGroup(Triple(countToShow, status, allInState))
        }
    }

    /**
     * If all partitions share one arming state, that state is shown. Otherwise, if all are armed
     * in mixed modes (for example one ARM_STAY and one ARM_AWAY), ARM_AWAY is shown as
     * all-in-state. Otherwise the least secure group is shown.
     */
    private fun checkPartitionStates() {
        var allSame = true

        partitions.forEach {
            if (it.armingState != partitions.first().armingState) {
                allSame = false
                // return@forEach only skips to the next element. allSame still ends false as soon
                // as any partition differs from the first.
                return@forEach
            }
        }

        var status = 0

        if (allSame) {
            status = partitions.first().armingState.value
            updateViewForAllInState(Pair(18, status))
        } else if (allEngaged(18)) {
            status = ArmingStateEnum.ARM_AWAY.value
            updateViewForAllInState(Pair(18, status))
        } else {
            getLeastSecureStateFor(18)?.let {
                updateViewSomeInState(Triple(18, it.first, it.second))
            }
        }
    }

    /**
     * Sorts items into active, inactive and unknown, then picks the first non-empty group in the
     * order inactive, active, unknown, returning its size and its first item's status. For
     * example, 3 locks with statuses 2, 2 and 3 give Pair(1, 3). Null is returned only when the
     * type has no items.
     */
    private fun getLeastSecureStateFor(type: Int): Pair<Int, Int>? {
        val active: java.util.ArrayList<MultiStateItem> = java.util.ArrayList()
        val inactive: java.util.ArrayList<MultiStateItem> = java.util.ArrayList()
        val unknown: java.util.ArrayList<MultiStateItem> = java.util.ArrayList()

        itemTypes[type]?.let {
            populateItemsStatusList(it, active, inactive, unknown)
        }

        return when {
            inactive.isNotEmpty() -> Pair(inactive.size, inactive.first().itemStatus)
            active.isNotEmpty() -> Pair(active.size, active.first().itemStatus)
            unknown.isNotEmpty() -> Pair(unknown.size, unknown.first().itemStatus)
            else -> null
        }
    }

    /**
     * The three view helpers below differ only in the count they pass and in the boolean flags.
     * All-in-state passes -1 with false/true/true, some-in-state passes the group count with
     * false/false/true, and polling passes -1 with true/false/true.
     */
    private fun updateViewForAllInState(it: Pair<Int, Int>) {
        view?.updateItemButtonImageAndStatus(it.first, -1, it.second, false, true, true)
    }

    private fun updateViewSomeInState(it: Triple<Int, Int, Int>) {
        view?.updateItemButtonImageAndStatus(it.first, it.second, it.third, false, false, true)
    }

    /**
     * Armed means ARM_STAY, ARM_AWAY or ARM_NIGHT, as decided by deviceIsActive.
     */
    private fun getArmedPartitions(): ArrayList<ArmingStateItem> {
        val armedPartitions = ArrayList<ArmingStateItem>()

        partitions.forEach {
            if (it.deviceIsActive()) {
                armedPartitions.add(it)
            }
        }

        return armedPartitions
    }

    private fun getLightItemsForSelectedIds(itemIds: ArrayList<Int>): List<LightItem> {
        val itemList = java.util.ArrayList<LightItem>()
        lights.forEach {
            if (itemIds.contains(it.lightId)) {
                itemList.add(it)
            }
        }
        return itemList
    }

    private fun updateViewPollingState(it: Pair<Int, Int>) {
        view?.updateItemButtonImageAndStatus(it.first, -1, it.second, true, false, true)
    }

    /**
     * For lights the second and third flags both follow allInState.
     */
    private fun updateViewForLightGroup(it: Triple<Int, Int, Boolean>) {
        view?.updateItemButtonImageAndStatus(28, it.first, it.second, false, it.third, it.third)
    }

    /**
     * itemTypes gets a fresh copy typed as MultiStateItem, so the typed list and the per-type map
     * hold the same item objects in separate lists. The setters for the other five types below
     * follow the same pattern.
     */
    private fun setLights(items: ArrayList<LightItem>?) {
        clearAndAddAll(lights, 28, items)
        itemTypes[28] = java.util.ArrayList(lights)
    }

    private fun setReaders(items: ArrayList<ReaderItem>?) {
        clearAndAddAll(readers, 73, items)
        itemTypes[73] = java.util.ArrayList(readers)
    }

    private fun setGarageDoors(items: ArrayList<GarageDoorItem>?) {
        clearAndAddAll(garageDoors, 36, items)
        itemTypes[36] = java.util.ArrayList(garageDoors)
    }

    private fun setLocks(items: ArrayList<LockItem>?) {
        clearAndAddAll(locks, 21, items)
        itemTypes[21] = java.util.ArrayList(locks)
    }

    private fun setPartitions(items: ArrayList<ArmingStateItem>?) {
        clearAndAddAll(partitions, 18, items)
        itemTypes[18] = java.util.ArrayList(partitions)
    }

    private fun setIntercomReaders(items: ArrayList<ReaderItem>?){
        clearAndAddAll(intercomReaders, 108, items)
        itemTypes[108] = java.util.ArrayList(intercomReaders)
    }

    /**
     * On null or empty input the list is emptied and the type is dropped from types, which makes
     * updateViewWithStatusForItem hide that button. The
     * copy is skipped when list already equals items, as when a list is passed back into itself.
     */
    private fun <E> clearAndAddAll(list: MutableList<E>, type: Int, items: List<E>?) {
        if (items == null || items.isEmpty()) {
            list.clear()
            if (types.contains(type)) {
                types.remove(type)
            }
        } else {
            if (!types.contains(type)) {
                types.add(type)
            }
            if (list != items) {
                list.clear()
                list.addAll(items)
            }
        }
    }

    private fun updateLightsSentCommands(itemList: List<LightItem>, state: Int) {
        itemList.forEach {
            it.lightOnState = (state == 3)
            it.isLightStateSet = true
        }
    }

    /**
     * An item with a status, or one marked by a sent command, reports 3 when on and 2 when off.
     * Otherwise a negative lastCommand reports 30, which lands in the loading bucket, and anything
     * else reports 0, which lands in the unknown bucket.
     */
    private fun getLightStatus(lightItem: LightItem): Int {
        return if (lightItem.hasStatus() || lightItem.isLightStateSet) {
            if (lightItem.lightOnState) {
                3
            } else {
                2
            }
        } else {
            if (lightItem.lastCommand < 0) {
                30
            } else {
                0
            }
        }
    }

    /**
     * Pushes one write-permission flag per type to the view. Lights, garage doors, locks and
     * arming each map to a single checker, and the intercom goes straight through mMsaManager.
     */
    private fun updateCustomerPermissions() {
        view?.onDoorbellItemPermissionUpdated(28, hasSufficientPermissions(LightsInAppWritePermissionsChecker()))

        val canExecuteOnDoors = hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())
        // For type 73 this gives the following: if the write checker passes, with or without the
        // doors checker, the reader button is enabled. If only the doors checker passes, or
        // neither does, it is disabled.
        val canExecuteSystemButton = !canExecuteOnDoors && hasSufficientPermissions(AccessControlWritePermissionChecker())
        val canExecuteOnBoth = hasSufficientPermissions(AccessControlDoorsWritePermissionChecker()) &&
                hasSufficientPermissions(AccessControlWritePermissionChecker())
        if (canExecuteSystemButton || canExecuteOnBoth) {
            view?.onDoorbellItemPermissionUpdated(73, true)
        } else {
            view?.onDoorbellItemPermissionUpdated(73, false)
        }

        view?.onDoorbellItemPermissionUpdated(36, hasSufficientPermissions(GarageDoorsWritePermissionChecker()))
        view?.onDoorbellItemPermissionUpdated(21, hasSufficientPermissions(LocksInAppWritePermissionsChecker()))
        view?.onDoorbellItemPermissionUpdated(18, hasSufficientPermissions(ArmingWritePermissionChecker()))
        view?.onDoorbellItemPermissionUpdated(108, mMsaManager.hasSufficientPermissions(IntercomWritePermissionsChecker()))
    }

    /**
     * allEngaged, allDisengaged and allUnknown all return false for a missing or empty list, so an
     * empty type never counts as all-in-state.
     */
    private fun allEngaged(type: Int): Boolean {
        val items = itemTypes[type]

        items?.let { it ->
            return if (it.isEmpty()) {
                false
            } else {
                it.all { it.deviceIsActive() }
            }
        } ?: return false
    }

    private fun allDisengaged(type: Int): Boolean {
        val items = itemTypes[type]

        items?.let { it ->
            return if (it.isEmpty()) {
                false
            } else {
                it.all { it.deviceIsInactive() }
            }
        } ?: return false
    }

    private fun allUnknown(type: Int): Boolean {
        val items = itemTypes[type]

        items?.let { it ->
            return if (it.isEmpty()) {
                false
            } else {
                it.all { it.deviceIsUnknown() }
            }
        } ?: return false
    }

    /**
     * Active means on for lights, status 2 for readers, garage doors and locks, and any armed mode
     * for partitions. Any other item type is never active.
     */
    private fun MultiStateItem.deviceIsActive(): Boolean {
        when (this) {
            is LightItem -> {
                return lightOnState
            }
            is ReaderItem,
            is GarageDoorItem,
            is LockItem -> {
                return (itemStatus == 2)
            }
            is ArmingStateItem -> {
                return (armingState === ArmingStateEnum.ARM_STAY || armingState === ArmingStateEnum.ARM_AWAY
                        || armingState === ArmingStateEnum.ARM_NIGHT)
            }
            else -> return false
        }
    }

    /**
     * Inactive means off for lights, status 3 for readers, garage doors and locks, and DISARM for
     * partitions. A light is always either active or inactive, so in populateItemsStatusList it
     * never reaches the unknown group.
     */
    private fun MultiStateItem.deviceIsInactive(): Boolean {
        when (this) {
            is LightItem -> {
                return !lightOnState
            }
            is ReaderItem,
            is GarageDoorItem,
            is LockItem -> itemStatus.let { return (it == 3) }
            is ArmingStateItem -> {
                return (armingState === ArmingStateEnum.DISARM)
            }
            else -> return false
        }
    }

    /**
     * Unknown means status 0 for readers, garage doors and locks, UNKNOWN for partitions, and, for
     * a light, off with no status and no sent command.
     */
    private fun MultiStateItem.deviceIsUnknown(): Boolean {
        when (this) {
            is LightItem -> {
                return !lightOnState && !hasStatus() && !isLightStateSet
            }
            is ReaderItem,
            is GarageDoorItem,
            is LockItem -> {
                return (itemStatus == 0)
            }
            is ArmingStateItem -> {
                return (armingState === ArmingStateEnum.UNKNOWN)
            }
            else -> return false
        }
    }

    /**
     * Each item goes to exactly one list, checking active first and then inactive. Everything
     * else, including reader, door or lock statuses other than 2 and 3, falls into the unknown
     * list.
     */
    private fun populateItemsStatusList(items: ArrayList<MultiStateItem>?, activeItems: ArrayList<MultiStateItem>,
                                        disarmedItems: ArrayList<MultiStateItem>, unknownItems: ArrayList<MultiStateItem>) {
        items?.let {
            for (item in it) {
                if (item.deviceIsActive()) {
                    activeItems.add(item)
                } else if (item.deviceIsInactive()) {
                    disarmedItems.add(item)
                } else {
                    unknownItems.add(item)
                }
            }
        }
    }

    /**
     * Later sends overwrite earlier entries for the same id, so only the most recent command per
     * item can raise a toast.
     */
    private fun updateSentCommands(itemIds: ArrayList<Int>, type: Int, state: Int) {
        when (type) {
            21 -> itemIds.forEach { lockCommands[it] = state }
            36 -> itemIds.forEach { garageDoorCommands[it] = state }
            73 -> itemIds.forEach { readerCommands[it] = state }
            108 -> itemIds.forEach { intercomReaderCommands[it] = state }
        }
    }

    private fun updatePartitionSentCommands(itemIds: ArrayList<Int>, state: ArmingStateEnum) {
        itemIds.forEach { partitionCommands[it] = state }
    }

    /**
     * These fields live in the companion object, so every presenter instance in the process reads
     * and writes the same lists and command maps, and they keep their contents after the presenter
     * goes away.
     */
    companion object {
        private var lights = ArrayList<LightItem>()
        private var readers = ArrayList<ReaderItem>()
        private var garageDoors = ArrayList<GarageDoorItem>()
        private var locks = ArrayList<LockItem>()
        private var partitions = ArrayList<ArmingStateItem>()
        /**
         * types lists the codes that currently have items, in the order each type was first added.
         * clearAndAddAll keeps it free of duplicates.
         */
        private var types: ArrayList<Int> = java.util.ArrayList()
        private var intercomReaders = ArrayList<ReaderItem>()
        /**
         * Per-type copies used by the generic state checks. Light entries keep working because
         * their state fields live on the shared LightItem objects.
         */
        private var itemTypes: MutableMap<Int, ArrayList<MultiStateItem>> = LinkedHashMap()
        /**
         * Each command map goes from item id to the last state sent for that item. An entry is
         * removed once a response reports that state.
         */
        private var readerCommands = HashMap<Int, Int>()
        private var garageDoorCommands = HashMap<Int, Int>()
        private var lockCommands = HashMap<Int, Int>()
        private var intercomReaderCommands = HashMap<Int, Int>()
        private var partitionCommands = HashMap<Int, ArmingStateEnum>()
    }
}
