/*
 * Shows a can't-connect overlay with troubleshoot and retry actions over a live video view. It
 * binds the layout and picks a Compact controller (tintable icons plus the camera-name message) or
 * a Single controller (AlarmButtons plus the info text). All button access goes through that
 * controller. The info text starts as a doorbell or camera error string, chosen at construction.
 * setInfoMessage can replace that text, and setDefaultInfoMessage restores it. showOverlay sets
 * the button row's orientation before making the views visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmButton
import com.lorvirio.alarmmobile.android.view.TintableImageView

class TroubleshootOverlayWrapper(rootView: View, isCompactView: Boolean, isDoorbellStream: Boolean, cameraName: String) {

    private val viewBinding: LiveVideoCantConnectLayoutBinding = LiveVideoCantConnectLayoutBinding.bind(rootView)
    private val overlayController = if (isCompactView) Controller.Compact(viewBinding) else Controller.Single(viewBinding)
    /**
     * The resource id is kept so that setDefaultInfoMessage can restore it after setInfoMessage
     * has overwritten the text.
     */
    private val infoStringResId = if (isDoorbellStream) R.string.doorbell_stream_error else R.string.camera_stream_error

    init {
        viewBinding.tvInfo.setText(infoStringResId)
        // Both texts are written whatever the variant; the controller decides which of the two
        // views is ever shown.
        viewBinding.liveVideoCantConnectMessage.text = cameraName
    }

    /** Used to set the click listeners for the troubleshoot and retry buttons. */
    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        overlayController.troubleshootButton.setOnClickListener { listener.onTroubleshootClicked() }
        overlayController.retryButton.setOnClickListener { listener.onRetryClicked() }
    }

    fun setDefaultInfoMessage() {
        viewBinding.tvInfo.setText(infoStringResId)
    }

    fun setInfoMessage(message: String) {
        viewBinding.tvInfo.text = message
    }

    fun hideTroubleshootButton() {
        // The button stays hidden only until the next showOverlay, because
        // setOverlayVisibility(true) makes it VISIBLE again.
        overlayController.troubleshootButton.visibility = View.GONE
    }

    fun showOverlay(isFullScreen: Boolean) {
        // Full screen stacks the buttons vertically; otherwise they sit side by side.
        setDetailedButtonsOrientation(isFullScreen)
        setOverlayVisibility(true)
    }

    fun hideOverlay() = setOverlayVisibility(false)

    private fun setOverlayVisibility(isVisible: Boolean) {
        with(overlayController) {
            troubleshootButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            retryButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            // Compact toggles liveVideoCantConnectMessage and Single toggles tvInfo; the other
            // variant's view is left as it was.
            setAssociatedViewsVisibility(isVisible)
        }
    }

    private fun setDetailedButtonsOrientation(isVertical: Boolean) {
        viewBinding.llButtons.orientation = if (isVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
    }

    private abstract class Controller(protected val viewBinding: LiveVideoCantConnectLayoutBinding) {
        /**
         * Both buttons are declared as plain View, so attachListener and the visibility code work
         * for either TintableImageView or AlarmButton.
         */
        abstract val retryButton: View
        abstract val troubleshootButton: View
        abstract fun setAssociatedViewsVisibility(isVisible: Boolean)

        class Compact(viewBinding: LiveVideoCantConnectLayoutBinding) : Controller(viewBinding) {
            override val troubleshootButton: TintableImageView = viewBinding.liveTroubleshoot
            override val retryButton: TintableImageView = viewBinding.liveRetry

            override fun setAssociatedViewsVisibility(isVisible: Boolean) {
                viewBinding.liveVideoCantConnectMessage.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        class Single(viewBinding: LiveVideoCantConnectLayoutBinding) : Controller(viewBinding) {
            override val troubleshootButton: AlarmButton = viewBinding.btnLiveTroubleshoot
            override val retryButton: AlarmButton = viewBinding.btnLiveRetry

            override fun setAssociatedViewsVisibility(isVisible: Boolean) {
                viewBinding.tvInfo.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
