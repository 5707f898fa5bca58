/*
 * Holds the water issue presentables for a recyclable-items dialog and passes them to the view.
 * setIssues stores the list and pushes a copy to the view if one is attached. getItemList hands
 * out a fresh copy of the stored list each time, so callers cannot change it through the returned
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class WaterIssuesPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager)
    : BaseRecyclableItemsDialogPresenterImpl<BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>, AlarmNoClient, WaterIssuePresentable
        >(application, msaManager), WaterIssuesPresenter {
    // Empty until setIssues is called.
    private var issues = listOf<WaterIssuePresentable>()

    fun getIssues(): List<WaterIssuePresentable> {
        return issues
    }

    override fun setIssues(value: List<WaterIssuePresentable>) {
        issues = value

        // With no view attached, only the stored list changes.
        view?.let {
            it.setItemList(ArrayList(value))
        }
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    // Returns a new ArrayList on every call, built from the current issues.
    override fun getItemList(): ArrayList<WaterIssuePresentable> {
        return ArrayList(getIssues())
    }
}
