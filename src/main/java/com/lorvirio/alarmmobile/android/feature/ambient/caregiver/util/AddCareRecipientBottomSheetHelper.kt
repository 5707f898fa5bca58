/*
 * Sends a dialog result to a screen change on the add-care-recipient view. Request code 101 with
 * result 11 opens the login-info step, and result 10 opens the select-login step. Any other code,
 * or a null view, does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientAddCareRecipientView

class AddCareRecipientBottomSheetHelper {
    fun handleDialogResult(requestCode: Int, resultCode: Int, view: AmbientAddCareRecipientView?) {
        when (requestCode) {
            101 -> when (resultCode) {
                11 ->
                    view?.apply {
                        goToLoginInfoFragment()
                    }

                10 ->
                    view?.apply {
                        goToSelectLoginFragment()
                    }
            }
        }
    }
}
