/*
 * Shows a dialog with no title that holds the thank-you layout on a transparent window background.
 * It dismisses itself 2.5 s after each onStart, through a Handler on the main thread. onStop
 * removes the pending dismiss, and a later onStart posts it again with the full delay.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.databinding.ThankYouDialogBinding

/**
 * Thanks the user for donating clips, over the screen, and goes away by itself after a moment.
 */
class ThankYouOverlayDialog : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * dismissAllowingStateLoss is used because the delayed run can come after the host has saved
     * its state, when a plain dismiss would throw.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ThankYouDialogBinding.inflate(layoutInflater).root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        handler.postDelayed(dismissRunnable, DISPLAY_TIME_MS)
    }

    override fun onStop() {
        handler.removeCallbacks(dismissRunnable)
        super.onStop()
    }

    companion object {
        private const val DISPLAY_TIME_MS = 2500L

        fun newInstance() = ThankYouOverlayDialog()
    }
}
