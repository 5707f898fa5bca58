/*
 * Hosts the water screen as an MVP fragment: it inflates a swipe-to-refresh layout holding a
 * vertical RecyclerView of feature cards, and the presenter then drives it through the WaterV2View
 * callbacks. The presenter from createPresenter is also cast and passed to the card adapter as its
 * card and valve delegates. Card interactions therefore reach the presenter directly, and the
 * presenter answers by calling showFeatureCards, notifyItemPollingStarted or speakCommand here.
 * onCreateView must run before any of those callbacks, because they touch lateinit views.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterFeatureCardsRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2PresenterImpl
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.SumpPumpHelpDialogFragment
import com.lorvirio.alarmmobile.android.moni.R

class WaterV2Fragment : AlarmMvpFragment<WaterV2Client, WaterV2View, WaterV2Presenter>(), WaterV2View {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Built once in onCreateView; this fragment only tells it what to redraw and never hands it a
     * data list.
     */
    private lateinit var recyclerAdapter: WaterFeatureCardsRecyclerAdapter

    override fun createPresenter(): WaterV2PresenterImpl {
        return WaterV2PresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.water_v2_fragment, container, false)

        swipeRefreshLayout = view.findViewById(R.id.water_v2_swipe_refresh_layout)
        recyclerView = view.findViewById(R.id.water_v2_feature_cards_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Both casts assume the presenter implements WaterFeatureCardAdapterDelegate and
        // WaterValveFeatureCardAdapterDelegate; otherwise building the view throws
        // ClassCastException.
        recyclerAdapter = WaterFeatureCardsRecyclerAdapter(
            this,
            presenter as WaterFeatureCardAdapterDelegate,
            presenter.waterUsageDelegate,
            presenter as WaterValveFeatureCardAdapterDelegate
        )
        recyclerView.adapter = recyclerAdapter

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // Disable the default change animation

        return view
    }

    /**
     * Returns the layout found in onCreateView, so calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getRefreshableView(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.menu_water
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Rebinds every card rather than a range, which suits a full reload; single-card updates go
     * through notifyItemPollingStarted instead.
     */
    override fun showFeatureCards() {
        recyclerView.visibility = View.VISIBLE
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws only the card at position; because change animations are off, it updates in place
     * without a cross-fade.
     */
    override fun notifyItemPollingStarted(position: Int) {
        recyclerAdapter.notifyItemChanged(position)
    }

    /**
     * Speaks nothing unless accessibility is enabled; both the open and close messages are
     * formatted with the valve name and handed to speakOpenClose together with guestDeskAccess.
     */
    override fun speakCommand(guestDeskAccess: Int, waterMeterValveName: String) {
        if (isAccessibilityEnabled) {
            val openText = this.getString(R.string.water_valve_open_command_sent_for, waterMeterValveName)
            val closeText = this.getString(R.string.water_valve_close_command_sent_for, waterMeterValveName)
            speakOpenClose(guestDeskAccess, openText, closeText)
        }
    }

    override fun showSumpPumpHelpDialog() {
        showFragmentDialog(SumpPumpHelpDialogFragment.newInstance(this, 1))
    }

    companion object
}
