/*
 * Declares the saved-clips client contract, which adds one history request to AlarmClient, taking
 * the selected filters and an event-type filter.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface AlarmRepositorySavedClipsVideoClient : AlarmClient {
    fun doGetSavedClipsHistoryRequest(selectedFilters: SavedClipsFilter, clipFilterType: VideoEventTypeFilterEnum)
}
