/*
 * Dialog fragment implementing BusinessHourView; its presenter drives it right after the view is
 * created. It finds the BusinessHourLayout in setUpViews and passes each view call on to it. The
 * fragment supplies the host activity, the drawer and footer controllers, and itself. It also
 * keeps the filter type so the view-more row can carry it into the history screen. When that row
 * is clicked, the layout calls back into dismissDialog.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.fragment

import android.app.Dialog
import java.util.ArrayList

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.AdtBusinessHourDialogFragmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.BusinessHourPresenter
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourLayout
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.DrawerController
import com.lorvirio.alarmmobile.android.util.FooterController
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AdtBusinessHourDialogFragment :
    AlarmMVPDialogFragment<AlarmNoClient, BusinessHourView, BusinessHourPresenter>(),
    BusinessHourView {

    companion object {
        const val FILTER_TYPE_INVALID = -1
    }

    /**
     * Stays -1 until setFilterType is called. While it is -1, setUpViewMoreLayout logs an error
     * and adds nothing.
     */
    private var filterType = FILTER_TYPE_INVALID
    override fun createPresenter(): BusinessHourPresenter {
        return AdtBusinessHourDialogFragmentPresenterImpl(alarmApplication)
    }

    /**
     * Assigned in setUpViews. Any view call that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var businessHourLayout: BusinessHourLayout
    override fun setUpViews(dialog: Dialog) {
        super.setUpViews(dialog)
        businessHourLayout = dialog.findViewById(R.id.business_hour_layout)
    }

    override fun setUpEventLayout() {
        businessHourLayout.setEventLinearLayoutMargin()
    }

    override fun setUpViewMoreLayout() {
        if(filterType == FILTER_TYPE_INVALID) {
            BaseLogger.e("Unexpected filterType")
            return
        }
        // The activity cast throws if the host is not a BaseAlarmFragmentActivity. The as? cast
        // gives a null drawer controller when the context does not implement it.
        businessHourLayout.addViewMoreRow(
            activity as BaseAlarmFragmentActivity,
            context as? DrawerController,
            this@AdtBusinessHourDialogFragment,
            filterType
        )
    }

    /**
     * Adds at most min(count, size) rows; a count of zero or less adds nothing. For example, count
     * 4 with 2 items adds 2 rows and then returns.
     */
    override fun addBusinessHourItems(historyItems: ArrayList<EventHistoryItem>, count: Int) {
        if (count > 0) {
            for (i in 0 until count) {
                // Stop early when fewer items are available than requested
                if (i >= historyItems.size) {
                    return
                }
                val historyItem = historyItems[i]
                // Passing false selects the non-dropdown branch, so each row is appended straight
                // to the root container.
                businessHourLayout.addBusinessHourItem(historyItem,
                    false,
                    context as? DrawerController,
                    context as? FooterController
                )
            }
        }
    }

    override fun getContentLayoutResource(): Int = R.layout.card_business_hour_fragment

    override fun getTitleStringResId(): Int = R.string.business_hours

    override fun setFilterType(filterType: Int) {
        this.filterType = filterType
    }

    /**
     * Called from the view-more click handler, after it has switched to the history view.
     */
    fun dismissDialog() {
        sendResultAndDismiss(3)
    }
}
