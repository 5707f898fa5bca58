/*
 * Declares how the battery-history screen is updated. It takes a header with the nickname, a chart
 * of battery events with a week-span flag and a day index, and tips as a BatteryTipsUiModel, such
 * as the one UiModelFactory.getBatteryTipsUiModel returns.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.BatteryTipsUiModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverBatteryHistoryView : AlarmView<AmbientCareGiverBatteryHistoryPresenter> {
    fun updateScreenHeaderText(nickname: String)

    fun updateBatteryChart(batteryData: List<BatteryEvent>, isWeekSpan: Boolean, dayIndex: Int)

    fun updateBatteryTips(batteryTips: BatteryTipsUiModel)
}
