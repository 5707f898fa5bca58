package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Three update methods cover the set feeling states, each with a name and a description.
 * updateFeelingStatusNotSet takes neither.
 */
interface AmbientCareReceiverFeelingCardView : AlarmView<AmbientCareReceiverFeelingCardPresenter> {

    fun updateFeelingStateGood(feelingName: String, feelingDescription: String)

    fun updateFeelingStateOk(feelingName: String, feelingDescription: String)

    fun updateFeelingStateBad(feelingName: String, feelingDescription: String)

    fun updateFeelingStatusNotSet()

    fun showDataShareTurnedOffDialog()

    fun setCardVisibility(visible: Boolean)
}
