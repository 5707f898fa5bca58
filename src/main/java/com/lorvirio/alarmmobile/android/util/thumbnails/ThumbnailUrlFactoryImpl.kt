/*
 * Chooses the thumbnail source: Google events use NestThumbnail, and all other notifications use
 * DefaultThumbnail.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import com.lorvirio.alarmmobile.android.NotificationContent

object ThumbnailUrlFactoryImpl {

    fun getThumbnailCreator(notificationContent: NotificationContent): ThumbnailCreator {
        return if (notificationContent.isGoogleEvent) NestThumbnail() else DefaultThumbnail()
    }
}
