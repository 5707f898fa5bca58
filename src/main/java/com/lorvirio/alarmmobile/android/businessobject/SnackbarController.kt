/*
 * Lets callers show a snackbar from either a text message or an Int.
 */
package com.lorvirio.alarmmobile.android.businessobject

interface SnackbarController {
    fun showSnackbar(message: String)

    fun showSnackbar(res: Int)
}
