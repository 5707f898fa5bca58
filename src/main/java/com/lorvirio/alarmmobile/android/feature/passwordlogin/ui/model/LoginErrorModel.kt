/*
 * Holds the string resource id of a login error message to show.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model

data class LoginErrorModel(val errorMsgResId: Int)
