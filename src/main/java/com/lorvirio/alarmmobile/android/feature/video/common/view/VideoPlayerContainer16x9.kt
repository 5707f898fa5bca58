/*
 * Measures a video player container after first passing the incoming measure specs through an
 * AspectRatioViewDelegate. The parent class then measures with the specs the delegate returns, not
 * the original ones.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate

/*
Video player container whose measured size is adjusted by an AspectRatioViewDelegate.
 */
class VideoPlayerContainer16x9(context: Context) : VideoPlayerContainer(context) {
    private val aspectRatioViewDelegate = AspectRatioViewDelegate()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredDimensions = aspectRatioViewDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The delegate's x and y become the width and height specs, so the parent measures with
        // the adjusted size.
        super.onMeasure(measuredDimensions.x, measuredDimensions.y)
    }
}
