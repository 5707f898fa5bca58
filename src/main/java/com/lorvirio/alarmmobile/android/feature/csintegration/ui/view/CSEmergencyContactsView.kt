/*
 * Lists what the presenter asks of the emergency contacts screen: the waiting, received and error
 * states, entering and leaving sort mode, hiding the menu, and moving a contact between rows. It
 * also covers the add and unsaved-order dialogs and their outcomes, asking for the contacts
 * permission, opening a contact, and toasts that quote the allowed minimum or maximum.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

/**
 * The emergency contacts list: sections before and after dispatch, reordering by drag, adding
 * (typed in or picked from the phone's contacts) and opening a contact.
 */
interface CSEmergencyContactsView : AlarmView<CSEmergencyContactsPresenter> {
    fun showContactsView(presentables: List<UpdatablePresentable>)
    fun showWaitingResponseViews()
    fun showResponseReceivedViews()
    fun handleResponseError()
    fun showDraggableStateViews()
    fun hideDraggableStateViews()
    fun hideMenuButtons()
    fun moveContactInAdapter(index: Int, newPosition: Int)
    fun showAddContactDialog(isEcv: Boolean)
    fun showWarningDialog()
    fun onWarningDialogConfirmClick()
    fun onWarningDialogDismiss()
    fun requestPermission()
    fun onContactResolved(contact: CSContact)
    /**
     * contact is nullable here, unlike in startCSIntegrationViewContactFragment.
     */
    fun startCSIntegrationEditContactFragment(contact: CSContact?, isEcv: Boolean)
    fun startCSIntegrationViewContactFragment(contact: CSContact)
    fun showContactsMaxLimitToast(maxAllowedNumOfContacts: Int)
    fun showContactsMinLimitToast(minAllowedNumOfContacts: Int)
    fun showEcvContactsMaxLimitToast(maxAllowedNumOfEcvContacts: Int)
    fun showEcvContactsMinLimitToast(minAllowedNumOfEcvContacts: Int)
}
