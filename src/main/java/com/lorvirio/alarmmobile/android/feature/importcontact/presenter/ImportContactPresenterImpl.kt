/*
 * Shows one phone contact's numbers and emails as checkable rows and collects the values the user
 * checks. onContactSelected resolves the contact on the executor with ContactResolver, which
 * reports back to onComplete. onComplete turns each phone number and email into an unchecked row,
 * stores the contact and fills the dialog. Each row tap goes through onContactInfoClicked, which
 * adds or removes that value and pushes the shared ImportContactInfoModel to the view. A contact
 * passed in through setRetrievedContact skips resolution and is shown when onStart runs.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.presenter

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.IconTypeEnum
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.android.feature.importcontact.presentable.ImportContactItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import java.util.concurrent.ExecutorService

class ImportContactPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val executorService: ExecutorService
) : BaseRecyclableItemsDialogPresenterImpl<ImportContactView, AlarmNoClient, ImportContactItemPresentable>(
    alarmApplication,
    msaManager
), ImportContactPresenter {

    /**
     * Set by setRetrievedContact or onComplete. Once it is non-null, onContactSelected does
     * nothing and onStart redraws from it.
     */
    private var retrievedContact: CSContact? = null

    private var contactDataList = ArrayList<ImportContactItemPresentable>()
    /**
     * One model instance is kept and handed to the view on every update, so the view sees the
     * names set in onComplete and the current phone and email lists.
     */
    private val collectedContactData = ImportContactInfoModel()
    /**
     * Checked values in tap order. These same list objects are assigned into the model on every
     * click.
     */
    private val phoneNumberList: ArrayList<String> = ArrayList()
    private val emailsList: ArrayList<String> = ArrayList()

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl(
        mAlarmApplication,
        mAlarmApplication.requestProcessor,
        this
    )

    override fun onViewCreated() {
        super.onViewCreated()
        view?.hideDialogButtons()
    }

    override fun onStart() {
        super.onStart()
        // Redraws for a contact that was set or fetched before the view started, without resolving
        // it again.
        retrievedContact?.let { viewSetup(it) }
    }

    override fun getItemList(): ArrayList<ImportContactItemPresentable> {
        return contactDataList
    }

    override fun onContactSelected(selectedContactUri: String) {
        if (retrievedContact == null) {
            // Resolution runs on the executor. If the view or its context is gone by then, nothing
            // is resolved. After onDestroy has shut the executor down, execute throws
            // RejectedExecutionException.
            executorService.execute {
                view?.viewContext?.let { context ->
                    ContactResolver(
                        context.contentResolver,
                        context.resources,
                        selectedContactUri
                    ).resolveContacts(
                        this
                    )
                }
            }
        }
    }

    override fun onComplete(fetchedContact: CSContact) {
        // Convert |CSContact| to ContactInfoItem List
        val contactList = ArrayList<ContactInfoItem>()
        // Phone numbers are listed before emails, and every row starts unchecked, so a new contact
        // adds no values until its rows are tapped.
        fetchedContact.phoneNumbers.forEach {
            contactList.add(ContactInfoItem(IconTypeEnum.MOBILE, it.phoneNumberTypeLabel, it.phoneNumber, false))
        }
        fetchedContact.contactEmails.forEach {
            contactList.add(ContactInfoItem(IconTypeEnum.EMAIL, it.emailTypeLabel, it.emailAddress, false))
        }

        // The list is replaced, not cleared, so getItemList returns the new rows from here on.
        contactDataList = convertToContactItemPresentable(contactList)
        retrievedContact = fetchedContact

        updateDialogItemList(contactDataList)

        collectedContactData.firstName = fetchedContact.firstName
        collectedContactData.lastName = fetchedContact.lastName

        viewSetup(retrievedContact)
    }

    override fun onContactInfoClicked(item: ClickableRecyclableListItemPresentable<ContactInfoItem>?) {
        item?.let {
            setPhoneEmailList(it.item)
        }

        // Also runs for a null item, so the view still receives the current state.
        collectedContactData.phoneNumbers = phoneNumberList
        collectedContactData.emailAddresses = emailsList

        view?.setCollectedContactInfo(collectedContactData)
    }

    private fun convertToContactItemPresentable(contactsDetail: List<ContactInfoItem>?): ArrayList<ImportContactItemPresentable> {
        val importContactList = ArrayList<ImportContactItemPresentable>()
        contactsDetail?.let { items -> items.forEach { importContactList.add(ImportContactItemPresentable(it)) } }
        return importContactList
    }

    override fun onDestroy() {
        super.onDestroy()
        executorService.shutdown()
    }

    fun setRetrievedContact(retrievedContact: CSContact?) {
        this.retrievedContact = retrievedContact
    }

    private fun viewSetup(retrievedContact: CSContact?) {
        view?.let {
            retrievedContact?.let { contact ->
                val subText = contact.nonEmptyPhoneNumbersCount > 0 && contact.contactEmails.size > 0
                val fullTitle = contact.fullName
                it.updateSubtitleText(subText, fullTitle)
            }
            // These steps run even when the contact is null, so the dialog is shown without a
            // subtitle update.
            it.hideProgressBar()
            it.showDialogView()
            it.showDialogButtons()
            it.setCollectedContactInfo(collectedContactData)
        }
    }

    /**
     * A checked item adds its value and an unchecked one removes it. Any type other than MOBILE
     * goes to the email list. add does not check for duplicates, and remove drops only the first
     * match, so checking a number and then unchecking it leaves the list as it was.
     */
    private fun setPhoneEmailList(item: ContactInfoItem) {
        if (item.isItemChecked) {
            if (item.itemType == IconTypeEnum.MOBILE) {
                phoneNumberList.add(item.itemValue)
            } else {
                emailsList.add(item.itemValue)
            }
        } else {
            if (item.itemType == IconTypeEnum.MOBILE) {
                phoneNumberList.remove(item.itemValue)
            } else {
                emailsList.remove(item.itemValue)
            }
        }
    }
}
