/*
 * Shows a dialog with three location tips and a close button. The layout binding is inflated
 * without a parent, and each tip view is filled through AmbientHistoryScreenHelper.initTipMessage
 * with its own string. The result is wrapped in a cancelable MaterialDialog, whose window is then
 * resized and given a rounded background.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.AmbientLocationTipsDialogBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientHistoryScreenHelper
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R

class AmbientLocationTipsDialog : AlarmDialogFragmentNew() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = AmbientLocationTipsDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        AmbientHistoryScreenHelper.initTipMessage(viewBinding.tip1, R.string.ambient_location_tip1)
        AmbientHistoryScreenHelper.initTipMessage(viewBinding.tip2, R.string.ambient_location_tip2)
        AmbientHistoryScreenHelper.initTipMessage(viewBinding.tip3, R.string.ambient_location_tip3)

        viewBinding.closeButton.setOnClickListener {
            // The local val dialog is declared later and is not in scope here, so this refers to
            // the fragment's own dialog property.
            dialog?.dismiss()
        }

        val builder = MaterialDialog.Builder(requireActivity())
        // The second argument false means the custom view is not wrapped in a scroll view.
        builder.customView(viewBinding.root, false)
        builder.cancelable(true)
        val dialog = builder.build()

        // The window is sized only after build(): its width comes from a dimension resource and
        // its height wraps the content. If the window is null, the default size and background
        // stay.
        dialog.window?.let { window ->
            val width = resources.getDimensionPixelSize(R.dimen.ambient_location_tips_dialog_width)
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setLayout(width, height)
            window.setBackgroundDrawableResource(R.drawable.rectangle_rounded_corner)
        }

        return dialog
    }
}
