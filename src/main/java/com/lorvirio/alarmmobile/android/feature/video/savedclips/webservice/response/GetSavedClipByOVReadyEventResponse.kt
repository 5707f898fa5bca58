/*
 * Response body for the saved-clip lookup: one optional SavedClipsHistoryItem read from the
 * "SavedClipsHistoryItem" key, null when absent, plus the base response fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipByOVReadyEventResponse(@Json(name = "SavedClipsHistoryItem") val savedClipsHistoryItem: SavedClipsHistoryItem? = null) : BaseResponse() {

}
