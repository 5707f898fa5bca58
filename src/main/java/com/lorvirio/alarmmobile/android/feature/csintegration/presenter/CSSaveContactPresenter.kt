/*
 * Declares the contract for the save-contact screen presenter, which uses AlarmNoClient and reacts
 * to the save button, the contact activity result, the edit-save event and the permission answer.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSSaveContactView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CSSaveContactPresenter : AlarmPresenter<CSSaveContactView, AlarmNoClient> {

    fun onSaveContactButtonClick(hasContactPermission: Boolean)

    fun onActivityResultStoreContactUri(uriString: String)

    fun onEditContactSave()

    fun onPermissionGranted(permissionGranted: Boolean)
}
