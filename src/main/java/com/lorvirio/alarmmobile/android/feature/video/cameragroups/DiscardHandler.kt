/*
 * Builds a confirmation dialog that asks whether to discard changes. The dialog shows the caller's
 * message resource with Discard and Cancel buttons, and the given listener receives the button
 * presses.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener

class DiscardHandler (private val dialogListener: DialogListener, private val message: Int) {

    companion object

    /**
     * Each call builds a new dialog, and showing it is left to the caller.
     */
    fun createDiscardChangesDialog(): DialogFragment {
        val builder = AlarmDialogFragmentNew.Builder(dialogListener, 1)
                .message(message)
                .positiveButton(R.string.discard)
                .negativeButton(R.string.cancel)

        return builder.build()
    }

}
