/*
 * Declares the presenter for the import-contact dialog, which drives an ImportContactView through
 * the recyclable dialog base and gets resolved contact data as a ContactDataResultCallback.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactDataResultCallback
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

interface ImportContactPresenter :
    BaseRecyclableItemsDialogPresenter<ImportContactView, AlarmNoClient>,
    ContactDataResultCallback {
    /**
     * Takes the URI string of the contact to resolve.
     */
    fun onContactSelected(selectedContactUri: String)

    /**
     * Called when a contact detail row is tapped; the item may be null.
     */
    fun onContactInfoClicked(item: ClickableRecyclableListItemPresentable<ContactInfoItem>?)
}
