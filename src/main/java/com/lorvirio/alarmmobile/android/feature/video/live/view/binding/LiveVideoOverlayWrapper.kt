/*
 * Builds and drives the overlay layered over a live video tile. It inflates one root layout,
 * attaches restart and troubleshoot sub-overlays to it, and binds the preview image, the
 * not-supported text and the slow-connection text from that same root. Callers switch between an
 * error message, the troubleshoot layout and the restart states. Each of these first clears the
 * info views and hides the competing overlay so that only one mode is visible. The root background
 * color and the preview visibility are shared state that each mode rewrites. Both sub-overlays
 * receive the single click listener at construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.ImageView16x9LayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoConnectionTextBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoTextViewLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.applyBackgroundColor
import com.lorvirio.alarmmobile.android.view.ImageView16x9

class LiveVideoOverlayWrapper(
    parent: ViewGroup,
    listener: OnClickListener,
    wrapperConfig: LiveVideoWrapperConfig
) {
    /**
     * Inflated with attachToParent false, so the caller must add rootView() to the hierarchy
     * itself.
     */
    private val videoWrapperBinding: LiveVideoOverlayBinding = LiveVideoOverlayBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

    private val restartOverlayWrapper = RestartOverlayWrapper(
        videoWrapperBinding.root,
        wrapperConfig.isCompact,
        wrapperConfig.cameraName
    ).apply { attachListener(listener) }

    private val troubleshootOverlayWrapper = TroubleshootOverlayWrapper(
        videoWrapperBinding.root,
        wrapperConfig.isCompact,
        wrapperConfig.isDoorbell,
        wrapperConfig.cameraName
    ).apply { attachListener(listener) }

    /**
     * These bindings look up their views under the overlay root, and the generated bind throws if
     * a required view is missing there.
     */
    private val previewBinding: ImageView16x9LayoutBinding = ImageView16x9LayoutBinding.bind(videoWrapperBinding.root)

    private val notSupportedBinding: LiveVideoTextViewLayoutBinding = LiveVideoTextViewLayoutBinding.bind(videoWrapperBinding.root)

    private val connectionTextBinding: LiveVideoConnectionTextBinding = LiveVideoConnectionTextBinding.bind(videoWrapperBinding.root)

    fun rootView(): ConstraintLayout = videoWrapperBinding.root

    fun previewOverlay(): ImageView16x9 = previewBinding.imageView16x9

    fun setConnectionTextVisibility(isVisible: Boolean) {
        connectionTextBinding.videoSlowConnectionText.isVisible = isVisible
    }

    /**
     * Hides both overlays and the preview, then the info views, which resets the background to
     * transparent, before showing the message. Without overrideColors, the text view keeps
     * whatever colors it already has, including those left by an earlier overriding call.
     */
    fun showErrorMessage(
        @StringRes message: Int,
        overrideColors: Boolean
    ) {
        // We're in an Error State
        hideOverlays()
        hideInfoViews()

        notSupportedBinding.tvNotSupported.apply {
            isVisible = true
            setText(message)

            if (overrideColors) {
                setBackgroundColor(
                    resources.getColor(
                        R.color.transparent,
                        context.theme
                    )
                )

                setTextColor(
                    resources.getColor(
                        R.color.white,
                        context.theme
                    )
                )
            }
        }
    }

    /**
     * hideInfoViews first resets the background to transparent, and the end of this method paints
     * it black. A Nest camera loses the troubleshoot button. An empty override message falls back
     * to the default info text.
     */
    fun showTroubleshootLayout(config: TroubleshootLayoutConfig) {
        hideInfoViews()
        restartOverlayWrapper.hideOverlay()

        troubleshootOverlayWrapper.apply {
            showOverlay(config.areButtonsVertical)

            if (config.isNestCamera) {
                hideTroubleshootButton()
            }

            if (config.infoMessageOverride.isEmpty()) {
                setDefaultInfoMessage()
            } else {
                setInfoMessage(config.infoMessageOverride)
            }
        }

        previewBinding.imageView16x9.isVisible = false
        videoWrapperBinding.root.applyBackgroundColor(R.color.black)
    }

    fun updateRestartLayout(state: RestartLayoutState) {
        hideInfoViews()
        troubleshootOverlayWrapper.hideOverlay()

        // By default the preview shows on a transparent background. Only Stopped hides the preview
        // and paints the background black. The else branch leaves the restart overlay as it was
        // but still resets the background and the preview.
        var showPreview = true

        @ColorRes
        var overlayColor = R.color.transparent

        when (state) {
            RestartLayoutState.Hidden -> {
                restartOverlayWrapper.hideOverlay()
            }
            RestartLayoutState.Loading -> {
                restartOverlayWrapper.showLoading()
            }
            RestartLayoutState.Stopped -> {
                restartOverlayWrapper.showStopped()
                showPreview = false
                overlayColor = R.color.black
            }
            RestartLayoutState.NotStarted -> {
                restartOverlayWrapper.showNotStarted()
            }
            else -> Unit
        }

        videoWrapperBinding.root.applyBackgroundColor(overlayColor)
        previewBinding.imageView16x9.isVisible = showPreview
    }

    /**
     * Leaves the background color and the info views untouched. showErrorMessage pairs it with
     * hideInfoViews.
     */
    fun hideOverlays() {
        restartOverlayWrapper.hideOverlay()
        troubleshootOverlayWrapper.hideOverlay()
        previewBinding.imageView16x9.isVisible = false
    }

    /**
     * Resets the root background to transparent, so callers that want another color set it after
     * calling this.
     */
    fun hideInfoViews() {
        videoWrapperBinding.root.applyBackgroundColor(R.color.transparent)
        connectionTextBinding.videoSlowConnectionText.isVisible = false
        notSupportedBinding.tvNotSupported.isVisible = false
    }

    /**
     * The single receiver for button clicks from the restart and troubleshoot overlays.
     */
    interface OnClickListener {
        fun onRestartClicked()
        fun onTroubleshootClicked()
        fun onRetryClicked()
    }
}
