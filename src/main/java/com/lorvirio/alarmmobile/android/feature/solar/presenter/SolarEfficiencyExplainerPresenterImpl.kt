/*
 * Fills the solar efficiency explainer dialog from a fixed list of contributor rows and an integer
 * efficiency level, both given at construction. updateUi pushes a copy of the list to the view and
 * then sets the title, color, body and list-title resources that match the level. It uses an
 * AlarmNoClient, so it makes no requests.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarEfficiencyExplainerDialogView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Presents a dialog listing solar efficiency explanation according to specific data.
 */
class SolarEfficiencyExplainerPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        private val contributors: List<SolarEfficiencyExplainerPresentable>,
        private var efficiencyLevel: Int?
) : BaseRecyclableItemsDialogPresenterImpl<SolarEfficiencyExplainerDialogView, AlarmNoClient,
        SolarEfficiencyExplainerPresentable>(application, msaManager),
        SolarEfficiencyExplainerPresenter {

    /**
     * Returns a new ArrayList on each call, so callers that change the returned list do not alter
     * contributors.
     */
    override fun getItemList() = ArrayList(contributors)

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor,
                this)
    }

    override fun updateUi() {
        // The list is copied again here, so the view never holds the presenter's own list
        // instance.
        view?.setItemList(ArrayList(contributors))
        setStringResources(efficiencyLevel)
    }

    /**
     * Only delegates to the base class and adds no behavior.
     */
    override fun attachView(view: SolarEfficiencyExplainerDialogView?,
                            props: ViewProperties?) {
        super.attachView(view, props)
    }

    /**
     * Sets the dialog's texts and color according to the efficiency level.
     */
    private fun setStringResources(integer: Int?){
        // The level is compared with each enum's value integer. A null level or any unmatched
        // integer hits no branch, so setTextViews is not called and the dialog keeps its existing
        // texts and color.
        when(integer){
            SolarEfficiencyRatingEnum.LOW_PRODUCTION.value -> {
                view?.setTextViews(R.string.low_production,
                        R.color.action_icon_red,
                        R.string.low_dialog_body,
                        R.string.low_recycler_view_title)
            }
            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION.value -> {
                view?.setTextViews(R.string.average_production,
                        R.color.action_icon_orange,
                        R.string.average_dialog_body,
                        R.string.average_recycler_view_title)
            }
            SolarEfficiencyRatingEnum.HIGH_PRODUCTION.value -> {
                view?.setTextViews(R.string.high_production,
                        R.color.action_icon_green,
                        R.string.high_dialog_body,
                        R.string.high_recycler_view_title)
            }
        }
    }
}
