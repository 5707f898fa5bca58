/*
 * Drives the screen that saves or edits a phone contact built from caller ID mappings. onStart
 * loads the mappings from CallerIDSharedPrefsProvider, shows the first caller ID as the name and
 * enables the save button based on the write permission. A save click either asks for the contacts
 * permission, opens a new-contact activity or opens an edit activity. Which activity opens depends
 * on whether a contact URI was stored earlier. onStart must run before the first save click
 * because the mappings are only loaded there.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPrefsProvider
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSSaveContactView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

import java.util.ArrayList

    class CSSaveContactPresenterImpl(
        alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        private val callerIDSharedPrefsProvider: CallerIDSharedPrefsProvider
) : AlarmPresenterImpl<CSSaveContactView, AlarmNoClient>(alarmApplication, msaManager), CSSaveContactPresenter {

    /**
     * Set only in onStart, so a save click before onStart throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mappings: ArrayList<CallerIDPhoneMapping>
    /**
     * Becomes true the first time the permission is denied, and nothing in this class sets it back
     * to false.
     */
    private var contactPermissionPrevFailed = false

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this)
    }


    override fun onStart() {
        super.onStart()
        mappings = callerIDSharedPrefsProvider.getCallerIDMappings()
        if (mappings.isNotEmpty()) {
            // Only the first mapping supplies the name, and a blank caller ID there leaves the
            // view's name unchanged.
            if (mappings.first().callerID.isNotEmpty()) {
                view?.updateMSName(mappings.first().callerID)
            }
        }

        if (hasSufficientPermissions(ExportContactWritePermissionChecker())) {
            // After an earlier denial, the view re-evaluates its permission UI instead of simply
            // enabling the save button.
            if (contactPermissionPrevFailed) {
                view?.updateUiBasedOnContactPermission()
            } else {
                view?.enableSaveContactButton(true)
            }
        } else {
            view?.enableSaveContactButton(false)
        }
    }

    override fun onSaveContactButtonClick(hasContactPermission: Boolean) {
        val savedContactUriString = callerIDSharedPrefsProvider.getSavedContactUri()

        if (!hasContactPermission) {
            view?.requestReadContactsPermission()
        }
        else {

            // A blank stored URI means no contact was saved yet, so a new contact is created.
            // Otherwise the stored contact is opened for editing with the current mappings.
            if (savedContactUriString.isBlank()) {
                view?.showSaveContactActivity(mappings)
            } else {
                view?.showEditContactActivity(savedContactUriString, mappings)
            }
        }
    }

    override fun onActivityResultStoreContactUri(uriString: String) {
        // Storing the URI makes the next save click open the edit activity instead of creating a
        // second contact.
        callerIDSharedPrefsProvider.storeSavedContactUri(uriString)
        view?.finishSaveContactFragment()
    }

    override fun onEditContactSave() {
        view?.finishSaveContactFragment()
    }

    override fun onPermissionGranted(permissionGranted: Boolean) {
        if(permissionGranted){
            // Re-enters the click path with permission true, so it goes straight to the save or
            // edit activity.
            onSaveContactButtonClick(true)
        } else{
            contactPermissionPrevFailed = true
            view?.updateUiBasedOnContactPermission()
        }

    }

}
