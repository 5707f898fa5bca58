/*
 * Runs the activity history screen around its tabs: it sets up the tabs, picks the filter icon for
 * the toolbar, opens the filter picker and asks the view to refresh its tabs. Apart from the saved
 * filters provider it keeps no state. The cached event history response held by the application is
 * cleared on a system change and on destroy. The timeline presenter reads that cache when its view
 * is created, so after a clear it requests fresh data instead of reusing the old response.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.isDefaultFilterSelected
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class ActivityHistoryPresenterImpl(application: AlarmApplication, private var filtersProvider: SavedFiltersProvider,
                                   manager: IMultiSystemAccessManager = MultiSystemAccessManager()) :
        AlarmPresenterImpl<ActivityHistoryView, AlarmNoClient>(application, manager), ActivityHistoryPresenter {

    override fun onViewCreated() {
        super.onViewCreated()

        // Only one tab entry, holding 0, is handed to the view.
        val tabList = arrayListOf(0)

        view?.setupTabs(tabList)
    }

    override fun initOptionsMenuCalled(isTabletView: Boolean) {
        updateToolbar(isTabletView)
    }

    override fun filterButtonClicked() {
        view?.launchSelectFiltersFragment()
    }

    override fun onDestroy() {
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)

        super.onDestroy()
    }

    override fun onSystemChangedCalled(isTabletView: Boolean) {
        // The cache is cleared before the tabs are refreshed, so the refreshed tabs cannot rebuild
        // from the previous system's response.
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
        // The toolbar and the tabs are updated only when a view is attached; with a null view both
        // are skipped.
        view?.let {
            updateToolbar(isTabletView)
            it.refreshTabs(true)
        }
    }

    override fun doRefreshCalled(shouldUpdate: Boolean) {
        // With shouldUpdate false this call does nothing.
        if (shouldUpdate) {
            view?.refreshTabs(false)
        }
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * The active icon is shown whenever the saved filters differ from the default. Tablets get it
     * as a toolbar button, and other devices get it on a standalone toolbar.
     */
    private fun updateToolbar(isTabletView: Boolean) {
        val drawableRes =
            if (!filtersProvider.isDefaultFilterSelected()) {
                R.drawable.icn_filter_active
            } else {
                R.drawable.icn_filter
            }
        if (isTabletView) {
            view?.showFiltersToolbarButton(drawableRes)
        } else {
            view?.showStandaloneToolbar(drawableRes)
        }
    }
}
