/*
 * Shows one image full screen, loaded with Glide from a Uri passed in the fragment arguments, with
 * a close button that finishes the fragment. Touches on the root view go to a
 * VideoDoubleTapListener and to a scale detector and a gesture detector, both built around the
 * same image view, root and that listener. The detectors are created in onViewCreated, and onTouch
 * uses them, so onViewCreated must run first.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.FullScreenImageFragmentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.bumptech.glide.Glide

class FullScreenImageFragment : AlarmFragment(R.layout.full_screen_image_fragment_layout), View.OnTouchListener {

    companion object {
        private const val IMAGE_URI = "IMAGE_URI"

        /**
         * This is the way to supply the image: onViewCreated reads IMAGE_URI back and casts it to
         * a non-null Uri, so a fragment built without this argument throws there.
         */
        fun newInstance(imageUri: Uri): FullScreenImageFragment {
            return FullScreenImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(IMAGE_URI, imageUri)
                }
            }
        }
    }

    private val binding by viewBinding(FullScreenImageFragmentLayoutBinding::bind)
    private lateinit var videoDoubleTapListener: VideoDoubleTapListener
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            root.setOnTouchListener(this@FullScreenImageFragment)
            closeButton.setOnClickListener { finishFragment() }

            val imageUrl = arguments?.get(IMAGE_URI) as Uri
            // Glide is started only while a context is available; otherwise the image view stays
            // empty.
            context?.let {
                Glide.with(it)
                    .load(imageUrl)
                    .into(fullScreenImage)
            }

            // The same listener instance is handed to both detectors below and is also fed each
            // event directly in onTouch.
            videoDoubleTapListener = VideoDoubleTapListener(fullScreenImage)
            gestureDetector = GestureDetector(
                context,
                VideoGestureListener(
                    fullScreenImage,
                    root,
                    videoDoubleTapListener
                )
            )

            scaleGestureDetector = ScaleGestureDetector(
                requireContext(),
                VideoScaleListener(
                    fullScreenImage,
                    root,
                    videoDoubleTapListener
                )
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Every event, even a null one, is reported as consumed, which keeps the root receiving
        // the rest of each gesture after ACTION_DOWN. Each event goes to the double-tap listener,
        // then the scale detector, then the gesture detector.
        if (event == null) return true
        videoDoubleTapListener.onTouchEvent(event)
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun isFullscreen() = true

    override fun allowsSlidingMenu() = false
}
