package com.lorvirio.alarmmobile.android.feature.whatsnew.dialog

/**
 * Shows the "what's new" dialog (isFirstDialog: the first one after an update; isLongWaitTime:
 * wait longer before showing it).
 */
interface WhatsNewDialogProvider {
    fun showWhatsNewFragmentDialog(isFirstDialog: Boolean, isLongWaitTime: Boolean)
}
