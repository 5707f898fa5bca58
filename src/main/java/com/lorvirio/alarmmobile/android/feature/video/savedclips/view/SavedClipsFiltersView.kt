package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import java.util.Date

/**
 * The screen where the user picks which saved clips to list: device type and time frame, or a date
 * range.
 */
interface SavedClipsFiltersView : AlarmView<SavedClipsFiltersPresenter> {
    fun finishWithResult(savedClipsFilter: SavedClipsFilter)
    fun finishNoFilterChange()
    fun openStartDateDialog(startDate: Date)
    fun openStartTimeDialog(startTime: Date)
    fun openEndDateDialog(endDate: Date)
    fun openEndTimeDialog(endTime: Date)
}
