package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model

import com.lorvirio.alarmmobile.android.moni.R

class LoginModelFactory {

    /**
     * Codes 1 and 4 get their own messages. Any other code, including zero or negative ones, gets
     * the generic error.
     */
    fun getLoginErrorModel(errorCode: Int): LoginErrorModel{
        // maps the login error code to the message shown to the user
        return LoginErrorModel(when(errorCode){
            1 -> R.string.passcode_login_dialog_bad_credentials
            4 -> R.string.login_dialog_locked_out
            else -> R.string.login_dialog_error
        })
    }
}
