/*
 * Shows trouble items in a dialog with its own layout. newInstance builds the basic dialog
 * arguments, then adds a title text and a label for the positive button.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.TroubleItemsDialogFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class TroubleConditionsDialogFragment : TroubleItemsDialogFragment() {
    @LayoutRes
    override fun getContentLayoutResource(): Int {
        return R.layout.dialog_trouble_conditions
    }

    companion object {
        fun newInstance(
            targetActivityTag: String,
            requestId: Int,
            title: String
        ): TroubleConditionsDialogFragment {
            val dialogFragment = TroubleConditionsDialogFragment()
            val arguments =
                BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(
                    targetActivityTag,
                    requestId
                )
            // The title is passed as plain text under "title_string", and getTitleStringResId
            // below returns 0 rather than a resource id.
            arguments.putString("title_string", title)
            // The positive button slot is given the generic_dialog_cancel_button_negative string
            // as its label.
            arguments.putInt(
                BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                R.string.generic_dialog_cancel_button_negative
            )
            dialogFragment.arguments = arguments
            return dialogFragment
        }
    }

    /**
     * Returns 0, so no title string resource is supplied from this method.
     */
    @StringRes
    override fun getTitleStringResId() = 0
}
