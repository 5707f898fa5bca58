/*
 * Shows a one-button dialog telling the user that ambient data sharing is turned off. The helper
 * keeps no dialog state: each call builds a new dialog from string resources and hands it to the
 * given fragment to display.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R

class AmbientDataShareDialogHelper(private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()) {

    fun showDialog(fragment: AlarmFragment) {
        // The dialog is built against the same fragment that shows it, and its only button uses
        // the close label.
        fragment.showFragmentDialog(AlarmDialogFragmentNew.Builder(
                fragment, 18)
                .title(R.string.ambient_data_share_turned_off_title)
                .message(R.string.ambient_data_share_turned_off_message)
                .positiveButton(R.string.close)
                .build())
    }
}
