/*
 * Builds a MaterialDialog around the inflated welcome layout with one positive button, and reports
 * the same result whether that button is pressed or the dialog is cancelled. newInstance stores
 * the tag, request code and button text in the arguments, and onCreateDialog reads the button text
 * back from them.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.DonationClipsWelcomeDialogBinding
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

/**
 * Shown once to introduce donating saved clips. Closing it in any way reports result 1 to the
 * listener, which then remembers it was seen.
 */
class DonationClipsWelcomeDialog : AlarmDialogFragmentNew() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DonationClipsWelcomeDialogBinding.inflate(layoutInflater)
        // The okay fallback applies only when there are no arguments at all; with arguments but no
        // key, Bundle.getInt gives 0.
        return MaterialDialog.Builder(requireActivity())
            .customView(binding.root, false)
            .positiveText(arguments?.getInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID) ?: R.string.okay)
            .onPositive { _, _ -> sendResult(1) }
            .cancelListener { sendResult(1) }
            .build()
    }

    companion object {
        fun newInstance(tag: String?, requestCode: Int): DonationClipsWelcomeDialog {
            val fragment = DonationClipsWelcomeDialog()
            // The values go into the arguments bundle because it survives the fragment being
            // recreated, whereas fields would not.
            fragment.arguments = Bundle().apply {
                putString("tag", tag)
                putInt("request_code", requestCode)
                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.okay)
            }
            return fragment
        }
    }
}
