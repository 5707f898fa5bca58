/*
 * View contract the activity card presenter drives: three step displays chosen by the
 * daily-average outcome, a permission-needed state, navigation to ambient settings and card
 * visibility. Only the below-average case also receives the average.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientActivityCardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientActivityCardView : AlarmView<AmbientActivityCardPresenter> {
    fun showNoAverage(steps: Int)
    fun showAboveDailyAverage(steps: Int)
    fun showBelowDailyAverage(steps: Int, averageDailySteps: Int)
    fun showPermissionNeededContent()
    fun showStepsContent()
    fun goToAmbientSettings()
    fun setCardVisibility(visible: Boolean)
}
