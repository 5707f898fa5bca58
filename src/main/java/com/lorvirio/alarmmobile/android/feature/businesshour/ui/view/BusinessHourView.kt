/*
 * Contract the presenter uses to drive the business-hour dialog. setFilterType must precede
 * setUpViewMoreLayout, because the view-more row needs a valid filter type.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view

import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.BusinessHourPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem

import java.util.ArrayList

interface BusinessHourView : AlarmView<BusinessHourPresenter> {
    fun setUpEventLayout()
    fun addBusinessHourItems(historyItems: ArrayList<EventHistoryItem>, count: Int)
    fun setUpViewMoreLayout()
    fun setFilterType(filterType: Int)
}
