/*
 * Declares what the filters presenter can ask of its screen. It can fill each section (cameras,
 * time frame, filter option groups, description, protected only) with its current value and
 * whether it starts expanded, and hide the sections that do not apply. It can also open date and
 * time pickers for both ends of the range, set or clear the recommended defaults, and finish
 * either with the chosen SavedClipsFilter or with no change.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOptionGroup
import java.util.Date

/**
 * The screen where the user picks which saved clips to list: device type and time frame, or a date
 * range.
 */
interface SavedClipsFiltersView : AlarmView<SavedClipsFiltersPresenter> {
    fun finishWithResult(savedClipsFilter: SavedClipsFilter)
    fun finishNoFilterChange()
    /**
     * Each end of the range has both a date dialog and a time dialog, and each opens on the
     * current value.
     */
    fun openStartDateDialog(startDate: Date)
    fun openStartTimeDialog(startTime: Date)
    fun openEndDateDialog(endDate: Date)
    fun openEndTimeDialog(endTime: Date)
    fun initCameras(cameras: List<CameraListItem>, selectedMacAddress: String, startExpanded: Boolean)
    fun initShow(timeFrameType: TimeFrameFilterEnum, startDate: Date?, endDate: Date?, startExpanded: Boolean)
    fun hideDateFilters()
    fun hideFilterOptions()
    fun initFilterOptions(filterOptionGroups: List<SavedClipFilterOptionGroup>, selectedFilterOptions: Set<Int>, dynamicFilterExpandedStates: Bundle)
    fun hideDescription()
    fun initDescription(description: String, startExpanded: Boolean)
    fun hideProtected()
    fun initProtected(isOnlyProtected: Boolean, startExpanded: Boolean)
    fun updateFragmentResults()
    fun setDefaultFilters(description: String, vaultedClipsOnly: Boolean, filterOptionGroups: List<SavedClipFilterOptionGroup>)
    fun hideRecommendedCheckBox()
    fun checkRecommendedDefaults()
    fun unCheckRecommendedDefaults()
}
