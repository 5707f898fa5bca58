/*
 * Declares what the presenter can ask of the dashboard-editing screen: build and attach the card
 * list, replace its contents, toggle the save action, show loading or progress state, and close.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface NewEditDashboardView: AlarmView<NewEditDashboardPresenter> {

    fun setUpRecyclerView()
    fun createAdapters()

    fun finishFragment();

    fun showButtonsFromMenu();
    fun hideButtonsFromMenu()


    fun updateAdapterList(combinedList : List<Any>)

    fun showLoadingBar()
    fun hideLoadingBar()
    fun showProgressIndicator(showView: Boolean)
    fun hideProgressIndicator()

}
