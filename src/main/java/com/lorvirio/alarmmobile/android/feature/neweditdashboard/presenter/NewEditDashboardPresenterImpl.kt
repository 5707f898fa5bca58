/*
 * Drives the screen for choosing and ordering dashboard cards: it fills the view's list from a
 * cached or fetched card-settings response, tracks the user's new order through onItemsChanged,
 * and on save rebuilds a full card list and sends it through the client. Responses reaching
 * onUpdate either rebuild the rows (a settings fetch) or close the fragment (a finished save).
 * adapterItems and latestResponse are the shared state that initRows writes and the save path
 * reads.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter

import android.os.Bundle
import android.util.SparseIntArray

import com.lorvirio.alarmmobile.android.adapter.addremove.AddRemoveDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.model.AddRemoveModel
import com.lorvirio.alarmmobile.android.adapter.addremove.model.MovableItemModel
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClientImpl
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse

/**
 * Handles taking the events given to us by the client to parse and notify this class' view
 */
class NewEditDashboardPresenterImpl(val alarmApplication: AlarmApplication, msaManager: IMultiSystemAccessManager)
    : AlarmPresenterImpl<NewEditDashboardView, NewEditDashboardClient>(alarmApplication, msaManager),
    NewEditDashboardPresenter {

    /**
     * Holds the rows in display order; initRows or onItemsChanged must assign it before a save
     * reads it, since reading an unassigned lateinit property throws.
     */
    lateinit var adapterItems: MutableList<Any>
    /**
     * The response the rows were last built from; it decides whether initRows rebuilds, and it
     * supplies the non-editable cards that the save path puts back.
     */
    private var latestResponse: GetDashboardCardSettingsResponse? = null

    override fun createClient(): NewEditDashboardClientImpl {
        return NewEditDashboardClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view?.createAdapters()
        view?.setUpRecyclerView()

        // A cached response fills the screen at once with no request; otherwise the loading bar
        // stays up until onUpdate delivers a response.
        val response = alarmApplication.getCachedResponse(GetDashboardCardSettingsResponse::class.java)
        if(response != null) {
            initRows(response)
            view?.showButtonsFromMenu()

        } else {
            view?.showLoadingBar()
            queueGetDashboardCardSettingsRequest()
        }
    }

    fun initRows(response: GetDashboardCardSettingsResponse) {
        // Rebuilds only when no rows exist yet or the response differs from the last one, so a
        // repeat call with the same response keeps the user's unsaved order and selections.
        if(!::adapterItems.isInitialized || response != latestResponse){
            adapterItems = mutableListOf()
            latestResponse = response

            // Build a movable item for each editable dashboard card
            DashboardFragmentUtils.filterEditableDashboardCards(response.dashboardCardSettingsList, alarmApplication)
                    .forEach {
                        // Create fragment with type id
                        val dashboardCardFragment = alarmApplication.getDashboardCardFragment(it.cardType)
                        adapterItems.add(MovableItemModel(dashboardCardFragment.cardTileIcon,
                                dashboardCardFragment.cardTitleResource, it.isSelected, it))
                    }
        }

        // Runs on both branches, so the view always gets the current list and the loading bar is
        // hidden.
        view?.updateAdapterList(adapterItems)
        view?.hideLoadingBar()
    }

    override fun onCardAddedOrRemoved(addRemoveModel: AddRemoveModel, addRemoveDelegate: AddRemoveDelegate) {
        addRemoveDelegate.addRemoveItem(addRemoveModel)
    }

    override fun onItemsChanged(items: List<Any>) {
        // Stores a copy in the new order, which getDashboardCardList reads on save.
        adapterItems = items.toMutableList()
    }

    private fun getDashboardCardList(): ArrayList<DashboardCardListItem> {
        val cardList: ArrayList<DashboardCardListItem> = ArrayList()

        adapterItems.forEach {
            // Rows that do not wrap a dashboard card are left out of the saved list.
            if (it is MovableItemModel<*> && it.wrappedItem is DashboardCardListItem){
                val item = it.wrappedItem
                // Copies the row's toggle state onto the wrapped card object itself.
                item.isSelected = it.isSelected
                cardList.add(item)
            }
        }
        return cardList
    }

    override fun onSaveClicked() {
        // lock it up and show progress
        view?.showProgressIndicator(true)
        view?.hideButtonsFromMenu()

        val cardList = getDashboardCardSettingsList(latestResponse)

        val getDashboardCardSettingsResponse = GetDashboardCardSettingsResponse()
        getDashboardCardSettingsResponse.dashboardCardSettingsList = cardList

        client?.doSetDashboardCardSettingsRequest(alarmApplication.selectedCustomerId, cardList)
    }

    private fun queueGetDashboardCardSettingsRequest() {
        client?.doGetDashboardCardSettingsRequest(alarmApplication.selectedCustomerId)
    }

    fun getDashboardCardSettingsList(response: GetDashboardCardSettingsResponse?) : ArrayList<DashboardCardListItem> {

        //Make a copy of card list values.
        val list = getDashboardCardList()

        // Used as a set of card types: key and value are both the type, and a missing key reads as
        // -1 below.
        val tempList = SparseIntArray()

        //Record the card types already in the list, and the nonEditable ones reinserted below
        list.filterIsInstance(DashboardCardListItem::class.java).forEach {
            tempList.put(it.cardType, it.cardType)
        }
        if (response != null) {
            response.dashboardCardSettingsList.forEach {
                if (!it.isUserEditable) {
                    tempList.put(it.cardType, it.cardType)
                }
            }
        }

        //Add cards whose type is missing from the list
        var i = 0
        // Fixed before the loop, so appended cards don't extend it; only types from 0 to the
        // starting size minus one are checked. Each missing type is appended as selected and not
        // user editable, going by the argument order used below.
        val loopTo = list.size
        if (loopTo > 0) {
            do {
                if (tempList.get(i, -1) == -1) {
                    list.add(DashboardCardListItem(i, true, false))
                }
                i++
            } while (i < loopTo)
        }

        //Reinsert nonEditable elements back to temporary list in their respective position
        var index = 0
        // index counts every card in the response, so each non-editable card returns to its
        // original position. Example: response [0 editable, 1 fixed, 2 editable] and list [0, 2]
        // record types 0, 2 and 1, so nothing is appended, and card 1 is inserted at index 1,
        // giving [0, 1, 2].
        if (response != null) {
            response.dashboardCardSettingsList.forEach {
                if(!it.isUserEditable){
                    list.add(index, DashboardCardListItem(it.cardType, it.isSelected, it.isUserEditable))
                }
                index++
            }
        }

        return list
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // The menu buttons come back after any response, including the one that follows a save.
        view?.showButtonsFromMenu()

        when(response){
            is GetDashboardCardSettingsResponse -> initRows(response)
            is SetDashboardCardSettingsResponse -> {
                // A set response means the save finished, so progress is hidden and the screen
                // closes.
                view?.hideProgressIndicator()
                view?.finishFragment()
            }
        }
    }
}
