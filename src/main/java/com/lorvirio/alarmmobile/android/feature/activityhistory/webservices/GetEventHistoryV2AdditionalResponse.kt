package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

/**
 * A further page of the activity history timeline, loaded after the last event shown.
 */
@JsonClass(generateAdapter = true)
class GetEventHistoryV2AdditionalResponse : BaseGetEventHistoryV2Response()
