/*
 * Drives the central-station emergency contacts screen. It loads the contact list and its limits
 * through the client, turns the contacts into header, contact and add-contact presentables for the
 * view, and sends a new order when a sorted list is saved. List responses store the limits and a
 * baseline in newAdapterList, while the view hands its current items back into adapterList. Saving
 * or leaving compares the two lists position by position to decide whether a reorder is needed.
 * The limit fields stay 0 until the first list response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSAddContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSEmergencyContactsView
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse

import java.util.concurrent.ExecutorService

/**
 * Presenter implementation that contains logic of the CS Integration Contacts Screen.
 *
 * @property alarmApplication - an instance of Application class.
 * @property executorService - an executor service which provides asynchronous operation related to contact resolving.
 */
class CSEmergencyContactsPresenterImpl(private val alarmApplication: AlarmApplication,
                                       msaManager: IMultiSystemAccessManager,
                                       private val executorService: ExecutorService) : AlarmPresenterImpl<CSEmergencyContactsView, CSEmergencyContactsClient>(alarmApplication, msaManager), CSEmergencyContactsPresenter {

    /**
     * Single factory instance that both list builders use to create header, contact and
     * add-contact presentables.
     */
    private val csItemPresentableFactory = CSItemPresentableFactory()

    /**
     * Items as the view last passed them through onSaveAdapterList or onRefreshAdapterList. The
     * save and limit checks count contacts in this list, and a successful reorder copies it into
     * newAdapterList.
     */
    val adapterList = mutableListOf<UpdatablePresentable>()

    /**
     * Baseline order, rebuilt from each list response and replaced by adapterList after a
     * successful reorder. shouldSendReorderRequest treats any contact whose position differs from
     * this list as a change.
     */
    val newAdapterList = mutableListOf<UpdatablePresentable>()

    /**
     * True from a sort click until a save passes validation or needs no request. The list builders
     * use it as isMoveable, and handleGetCsContactListResponse keeps the user's order while it is
     * set.
     */
    private var isSortingActive = false

    /**
     * This and the limit fields below, plus supportsEcvContacts, are copied from each list
     * response. Until one arrives they stay 0 or false, so every under-max check is false and
     * resolved phone numbers are cut to none.
     */
    private var minAllowedNumOfTotalContacts = 0

    private var minAllowedNumOfEcvContacts = 0

    private var maxAllowedNumOfTotalContacts = 0

    private var maxAllowedNumOfEcvContacts = 0

    private var maxAllowedNumOfPhoneNumbersPerContact = 0

    private var supportsEcvContacts = false

    /**
     * ECV group chosen in the last add-contact dialog; kept so that onContactFound, which runs
     * after contact resolution, opens the edit screen for the same group.
     */
    private var isEcv = false

    /**
     * Passes this presenter, along with the application's request processor, to the client.
     */
    override fun createClient(): CSEmergencyContactsClient {
        return CSEmergencyContactsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Each start reloads the list for the selected customer, with the waiting views shown until a
     * response is handled.
     */
    override fun onStart() {
        super.onStart()

        view?.showWaitingResponseViews()

        client?.doGetCSContactListRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Marks a request as pending, so onBackArrowOrButtonClick does nothing until onUpdate or
     * onNoConnection clears the flag. ECV and non-ECV ids are sent as separate ordered lists.
     */
    override fun sendReorderContactsRequest(ecvContactIds: List<String>, nonEcvContactIds: List<String>) {
        isProcessingRequest = true

        client?.doSetCSContactsOrderRequest(mAlarmApplication.selectedCustomerId, ecvContactIds, nonEcvContactIds)
    }

    /**
     * Walks adapterList and, for each contact, checks that newAdapterList holds a contact with the
     * same id at the same index. A different id, a non-contact item or a shorter baseline at that
     * index returns true, while non-contact items in adapterList are skipped. Example: adapterList
     * [header, A, B] against baseline [header, B, A] differs at index 1 and returns true;
     * identical orders return false.
     */
    private fun shouldSendReorderRequest(): Boolean {
        adapterList.forEachIndexed { index, presentable ->
            val newContactWithCurrentPosition = presentable as? CSContactPresentable

            if (newContactWithCurrentPosition != null) {
                val oldContactWithCurrentPosition = if (newAdapterList.size > index) {
                    newAdapterList[index] as? CSContactPresentable
                } else null

                if (oldContactWithCurrentPosition == null || newContactWithCurrentPosition.contactId != oldContactWithCurrentPosition.contactId) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Clears the pending flag for every response before dispatching. A null or unsuccessful
     * response goes to the view's error handler, and successful responses of other types are
     * ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        isProcessingRequest = false

        if ((response == null) || !response.isSuccess) {
            view?.handleResponseError()
        } else {
            when (response) {
                is GetCSContactListResponse -> {
                    handleGetCsContactListResponse(response)
                }
                is SetCSContactsOrderResponse -> {
                    handleSetCSContactsOrderResponse()
                }
            }
        }
    }

    /**
     * Clears the pending flag after the parent's handling, so the back button works again when
     * there is no connection.
     */
    override fun <T : BaseTokenRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)

        isProcessingRequest = false
    }

    /**
     * Copies the view's items into adapterList first, because the change check and all four limit
     * checks read it. When the order changed, ECV limits are checked only if ECV is supported,
     * then the total limits. The first failure shows a toast and returns early, which leaves sort
     * mode active so the order can be corrected. Example: maxAllowedNumOfEcvContacts 2 with three
     * prior-to-dispatch contacts shows the ECV max toast and sends nothing.
     */
    override fun onSaveMenuItemClick(presentableList: List<UpdatablePresentable>) {
        onSaveAdapterList(presentableList)

        view?.let {
            if (shouldSendReorderRequest()) {
                if (supportsEcvContacts) {
                    when {
                        isEcvContactsOverMaxLimit() -> {
                            it.showEcvContactsMaxLimitToast(maxAllowedNumOfEcvContacts)
                            return
                        }
                        isEcvContactsBelowMinLimit() -> {
                            it.showEcvContactsMinLimitToast(minAllowedNumOfEcvContacts)
                            return
                        }
                    }
                }

                when {
                    isContactsOverMaxLimit() -> {
                        it.showContactsMaxLimitToast(maxAllowedNumOfTotalContacts)
                        return
                    }
                    isContactsBelowMinLimit() -> {
                        it.showContactsMinLimitToast(minAllowedNumOfTotalContacts)
                        return
                    }
                    else -> {
                        // Reached only when every limit passes: leaves drag mode, shows the
                        // waiting views and sends the split id lists. isProcessingRequest stays
                        // true until a response arrives.
                        it.hideDraggableStateViews()
                        it.showWaitingResponseViews()

                        // Split the contact IDs by the group each contact is currently in
                        val ecvContactList = mutableListOf<String>()
                        val nonEcvContactList = mutableListOf<String>()

                        adapterList.mapNotNull { presentable ->
                            presentable as? CSContactPresentable
                        }.forEach { contactPresentable ->
                            val isEcv = contactPresentable.isPriorToDispatch
                            // Group membership comes from isPriorToDispatch, which
                            // onRefreshAdapterList sets from each contact's position relative to
                            // the last header.
                            val contactId = contactPresentable.contactId

                            if (isEcv) {
                                ecvContactList.add(contactId)
                            } else {
                                nonEcvContactList.add(contactId)
                            }
                        }

                        sendReorderContactsRequest(ecvContactList, nonEcvContactList)
                    }
                }
            } else {
                // When the order is unchanged, drag mode simply ends without a request.
                it.hideDraggableStateViews()
            }

            // The contacts are no longer in sort mode
            isSortingActive = false
        }
    }

    /**
     * Enters sort mode only when a view is attached; onPrepareOptionsMenu and the list builders
     * read this flag later.
     */
    override fun onSortMenuItemClick() {
        view?.let {
            isSortingActive = true

            it.showDraggableStateViews()
        }
    }

    /**
     * Returns true only when it shows the unsaved-order warning. It returns false while a request
     * is pending and when the order matches the baseline. It also overwrites adapterList with the
     * passed items.
     */
    override fun onBackArrowOrButtonClick(presentableList: List<UpdatablePresentable>): Boolean {
        // Nothing to handle while a request is in progress
        if (isProcessingRequest) {
            return false
        }

        onSaveAdapterList(presentableList)

        if (shouldSendReorderRequest()) {
            view?.showWarningDialog()
            return true
        }

        return false
    }

    /**
     * Checks if the currently logged in account is a read only account or not.
     *
     * @return Boolean - true if the account is read only, false if not
     */
    private fun isReadOnlyAccount(): Boolean {
        return !hasSufficientPermissions(UseAutomatedProviderWritePermissionChecker())
    }

    /**
     * Read-only accounts skip this call; for other accounts the menu starts outside drag mode.
     */
    override fun onInitOptionsMenu() {
        if (!isReadOnlyAccount()) {
            view?.hideDraggableStateViews()
        }
    }

    /**
     * Rebuilding the menu would otherwise lose drag mode, so the draggable views are shown again
     * while sorting is active.
     */
    override fun onPrepareOptionsMenu() {
        if (!isReadOnlyAccount()) {
            if (isSortingActive) {
                view?.showDraggableStateViews()
            }
        }
    }

    /**
     * Replaces the stored items rather than merging them, so adapterList mirrors the last list the
     * view passed in.
     */
    override fun onSaveAdapterList(presentableList: List<UpdatablePresentable>) {
        adapterList.clear()
        adapterList.addAll(presentableList)
    }

    /**
     * Recomputes each contact's group and number after the view changes the list, for example
     * after a drag. When ECV is supported, contacts at or before the last header count as prior to
     * dispatch; with no header (index -1), every contact does. Example: [header, A, add, header,
     * B, C] gives headerIndex 3, so A becomes ECV order 1 and B and C become non-ECV orders 1 and
     * 2. Without ECV support, all contacts share one sequence.
     */
    override fun onRefreshAdapterList(presentableList: List<UpdatablePresentable>) {
        val headerIndex = presentableList.indexOfLast { presentable ->
            presentable is CSHeaderPresentable
        }

        var ecvContactOrder = 1
        var contactOrder = 1

        presentableList.forEachIndexed { index, csPresentable ->
            if (csPresentable is CSContactPresentable) {
                val isAfterDispatch = headerIndex != -1 && index > headerIndex

                if (supportsEcvContacts && !isAfterDispatch) {
                    csPresentable.isPriorToDispatch = true
                    csPresentable.order = String.format("%d", ecvContactOrder)

                    ecvContactOrder++
                } else {
                    csPresentable.isPriorToDispatch = false
                    csPresentable.order = String.format("%d", contactOrder)

                    contactOrder++
                }
            }
        }

        val csContactPresentables = presentableList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }

        // Header no-contacts flags are updated inside this call, so it must run after the group
        // flags above are set.
        val showEnhancedCallVerificationAddContact  = shouldShowAddEcvContactView(presentableList, csContactPresentables)

        // Counts all contacts, not just one group, against the total maximum.
        val isNonEcvContactsUnderLimit  = csContactPresentables.size < maxAllowedNumOfTotalContacts

        // ECV add rows use the combined ECV-and-total check; non-ECV add rows use only the total
        // check.
        presentableList.forEach { presentable ->
            (presentable as? CSAddContactPresentable)?.let { addContactPresentable ->
                val shouldShowView = if (addContactPresentable.isEcv) showEnhancedCallVerificationAddContact else isNonEcvContactsUnderLimit

                addContactPresentable.isAddEnabled = shouldShowView
            }
        }

        // Stores the renumbered items before handing them to the view, so the next save validates
        // this state.
        adapterList.clear()
        adapterList.addAll(presentableList)

        view?.showContactsView(adapterList)
    }

    /**
     * Sets the no-contacts flag on the first header when no contact is prior to dispatch, and on
     * the last header when every contact is (which also holds for an empty list). first and last
     * throw if the list has no header, so this relies on the ECV layout from
     * buildEcvListForAdapter. Returns true only when the ECV group is below its max and all
     * contacts are below the total max. For example, max ECV 2 and max total 5, with 1 ECV among 4
     * contacts, gives true.
     */
    private fun shouldShowAddEcvContactView(presentableList: List<UpdatablePresentable>,
                                            csContactPresentables: List<CSContactPresentable>): Boolean {

        if (supportsEcvContacts) {
            presentableList.first { presentable ->
                presentable is CSHeaderPresentable
            }.also { headerPresentable ->
                (headerPresentable as CSHeaderPresentable).isNoContactsTextVisible =
                        !csContactPresentables.any { contactPresentable ->
                            contactPresentable.isPriorToDispatch
                        }
            }

            presentableList.last { presentable ->
                presentable is CSHeaderPresentable
            }.also { headerPresentable ->
                (headerPresentable as CSHeaderPresentable).isNoContactsTextVisible =
                        csContactPresentables.all { contactPresentable ->
                            contactPresentable.isPriorToDispatch
                        }
            }
        }

        val numberOfEnhancedCallVerificationContacts = csContactPresentables.filter { contactPresentable ->
            contactPresentable.isPriorToDispatch
        }

        return (numberOfEnhancedCallVerificationContacts.size < maxAllowedNumOfEcvContacts) && (csContactPresentables.size < maxAllowedNumOfTotalContacts)
    }

    /**
     * Acts only when canSwapContactsPositions allows it. If the contact now at toPosition is prior
     * to dispatch, each non-ECV contact's index is passed to moveContactInAdapter with 1;
     * otherwise each ECV contact's index is passed with 4. Indexes come from the passed list and
     * are not adjusted between calls.
     */
    override fun checkForSwappingContactsAction(presentableList: List<UpdatablePresentable>, fromPosition: Int, toPosition: Int) {
        if (canSwapContactsPositions(presentableList, fromPosition, toPosition)) {
            (presentableList[toPosition] as? CSContactPresentable)?.let {
                if (it.isPriorToDispatch) {
                    presentableList.forEachIndexed { index, contactPresentable ->
                        if (contactPresentable is CSContactPresentable && !contactPresentable.isPriorToDispatch) {
                            view?.moveContactInAdapter(index, 1)
                        }
                    }
                } else {
                    presentableList.forEachIndexed { index, contactPresentable ->
                        if (contactPresentable is CSContactPresentable && contactPresentable.isPriorToDispatch) {
                            view?.moveContactInAdapter(index, 4)
                        }
                    }
                }
            }
        }
    }

    /**
     * Allows a swap only when the ECV minimum is non-zero, the item actually moved, there are
     * exactly two contacts, and one contact is prior to dispatch while the other is not. Example:
     * A (ECV) and B (non-ECV) dragged from 1 to 4 returns true; three contacts, or two in the same
     * group, return false.
     */
    private fun canSwapContactsPositions(
        presentableList: List<UpdatablePresentable>,
        fromPosition: Int,
        toPosition: Int
    ): Boolean {
        // If the minimum number of EnhancedCallVerification contacts is 0, no contacts may swap positions
        if (minAllowedNumOfEcvContacts == 0) {
            return false
        }

        val csContactPresentables = presentableList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }
        // Even if there are only two available positions, we should not process swapping
        // if the user didn't move the item in the list; if the item has not been moved, the positions will match
        if (fromPosition == toPosition || csContactPresentables.size != 2) {
            return false
        }

        // Make sure that there is one contact that has ECV enabled and one contact that has ECV disabled
        val ecvEnabledContact = csContactPresentables.firstOrNull { contactPresentable ->
            contactPresentable.isPriorToDispatch
        }

        val ecvNotEnabledContact = csContactPresentables.firstOrNull { contactPresentable ->
            !contactPresentable.isPriorToDispatch
        }

        return ecvEnabledContact != null && ecvNotEnabledContact != null
    }

    override fun resolveContacts(pickedContactUri: String) {
        // The context is read inside the task, so if the view has detached by then nothing is
        // resolved. This presenter is passed as the resolver's listener.
        executorService.execute {
            view?.viewContext?.let { context ->
                ContactResolver(context.contentResolver,
                        context.resources,
                        pickedContactUri).resolveContacts(this)
            }
        }
    }

    override fun onComplete(fetchedContact: CSContact) {
        // Keeps at most maxAllowedNumOfPhoneNumbersPerContact numbers in their original order; for
        // example, five numbers with a limit of 3 keep the first three. The passed contact is
        // changed before the view receives it.
        fetchedContact.phoneNumbers = ArrayList(fetchedContact.phoneNumbers.take(maxAllowedNumOfPhoneNumbersPerContact))

        view?.onContactResolved(fetchedContact)
    }

    /**
     * Ignores every request code except 1. The ECV choice is stored before acting, so a later
     * onContactFound uses it. Result 0 opens the edit screen with no contact, result 1 asks the
     * view for permission, and any other result does nothing.
     */
    override fun onAddContactDialogFinished(requestCode: Int, resultCode: Int, isEcv: Boolean) {
        // Request code of the add contact dialog
        if (requestCode == 1) {
            this.isEcv = isEcv

            view?.let {
                when (resultCode) {
                    0 -> {
                        it.startCSIntegrationEditContactFragment(null, this.isEcv)
                    }
                    1 -> {
                        it.requestPermission()
                    }
                }
            }
        }
    }

    /**
     * Handles only request code 2: result 1 confirms, results 0 and 3 dismiss, and any other
     * result is ignored.
     */
    override fun onWarningDialogFinished(requestCode: Int, resultCode: Int) {
        // Request code of the warning dialog
        if (requestCode == 2) {
            view?.let {
                when (resultCode) {
                    1 -> it.onWarningDialogConfirmClick()
                    0,
                    3 -> it.onWarningDialogDismiss()
                }
            }
        }
    }

    /**
     * Opens the edit screen prefilled with the resolved contact, in the group stored by
     * onAddContactDialogFinished.
     */
    override fun onContactFound(contact: CSContact) {
        view?.startCSIntegrationEditContactFragment(contact, isEcv)
    }

    /**
     * Contact rows look up the full contact by id in the cached list response, falling back to an
     * empty contact when the cache or the id is missing. Add rows open the ECV dialog only when
     * ECV is supported and the row is the ECV one; other items are ignored.
     */
    override fun onCsItemPresentableClick(csItemPresentable: UpdatablePresentable) {
        view?.let {
            when (csItemPresentable) {
                is CSContactPresentable -> {
                    val response = mAlarmApplication.getCachedResponse( GetCSContactListResponse::class.java)

                    val selectedContact = response?.contacts?.find { contact ->
                        contact.contactId == csItemPresentable.contactId
                    }

                    it.startCSIntegrationViewContactFragment(selectedContact
                            ?: CSContact.initializeEmptyContact())
                }
                is CSAddContactPresentable -> {
                    if (supportsEcvContacts && csItemPresentable.isEcv) {
                        it.showAddContactDialog(true)
                    } else {
                        it.showAddContactDialog(false)
                    }
                }
            }
        }
    }

    /**
     * Shuts the resolver executor after the parent's teardown; shutdown lets already submitted
     * tasks finish but accepts no new ones.
     */
    override fun onDestroy() {
        super.onDestroy()

        executorService.shutdown()
    }

    /**
     * Each limit check recounts the contacts in adapterList, so onSaveAdapterList must run first.
     * Example: maxAllowedNumOfEcvContacts 2 with three prior-to-dispatch contacts returns true.
     */
    private fun isEcvContactsOverMaxLimit(): Boolean {
        return adapterList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }.filter { contactPresentable ->
            contactPresentable.isPriorToDispatch
        }.let { list ->
            list.size > maxAllowedNumOfEcvContacts
        }
    }

    /**
     * A minimum of 0 can never fail, since a count is never negative.
     */
    private fun isEcvContactsBelowMinLimit(): Boolean {
        return adapterList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }.filter { contactPresentable ->
            contactPresentable.isPriorToDispatch
        }.let { list ->
            list.size < minAllowedNumOfEcvContacts
        }
    }

    /**
     * Counts contacts of both groups; the cast excludes headers and add rows.
     */
    private fun isContactsOverMaxLimit(): Boolean {
        return adapterList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }.let { contacts ->
            contacts.size > maxAllowedNumOfTotalContacts
        }
    }

    /**
     * With a minimum of 3 and two contacts on screen, this returns true and the save shows the min
     * toast.
     */
    private fun isContactsBelowMinLimit(): Boolean {
        return adapterList.mapNotNull { presentable ->
            presentable as? CSContactPresentable
        }.let { contacts ->
            contacts.size < minAllowedNumOfTotalContacts
        }
    }

    /**
     * Helper method to handle the processing of the [com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse].
     *
     * @param response - The response containing the contacts.
     */
    private fun handleGetCsContactListResponse(response: GetCSContactListResponse) {
        // Nothing is stored when no view is attached, so in that case the limits and the baseline
        // keep their previous values.
        view?.let {
            it.showResponseReceivedViews()

            newAdapterList.clear()

            // The limits are stored before the list is built, because the builders read
            // maxAllowedNumOfTotalContacts and maxAllowedNumOfEcvContacts.
            minAllowedNumOfTotalContacts = response.minAllowedNumOfEmergencyContacts
            minAllowedNumOfEcvContacts = response.minNumberOfEnhancedCallVerificationContacts

            maxAllowedNumOfTotalContacts = response.maxAllowedNumOfEmergencyContacts
            maxAllowedNumOfEcvContacts = response.maxNumberOfEnhancedCallVerificationContacts

            maxAllowedNumOfPhoneNumbersPerContact = response.maxAllowedNumOfPhoneNumbersPerContact

            supportsEcvContacts = response.isSupportsEnhancedCallVerificationContacts

            // With zero or one contact there is nothing to sort, so the menu buttons are hidden.
            if (response.contacts.size <= 1) {
                it.hideMenuButtons()
            }

            newAdapterList += buildPresentableList(response.contacts, supportsEcvContacts)

            // While sorting, the unsaved order in adapterList is kept if the item count is
            // unchanged; otherwise the fresh server list is shown. adapterList itself is left as
            // is.
            it.showContactsView(if (isSortingActive && adapterList.size == newAdapterList.size) adapterList else newAdapterList)
        }
    }

    /**
     * Helper method to handle the processing of the [com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse].
     */
    private fun handleSetCSContactsOrderResponse() {
        // After a successful save, the current order becomes the baseline, so
        // shouldSendReorderRequest returns false until a contact is moved again.
        newAdapterList.clear()

        newAdapterList.addAll(adapterList)

        view?.let {
            it.showResponseReceivedViews()
        }
    }

    /**
     * Build a presentable list from a list of [CSContact]s. The objects in this list will be
     * added to the RecyclerView adapter.
     *
     * If the supportsEcv param is true, group the elements of the List into 2 sublists vertically.
     * The first sublist represents ECV contacts. The second sublist represents non-ECV contacts.
     *
     * @param contacts     - the list of CS contacts to sort and convert into another list
     *                      representing list items in our adapter
     * @param supportsEcv - the boolean flag to set if contacts support ECV contacts or not
     *                     (Enhanced Call Verification).
     * @return - the list of elements representing list items in our RecyclerView adapter
     */
    private fun buildPresentableList(contacts: List<CSContact>, supportsEcv: Boolean): List<UpdatablePresentable> {
        return if (supportsEcv) {
            buildEcvListForAdapter(contacts)
        } else {
            buildNonEcvListForAdapter(contacts)
        }
    }

    /**
     * Initialize list for adapters using the CSContact object for non-ecv contacts.
     *
     * @param contacts - the ordered list of CS contacts that will be used to model our
     *                   Adapter list items
     * @return - the list of CSPresentable objects to model our RecyclerView list items
     */
    private fun buildNonEcvListForAdapter(contacts: List<CSContact>): List<UpdatablePresentable> {
        // Numbers the contacts 1 to n in response order. For accounts that can write, it adds a
        // non-ECV add row that is enabled only below the total maximum.
        val presentableList = mutableListOf<UpdatablePresentable>()

        // Build non ECV contacts list view objects
        (contacts.indices).forEach { index ->
            presentableList.add(csItemPresentableFactory.makeCSContactPresentable(
                    contactId = contacts[index].contactId,
                    fullName = contacts[index].fullName,
                    order = String.format("%d", index + 1),
                    isMoveable = isSortingActive
            ))
        }

        if (!isReadOnlyAccount()) {
            // If a user is not a read-only account then show add non-ECV contact layout
            val isNonEcvAddContactEnabled = contacts.size < maxAllowedNumOfTotalContacts

            presentableList.add(csItemPresentableFactory.makeCSAddContactPresentable(
                    isEcv = false,
                    isAddEnabled = isNonEcvAddContactEnabled,
                    isEnabled = isNonEcvAddContactEnabled
            ))
        }

        return presentableList
    }

    /**
     * Given an ordered list of CS contacts, sort into different sublists based on ECV contacts
     * (Enhanced Call Verification).
     *
     * @param contacts - the CS contacts
     * @return           - the sorted list by ECV status (isForEnhancedCallVerification) representing
     *                   our list of items for the RecyclerView adapter
     */
    private fun buildEcvListForAdapter(contacts: List<CSContact>): List<UpdatablePresentable> {
        val presentableList = mutableListOf<UpdatablePresentable>()

        // Build ECV contacts list view objects
        val isEnhancedCallVerificationHeaderExpanded = !contacts.any { csContact ->
            csContact.isForEnhancedCallVerification
        }

        // The ECV header's isContactsVisible is true only when no contact is ECV, the same rule
        // shouldShowAddEcvContactView applies to the first header's no-contacts flag.
        presentableList.add(csItemPresentableFactory.makeCSHeaderPresentable(
                headerTitle = R.string.cs_integration_prior_to_dispatch,
                isHeaderExpanded = true,
                isContactsVisible = isEnhancedCallVerificationHeaderExpanded
        ))

        (contacts.indices).fold(1) { ecvOrder, index ->
            if (contacts[index].isForEnhancedCallVerification) {
                // The fold's accumulator is the running ECV number, and only ECV contacts advance
                // it. For example, contacts [A ECV, B non-ECV, C ECV] give A and C the numbers 1
                // and 2, while B is skipped here.
                presentableList.add(
                        csItemPresentableFactory.makeCSContactPresentable(
                                contactId = contacts[index].contactId,
                                fullName = contacts[index].fullName,
                                order = String.format("%d", ecvOrder),
                                isMoveable = isSortingActive,
                                isPriorToDispatch = true
                        )
                )

                ecvOrder + 1
            } else {
                ecvOrder
            }
        }

        // The ECV add row needs room in both the ECV group and the total. For example, max ECV 2
        // and max total 5, with 2 ECV among 3 contacts, disables it.
        if (!isReadOnlyAccount()) {
            // If a user is not a read-only account then show add ECV contact layout
            val isEcvAddContactEnabled = contacts.filter { contact ->
                contact.isForEnhancedCallVerification
            }.size < maxAllowedNumOfEcvContacts && contacts.size < maxAllowedNumOfTotalContacts

            presentableList.add(csItemPresentableFactory.makeCSAddContactPresentable(
                    isEcv = true,
                    isAddEnabled = isEcvAddContactEnabled,
                    isEnabled = isEcvAddContactEnabled
            ))
        }

        // Build non ECV contacts list view objects
        val isNonEnhancedCallVerificationHeaderExpanded = contacts.all { csContact ->
            csContact.isForEnhancedCallVerification
        }

        // The after-dispatch header's isContactsVisible is true only when every contact is ECV,
        // which includes an empty list.
        presentableList.add(csItemPresentableFactory.makeCSHeaderPresentable(
                headerTitle = R.string.cs_integration_after_dispatch,
                isHeaderExpanded = true,
                isContactsVisible = isNonEnhancedCallVerificationHeaderExpanded
        ))

        (contacts.indices).fold(1) { nonEcvOrder, index ->
            if (!contacts[index].isForEnhancedCallVerification) {
                // The second pass numbers non-ECV contacts from 1 on its own, so in the example
                // above B gets 1. These rows omit isPriorToDispatch and take the factory's
                // default.
                presentableList.add(
                        csItemPresentableFactory.makeCSContactPresentable(
                                contactId = contacts[index].contactId,
                                fullName = contacts[index].fullName,
                                order = String.format("%d", nonEcvOrder),
                                isMoveable = isSortingActive
                        )
                )

                nonEcvOrder + 1
            } else {
                nonEcvOrder
            }
        }

        // The non-ECV add row closes the list and uses only the total limit.
        if (!isReadOnlyAccount()) {
            // If a user is not a read-only account then show add non-ECV contact layout
            val isNonEcvAddContactEnabled = contacts.size < maxAllowedNumOfTotalContacts

            presentableList.add(csItemPresentableFactory.makeCSAddContactPresentable(
                    isEcv = false,
                    isAddEnabled = isNonEcvAddContactEnabled,
                    isEnabled = isNonEcvAddContactEnabled
            ))
        }

        return presentableList
    }
}
