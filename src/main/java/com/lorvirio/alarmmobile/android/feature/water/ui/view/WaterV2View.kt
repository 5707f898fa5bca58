package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2Presenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Interface used to listen to updates to the water state from the presenter
 */
interface WaterV2View : AlarmView<WaterV2Presenter> {

    fun showSumpPumpHelpDialog()

    fun showFeatureCards()

    /**
     * position identifies the list item whose polling has started.
     */
    fun notifyItemPollingStarted(position: Int)

    fun clearRefreshing()

    /**
     * resId is a string resource, and format is passed alongside it.
     */
    fun speakCommand(resId: Int, format: String)
}
