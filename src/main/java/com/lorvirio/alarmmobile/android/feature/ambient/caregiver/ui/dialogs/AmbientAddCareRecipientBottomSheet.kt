/*
 * Implements a bottom sheet that offers two ways to add a care recipient plus a cancel option.
 * `newInstance` stores the listener's tag and a request code in the fragment arguments. The
 * overrides at the end read them back, presumably so the base class knows where to deliver a
 * result. Each choice button sends its numeric result and then dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.AmbientAddCareRecipientBottomSheetBinding
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AmbientAddCareRecipientBottomSheet : AlarmBottomSheetDialogFragment() {
    /**
     * The binding is inflated on first use. No thread synchronization is used, so access is
     * assumed to happen on one thread.
     */
    private val ambientAddCareRecipientBottomSheetBinding by lazy(LazyThreadSafetyMode.NONE) {
        AmbientAddCareRecipientBottomSheetBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(listener: DialogListener, requestCode: Int): AmbientAddCareRecipientBottomSheet {
            val sheet = AmbientAddCareRecipientBottomSheet()
            val bundle = Bundle()
            // Only the listener's tag is stored, not the listener object, because arguments must
            // hold plain values that survive the fragment being recreated.
            bundle.putString("TARGET_FRAGMENT", listener.listenerTag)
            bundle.putInt("REQUEST_CODE", requestCode)
            sheet.arguments = bundle
            return sheet
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet is forced to open fully expanded instead of at its default peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun getCustomView(): View {
        ambientAddCareRecipientBottomSheetBinding.apply {
            // Result 10: sign into an existing login
            existingLoginButton.setOnClickListener {
                sendResult(10)
                dismiss()
            }

            // Result 11: create a new login
            createNewButton.setOnClickListener {
                sendResult(11)
                dismiss()
            }

            // Cancel dismisses without calling `sendResult`, so no result code is sent for this
            // choice.
            cancelButton.setOnClickListener {
                dismiss()
            }
        }
        return ambientAddCareRecipientBottomSheetBinding.root
    }

    /**
     * Falls back to an empty tag when arguments are missing.
     */
    override fun getTargetFragmentTag() = arguments?.getString("TARGET_FRAGMENT") ?: ""

    /**
     * Falls back to 0 when arguments are missing.
     */
    override fun getRequestCode() = arguments?.getInt("REQUEST_CODE") ?: 0
}
