/*
 * Declares the callbacks a location history view sends to its presenter, which is paired with
 * AmbientCareGiverFencesClient. The callbacks cover lifecycle, map camera state (zoom and LatLng
 * target), a day-based timeline and swipe gestures. The resume callback passes whether TalkBack is
 * enabled.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.google.android.gms.maps.model.LatLng

interface AmbientCareGiverLocationHistoryPresenter :
        AlarmPresenter<AmbientCareGiverLocationHistoryView, AmbientCareGiverFencesClient> {

    fun onResume(isTalkBackEnabled: Boolean)

    fun onCameraIdle(zoomLevel: Float, cameraTarget: LatLng)

    fun onTimeFrameSelected(startTime: Float)

    /**
     * Reports only whether the chosen day is today, not which day was chosen.
     */
    fun onDayChanged(isSelectedDayToday: Boolean)

    fun onTimelineRightArrowClicked()

    fun onTimelineLeftArrowClicked()

    fun onSwipeUp()

    fun onSwipeDown()

    fun onLocationTipsIconClicked()

    fun onMapReady()
}
