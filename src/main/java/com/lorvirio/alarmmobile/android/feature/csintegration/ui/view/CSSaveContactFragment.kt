/*
 * Lets the user save the monitoring station's phone numbers as a device contact, or edit a contact
 * that was saved before. A click on the save button goes to the presenter together with whether
 * READ_CONTACTS is currently granted. The CSSaveContactView methods implemented here let the
 * presenter request that permission, open the contacts insert or edit screen, refresh the UI or
 * close the fragment. Results from the permission request and from the contacts screens return
 * through request codes and are handed back to the presenter. The view fields are bound in
 * onCreateView, so these methods must only run while the view exists.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.lorvirio.alarmmobile.android.databinding.CsSaveContactLayoutBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.helper.CSSaveContactHelper
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.ArrayList

class CSSaveContactFragment: AlarmMvpFragment<AlarmNoClient, CSSaveContactView, CSSaveContactPresenter>(), CSSaveContactView {

    companion object {
        fun newInstance(): CSSaveContactFragment = CSSaveContactFragment()

        /**
         * These request codes are the only values onActivityResult and onRequestPermissionsResult
         * react to; any other code is ignored.
         */
        private const val SAVE_CONTACT_REQUEST_CODE = 131
        private const val EDIT_CONTACT_REQUEST_CODE = 101
        private const val READ_CONTACTS_PERMISSION_REQUEST_CODE = 1110
    }

    private lateinit var monitoringStationName: TextView
    private lateinit var saveContactHelpText: TextView
    private lateinit var saveContactButton: Button

    /**
     * This is nullable so that onDestroyView can release the layout, but the lateinit view fields
     * still hold references to the old views.
     */
    private var csSaveContactLayoutBinding: CsSaveContactLayoutBinding? = null

    override fun createPresenter(): CSSaveContactPresenter =
        CSSaveContactPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), CallerIDSharedPreferences(viewContext))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        csSaveContactLayoutBinding = CsSaveContactLayoutBinding.inflate(inflater, container, false)
        csSaveContactLayoutBinding?.let {
            monitoringStationName = it.monitoringStationName
            saveContactHelpText = it.saveContactHelpText

            saveContactButton = it.saveContactButton
            // The permission check runs at click time, not at bind time, so the presenter sees the
            // grant state as it is at the moment of the click.
            saveContactButton.setOnClickListener {
                presenter.onSaveContactButtonClick(hasSystemPermission(Manifest.permission.READ_CONTACTS))
            }
        }

        return csSaveContactLayoutBinding?.root
    }

    override fun updateMSName(name: String) {
        monitoringStationName.text = name
    }

    /**
     * The new contact's URI comes back in onActivityResult under SAVE_CONTACT_REQUEST_CODE.
     */
    override fun showSaveContactActivity(callerIDMappings: ArrayList<CallerIDPhoneMapping>) {
        val saveContactIntent = CSSaveContactHelper.createNewContactIntent(callerIDMappings,
            resources.getString(R.string.monitoring_station))

        startActivityForResult(saveContactIntent, SAVE_CONTACT_REQUEST_CODE)
    }

    override fun showEditContactActivity(savedContactUri: String, callerIDMappings: ArrayList<CallerIDPhoneMapping>) {
        // If the stored URI still matches a row, that contact is opened for editing. If the cursor
        // has no rows, a new contact is created instead. If the query returns null, nothing is
        // launched.
        val cursor: Cursor? = context?.contentResolver?.query(Uri.parse(savedContactUri), null, null, null, null)

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                val editContactIntent = CSSaveContactHelper.createEditContactIntent(cursor,
                    callerIDMappings,
                    resources.getString(R.string.monitoring_station)
                )

                startActivityForResult(editContactIntent, EDIT_CONTACT_REQUEST_CODE)
            } else {
                showSaveContactActivity(callerIDMappings)
            }
        }
        // The cursor is closed after either branch, and the safe call skips this when the query
        // returned null.
        cursor?.close()
    }

    override fun requestReadContactsPermission() {
        requestPermission(READ_CONTACTS_PERMISSION_REQUEST_CODE, Manifest.permission.READ_CONTACTS)
    }

    /**
     * Only enabling sets the click listener again. Disabling leaves any earlier listener attached.
     */
    override fun enableSaveContactButton(isEnabled: Boolean) {
        setEnabledAndAlpha(saveContactButton, isEnabled)

        if(isEnabled) {
            saveContactButton.setOnClickListener {
                presenter.onSaveContactButtonClick(hasSystemPermission(Manifest.permission.READ_CONTACTS))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {
            READ_CONTACTS_PERMISSION_REQUEST_CODE -> {
                // The result is passed on whether or not the permission was granted, so the
                // presenter decides what happens after a denial.
                val isPermissionGranted = isPermissionGranted(permissions, grantResults, Manifest.permission.READ_CONTACTS)

                presenter.onPermissionGranted(isPermissionGranted)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Results that are cancelled or not OK are dropped. If the insert returns no data URI, the
        // presenter gets no URI to store.
        if(requestCode == SAVE_CONTACT_REQUEST_CODE && resultCode == RESULT_OK) {
            BaseLogger.d("Contact inserted with uri: ${intent?.dataString}")
            intent?.dataString?.let { presenter.onActivityResultStoreContactUri(it) }

        } else if(requestCode == EDIT_CONTACT_REQUEST_CODE && resultCode == RESULT_OK) {
            BaseLogger.d("Contact updated with uri: ${intent?.dataString}")
            // The edit result sends no URI, because the contact was already stored from the
            // earlier insert.
            presenter.onEditContactSave()
        }
    }

    /**
     * With the permission, the button is enabled and the help text is hidden. Without it, the
     * button is disabled and the help text names the app.
     */
    override fun updateUiBasedOnContactPermission() {
        val hasContactsPermission = hasSystemPermission(Manifest.permission.READ_CONTACTS)

        //Change alpha based on permission
        setEnabledAndAlpha(saveContactButton, hasContactsPermission)

        //If the user does not have permission show a help message
        val contactsPermissionHelpMessage = String.format(getString(R.string.save_contact_permission_helptext), getString(R.string.app_name))
        saveContactHelpText.text = contactsPermissionHelpMessage
        setVisibilityVisibleOrGone(saveContactHelpText, !hasContactsPermission)
    }

    override fun finishSaveContactFragment() {
        finishFragment()
    }

    override fun getTitleResource(): Int = R.string.save_contact
    override fun hasTitle(): Boolean = true
    override fun showHistory(): Boolean = false
    override fun showBackArrow(): Boolean = true

    /**
     * The binding is released after super so that it is not kept beyond the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        csSaveContactLayoutBinding = null
    }
}
