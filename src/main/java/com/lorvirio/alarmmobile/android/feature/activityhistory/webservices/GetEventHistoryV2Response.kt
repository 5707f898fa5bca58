/*
 * Moshi model for the event-history reply, read and written by
 * GetEventHistoryV2ResponseJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryV2Response : BaseGetEventHistoryV2Response()
