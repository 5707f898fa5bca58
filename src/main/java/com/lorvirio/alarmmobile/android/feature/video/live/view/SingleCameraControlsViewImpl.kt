/*
 * Wires the buttons and the camera name overlay of one video item to a
 * SingleCameraControlsViewListener and controls their visibility. Both bindings come from
 * VideoItemBinding in the first init block. The animation properties that depend on them are
 * declared after that block, because Kotlin runs initializers in declaration order. The two
 * slide-up animations hide their target view when they end, so hiding with animation finishes by
 * setting the view to GONE. The fullscreen and grid toggle buttons are only shown or changed when
 * their flags allow it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemBinding
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription

class SingleCameraControlsViewImpl(
    view: View,
    private val listener: SingleCameraControlsView.SingleCameraControlsViewListener,
    private val hasFullscreenButton: Boolean
) : SingleCameraControlsView {

    private val cameraButtonsBinding: CameraButtonsBinding
    private val cameraNameOverlay: TextView

    init {
        val videoItemBinding = VideoItemBinding.bind(view)
        cameraButtonsBinding = videoItemBinding.cameraButtons
        cameraNameOverlay = videoItemBinding.featureCameraNameOverlay
    }

    private val slideUpAnimationTopCameraControls: Animation = createSlideUpAnimation(cameraButtonsBinding.cameraControlsContainer)
    private val slideUpAnimationCameraName: Animation = createSlideUpAnimation(cameraNameOverlay)
    private val slideDownAnimationFullscreenButton: Animation = AnimationUtils.loadAnimation(view.context, R.anim.slide_down)

    /**
     * Starts false, so the grid toggle stays untouched until setHasGridViewToggle enables it.
     */
    private var isGridViewToggleEnabled: Boolean = false

    init {
        initListeners()
        initAccessibility()
    }

    private fun initListeners() {
        cameraButtonsBinding.apply {
            videoCameraPresetsButton.setOnClickListener {
                listener.presetsButtonClicked()
            }
            videoCameraRecordNowButton.setOnClickListener {
                listener.recordNowButtonClicked()
            }
            videoCameraSeasonalButton.setOnClickListener {
                listener.seasonalButtonClicked()
            }
            videoCameraGridViewToggle.setOnClickListener {
                // No argument comes with the click, so null is passed to the listener.
                listener.gridViewToggleButtonClicked(null)
            }
            videoCameraFullscreenButton.setOnClickListener {
                listener.fullscreenButtonClicked()
            }
        }
    }

    private fun initAccessibility() {
        cameraButtonsBinding.apply {
            videoCameraFullscreenButton.contentDescription = root.context.getString(R.string.fullscreen_live_video)
            videoCameraRecordNowButton.contentDescription = root.context.getString(R.string.record_video_clip)

            videoCameraPresetsButton.setTalkBackActionDescription(
                root.context.getString(R.string.lights_presets),
                root.context.getString(R.string.accessibility_card_view_preset_options)
            )
        }
    }

    /**
     * When animate is true, hide is ignored and the container can only be hidden by the animation,
     * never shown.
     */
    override fun showCameraControlsContainer(animate: Boolean, hide: Boolean) {
        if (animate) {
            showAndAnimate()
        } else {
            cameraButtonsBinding.cameraControlsContainer.visibility = if (!hide) View.VISIBLE else View.GONE
        }
    }

    /**
     * The slide-up plays on the top controls, but its end listener sets the whole
     * cameraControlsContainer to GONE. If the container is already hidden, nothing happens. The
     * same Animation instances are reused on every call.
     */
    private fun showAndAnimate() {
        val containerVisible: Boolean = cameraButtonsBinding.cameraControlsContainer.isVisible
        if (containerVisible) {
            cameraButtonsBinding.topCameraControlsContainer.startAnimation(slideUpAnimationTopCameraControls)
            if (hasFullscreenButton) {
                // This animation has no end listener, so the button is hidden only because its
                // container goes GONE.
                cameraButtonsBinding.videoCameraFullscreenButton.startAnimation(slideDownAnimationFullscreenButton)
            }
        }
    }

    override fun updateCameraNameOverlay(cameraDescription: String, visible: Boolean) {
        cameraNameOverlay.text = cameraDescription
        updateCameraNameOverlayVisibility(visible)
    }

    /**
     * Presets, record-now, the seasonal overlay and the container always get the new visibility.
     * The fullscreen button and the grid toggle keep their state unless their flags are set.
     */
    override fun setCameraControlsVisibility(visibility: Int) {
        cameraButtonsBinding.apply {
            if (hasFullscreenButton) {
                videoCameraFullscreenButton.visibility = visibility
            }
            if (isGridViewToggleEnabled) {
                videoCameraGridViewToggle.visibility = visibility
            }
            videoCameraPresetsButton.visibility = visibility
            videoCameraRecordNowButton.visibility = visibility
            viewCameraSeasonalOverlayContainer.visibility = visibility
            cameraControlsContainer.visibility = visibility
        }
    }

    override fun areCameraControlsVisible(): Boolean {
        return cameraButtonsBinding.cameraControlsContainer.isVisible
    }

    /**
     * Showing takes effect at once. Hiding only starts the slide-up when the overlay is VISIBLE,
     * and the overlay becomes GONE when the animation ends. An INVISIBLE or GONE overlay is left
     * as it is.
     */
    override fun updateCameraNameOverlayVisibility(visible: Boolean) {
        if (visible) {
            cameraNameOverlay.visibility = View.VISIBLE
        } else if (cameraNameOverlay.visibility == View.VISIBLE) {
            cameraNameOverlay.startAnimation(slideUpAnimationCameraName)
        }
    }

    override fun showFullscreenAndMinimizeButtons(buttonsVisibilityParams: ButtonsVisibilityParams) {
        if (hasFullscreenButton) {
            // For example, showOverlayedFullScreenButton true with isFullscreen true gives GONE.
            // The button appears only when the overlay button is wanted and the view is not
            // already fullscreen.
            val showFullscreen = buttonsVisibilityParams.showOverlayedFullScreenButton && !buttonsVisibilityParams.isFullscreen
            cameraButtonsBinding.videoCameraFullscreenButton.visibility = if (showFullscreen) View.VISIBLE else View.GONE
        }

        cameraButtonsBinding.viewCameraSeasonalOverlayContainer.visibility =
            if (DebugFeatureFlags.useSeasonalOverlay || buttonsVisibilityParams.showSeasonalContent) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun showPresetsButton() {
        cameraButtonsBinding.videoCameraPresetsButton.visibility = View.VISIBLE
    }

    override fun showRecordNowButton() {
        cameraButtonsBinding.videoCameraRecordNowButton.visibility = View.VISIBLE
    }

    override fun showGridViewToggle() {
        if (isGridViewToggleEnabled) {
            cameraButtonsBinding.videoCameraGridViewToggle.visibility = View.VISIBLE
        }
    }

    /**
     * The progress bar and the seasonal button are always in opposite states, so exactly one of
     * them is visible.
     */
    override fun updateSeasonalLoading(loading: Boolean) {
        cameraButtonsBinding.apply {
            viewCameraSeasonalProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            videoCameraSeasonalButton.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only the flag is stored. Visibility changes on the next showGridViewToggle or
     * setCameraControlsVisibility call.
     */
    override fun setHasGridViewToggle(isGridViewToggleEnabled: Boolean) {
        this.isGridViewToggleEnabled = isGridViewToggleEnabled
    }

    private fun createSlideUpAnimation(view: View): Animation {
        return AnimationUtils.loadAnimation(view.context, R.anim.slide_up).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}

                override fun onAnimationRepeat(p0: Animation?) {}

                override fun onAnimationEnd(p0: Animation?) {
                    view.visibility = View.GONE
                }
            })
        }
    }
}
