/*
 * Declares the presenter contract for the emergency contacts screen, pairing a
 * CSEmergencyContactsView with a CSEmergencyContactsClient through AlarmPresenter and also
 * receiving contact lookup results as a ContactDataResultCallback. Most operations take the
 * current list of UpdatablePresentable items from the caller, so the list state is passed in on
 * each call rather than read from the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSEmergencyContactsView
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactDataResultCallback
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

interface CSEmergencyContactsPresenter : AlarmPresenter<CSEmergencyContactsView, CSEmergencyContactsClient>, ContactDataResultCallback {

    fun checkForSwappingContactsAction(presentables: List<UpdatablePresentable>, firstContact: Int, secondContact: Int)

    fun onCsItemPresentableClick(presentable: UpdatablePresentable)

    fun onAddContactDialogFinished(contactIndex: Int, contactOption: Int, strNumber: Boolean)

    fun onSaveMenuItemClick(presentables: List<UpdatablePresentable>)

    fun onSortMenuItemClick()

    fun onBackArrowOrButtonClick(presentables: List<UpdatablePresentable>): Boolean

    fun resolveContacts(contacts: String)

    fun onContactFound(csContact: CSContact)

    fun onSaveAdapterList(presentables: List<UpdatablePresentable>)

    /**
     * Contact ids come in already split into two lists, so the caller decides which contacts fall
     * into each group before the reorder request is built.
     */
    fun sendReorderContactsRequest(ecvContactIds: List<String>, nonEcvContactIds: List<String>)

    fun onRefreshAdapterList(presentables: List<UpdatablePresentable>)

    fun onWarningDialogFinished(contactIndex: Int, contactOption: Int)

    fun onPrepareOptionsMenu()

    fun onInitOptionsMenu()


}
