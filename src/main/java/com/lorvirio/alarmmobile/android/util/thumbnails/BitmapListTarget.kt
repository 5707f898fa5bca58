package com.lorvirio.alarmmobile.android.util.thumbnails

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvirio.alarmmobile.android.util.ConcreteFuture

/**
 * A Glide target that completes the future with the loaded bitmap, or with an empty list when the
 * load fails, so a background thread can wait for the download.
 */
class BitmapListTarget(private val future: ConcreteFuture<List<Bitmap>>) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        future.setValue(listOf(resource))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        future.setValue(emptyList())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
