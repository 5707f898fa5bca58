/*
 * Downloads one clip thumbnail, cropped by the request's percentages, and returns its bitmaps. The
 * image request delivers into a BitmapListTarget backed by a ConcreteFuture. getThumbnail blocks
 * on that future for up to 30 seconds and copies any list it holds, so a null result gives an
 * empty list.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import android.graphics.Bitmap

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

import java.util.concurrent.TimeUnit

class DefaultThumbnail : ThumbnailCreator {

    override fun getThumbnail(application: AlarmApplication, downloadImageFromUrlInformation: DownloadImageFromUrlInformation): List<Bitmap> {

        val output = mutableListOf<Bitmap>()

        // The unchecked cast lets the future be handed to a target that expects non-null bitmaps.
        @Suppress("UNCHECKED_CAST")
        val future = ConcreteFuture<List<Bitmap?>>() as ConcreteFuture<List<Bitmap>>

        ImageUrl.getSavedClipThumbnailUrl(downloadImageFromUrlInformation.imageUrl)
            .downloadBitmapWith(application.context)
            .crossFade()
            .crop(
                downloadImageFromUrlInformation.thumbnailCropXStartPercentage,
                downloadImageFromUrlInformation.thumbnailCropYStartPercentage,
                downloadImageFromUrlInformation.thumbnailCropWidthPercentage,
                downloadImageFromUrlInformation.thumbnailCropHeightPercentage
            )
            .into(application.context, BitmapListTarget(future))

        future.get(30, TimeUnit.SECONDS)?.let { output.addAll(it) }
        future.successful

        return output
    }
}
