/*
 * Response to a pause request. pausedNotificationId stays -1 until the parser finds an id.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class PauseNotificationResponse : BaseResponse() {

    var pausedNotificationId: Long = -1
}
