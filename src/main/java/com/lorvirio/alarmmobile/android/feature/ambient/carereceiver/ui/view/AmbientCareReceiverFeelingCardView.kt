package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Three update methods cover the set feeling states, each with an update date and its
 * accessibility text.
 * updateFeelingStatusNotSet takes neither.
 */
interface AmbientCareReceiverFeelingCardView : AlarmView<AmbientCareReceiverFeelingCardPresenter> {

    fun updateFeelingStateGood(updateDate: String, updateDateAccessibility: String)

    fun updateFeelingStateOk(updateDate: String, updateDateAccessibility: String)

    fun updateFeelingStateBad(updateDate: String, updateDateAccessibility: String)

    fun updateFeelingStatusNotSet()

    fun showDataShareTurnedOffDialog()

    fun setCardVisibility(visible: Boolean)
}
