/*
 * Shows a care receiver's battery history as a bar chart, with a day/week switch and a block of
 * tips. onCreateView sets up the chart once and forwards switch changes to the presenter, which
 * needs no client. The view interface methods then refresh the chart, the tips and the action bar
 * text. Chart and tip updates go through viewBinding and are skipped once onDestroyView has
 * cleared it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverBatteryHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientBatteryHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.BatteryTipsUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class AmbientCareGiverBatteryHistoryFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientCareGiverBatteryHistoryView, AmbientCareGiverBatteryHistoryPresenter>(),
    AmbientCareGiverBatteryHistoryView {

    private var viewBinding: AmbientCareGiverBatteryHistoryFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientCareGiverBatteryHistoryFragmentBinding.inflate(inflater, container, false)

        viewBinding?.run {
            // The chart is styled once here. updateBatteryChart later only supplies data to this
            // same chart instance.
            AmbientBatteryHistoryScreenHelper.initBarChart(root.context, barChart)

            // The raw checked state goes to the presenter. Any new chart data arrives separately
            // through updateBatteryChart.
            daysSpanSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onDaysSpanChanged(isChecked)
            }
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, chart and tip updates become no-ops instead of touching views that have been
        // destroyed.
        viewBinding = null
    }

    override fun createPresenter(): AmbientCareGiverBatteryHistoryPresenter {
        return AmbientCareGiverBatteryHistoryPresenterImpl(alarmApplication)
    }

    override fun updateBatteryTips(uiModel: BatteryTipsUiModel) {
        viewBinding?.run {
            // Fills the tips view with the battery tips heading and exactly three tip strings from
            // the UI model.
            AmbientHistoryScreenHelper.initTipsView(batteryTips,
                R.string.ambient_battery_tips,
                uiModel.tip1, uiModel.tip2, uiModel.tip3)
        }
    }

    override fun updateScreenHeaderText(careReceiverNickname: String) {
        // Writes to the activity's action bar rather than to the binding, so this call does not
        // depend on viewBinding.
        alarmActivity.setActionBarText(careReceiverNickname)
    }

    override fun updateBatteryChart(batteryEvents: List<BatteryEvent>, isWeekSpan: Boolean,
        dayIndex: Int) {
        viewBinding?.run {
            barChart?.run {
                // The events, the span flag and dayIndex are passed unchanged, and the helper
                // decides how they are drawn.
                AmbientBatteryHistoryScreenHelper.updateBatteryChart(this, batteryEvents, isWeekSpan,
                    dayIndex)
            }
        }
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_battery
    }

    override fun hasTitle(): Boolean {
        return true
    }

    // Show back arrow
    override fun showBackArrow(): Boolean {
        return true
    }

    // Not showing History
    override fun showHistory(): Boolean {
        return false
    }

}
