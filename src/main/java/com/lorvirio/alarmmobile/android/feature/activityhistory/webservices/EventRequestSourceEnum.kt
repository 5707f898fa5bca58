/*
 * Lists the sources an event request can come from; each value is the number that requests post.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

enum class EventRequestSourceEnum(val value: Int) {
    UNKNOWN(0),
    EVENT_HISTORY(1),
    IMAGE_GALLERY(2),
    SAVED_CLIPS(3)
}
