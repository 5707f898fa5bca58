/*
 * Drives the restart overlay shown over a live video view. It binds the layout to rootView and,
 * once at construction, chooses a Compact or Simple controller from isCompactView. Each state
 * method sets the shared play glyph and progress bar itself, then hands the variant-specific
 * restart views to that controller. The states are: not started shows only the glyph, loading
 * shows only the progress bar, stopped shows only the restart views, and hidden shows none. Clicks
 * reach a listener only after attachListener; the state methods work without one.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutBinding

class RestartOverlayWrapper(rootView: View, isCompactView: Boolean, cameraName: String) {

    private val viewBinding: LiveVideoRestartLayoutBinding = LiveVideoRestartLayoutBinding.bind(rootView)
    /**
     * The variant is fixed for the wrapper's lifetime. Compact also writes cameraName into its
     * header right away, while Simple never uses the name.
     */
    private val overlayController = if (isCompactView) Controller.Compact(viewBinding, cameraName) else Controller.Simple(viewBinding)

    /** Sets the click listener. */
    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        overlayController.onListenerAttached(listener)
        // The shared glyph and the controller's own play view both call onRestartClicked, so every
        // restart control gives the listener the same event.
        viewBinding.liveVideoRestartPlayGlyph.setOnClickListener { listener.onRestartClicked() }
    }

    // region Handling of Lifecycle Events

    fun showNotStarted() {
        viewBinding.liveVideoRestartPlayGlyph.isVisible = true
        viewBinding.liveVideoProgressBar.isVisible = false
        overlayController.hideRestartElements()
    }

    fun showLoading() {
        viewBinding.liveVideoRestartPlayGlyph.isVisible = false
        viewBinding.liveVideoProgressBar.isVisible = true
        overlayController.hideRestartElements()
    }

    fun showStopped() {
        viewBinding.liveVideoRestartPlayGlyph.isVisible = false
        viewBinding.liveVideoProgressBar.isVisible = false
        // This is the only state that shows the controller's views; in compact mode, for example,
        // it reveals ivCompactPlayGlyph and the camera-name header together.
        overlayController.showRestartElements()
    }

    fun hideOverlay() {
        viewBinding.liveVideoRestartPlayGlyph.isVisible = false
        viewBinding.liveVideoProgressBar.isVisible = false
        overlayController.hideRestartElements()
    }

    // endregion Handling of Lifecycle Events

    private abstract class Controller(protected val viewBinding: LiveVideoRestartLayoutBinding) {
        abstract fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener)
        abstract fun showRestartElements()
        abstract fun hideRestartElements()

        /** Used when the view is not compact. */
        class Simple(viewBinding: LiveVideoRestartLayoutBinding) : Controller(viewBinding) {

            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                viewBinding.ivPlayButton.setOnClickListener { listener.onRestartClicked() }
            }

            override fun showRestartElements() {
                viewBinding.tvTimeoutInfo.isVisible = true
                viewBinding.ivPlayButton.isVisible = true
            }

            override fun hideRestartElements() {
                viewBinding.tvTimeoutInfo.isVisible = false
                viewBinding.ivPlayButton.isVisible = false
            }
        }

        /** Used for the compact view; shows the camera name in a header. */
        class Compact(viewBinding: LiveVideoRestartLayoutBinding, cameraName: String) : Controller(viewBinding) {
            init {
                // The header text is set only once, here; later calls only toggle its visibility.
                viewBinding.tvCompactHeader.text = cameraName
            }

            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                viewBinding.ivCompactPlayGlyph.setOnClickListener { listener.onRestartClicked() }
            }

            override fun showRestartElements() {
                viewBinding.ivCompactPlayGlyph.isVisible = true
                viewBinding.tvCompactHeader.isVisible = true
            }

            override fun hideRestartElements() {
                viewBinding.ivCompactPlayGlyph.isVisible = false
                viewBinding.tvCompactHeader.isVisible = false
            }
        }
    }
}
