/*
 * Contract for the water issues dialog presenter: a recyclable-items dialog presenter with no
 * client, whose items are water issue presentables supplied through setIssues.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

interface WaterIssuesPresenter : BaseRecyclableItemsDialogPresenter<BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>, AlarmNoClient> {
    fun setIssues(value: List<WaterIssuePresentable>)
}
