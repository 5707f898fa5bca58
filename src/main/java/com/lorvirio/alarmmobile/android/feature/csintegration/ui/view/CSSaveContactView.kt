/*
 * Declares the calls a presenter can make on the save-contact screen. These cover showing the
 * station name, starting a new or edit contact flow, asking for READ_CONTACTS, and updating or
 * closing the UI.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

import java.util.ArrayList

interface CSSaveContactView: AlarmView<CSSaveContactPresenter> {

    fun updateMSName(name: String)

    fun showSaveContactActivity(callerIDMappings: ArrayList<CallerIDPhoneMapping>)

    /**
     * savedContactUri is a URI string that was stored after an earlier contact insert.
     */
    fun showEditContactActivity(savedContactUri: String, callerIDMappings: ArrayList<CallerIDPhoneMapping>)

    fun requestReadContactsPermission()

    fun enableSaveContactButton(isEnabled: Boolean)

    fun updateUiBasedOnContactPermission()

    fun finishSaveContactFragment()
}
