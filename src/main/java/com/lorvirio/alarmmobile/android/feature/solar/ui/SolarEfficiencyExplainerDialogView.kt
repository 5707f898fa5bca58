/*
 * Declares the view the explainer presenter drives: on top of the base list dialog calls, it sets
 * the title, title colour, body and list heading from resource ids.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarEfficiencyExplainerPresenter

interface SolarEfficiencyExplainerDialogView : BaseRecyclableItemsDialogView<SolarEfficiencyExplainerPresenter, SolarEfficiencyExplainerPresentable> {
    fun setTextViews(titleRes: Int, titleColorRes: Int, bodyRes: Int, recyclerTitleRes: Int)
}
