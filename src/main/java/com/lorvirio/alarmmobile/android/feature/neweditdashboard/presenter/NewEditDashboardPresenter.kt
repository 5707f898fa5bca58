package com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter

import com.lorvirio.alarmmobile.android.adapter.addremove.AddRemoveDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.model.AddRemoveModel
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Presenter interface that hangs on to client and view interfaces and allows us to notify the view
 * of any relevant outside events, such as new data sent to the onUpdate method.
 */
interface NewEditDashboardPresenter : AlarmPresenter<NewEditDashboardView, NewEditDashboardClient> {

    /**
     * Handles any logic for when cards are added/removed.
     */
    fun onCardAddedOrRemoved(addRemoveModel: AddRemoveModel, addRemoveDelegate: AddRemoveDelegate)

    /**
     * Saves the changed list of items
     */
    fun onItemsChanged(items: List<Any>)

    /**
     * Handles saving the state of the dashboard
     */
    fun onSaveClicked()
}
