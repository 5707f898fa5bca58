package com.lorvirio.alarmmobile.android.util.thumbnails

import android.graphics.Bitmap

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * ThumbnailCreator is an interface to convert a thumbnail url to a list of bitmaps
 */
interface ThumbnailCreator {
    /**
     * Runs synchronously. Both implementations here return an empty list, not null, when nothing
     * is obtained.
     */
    fun getThumbnail(application: AlarmApplication, downloadImageFromUrlInformation: DownloadImageFromUrlInformation): List<Bitmap>
}
