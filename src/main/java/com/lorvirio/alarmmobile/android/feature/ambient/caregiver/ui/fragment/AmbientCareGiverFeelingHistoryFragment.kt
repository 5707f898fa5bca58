/*
 * Shows one care receiver's feeling history as a vertical list, with a presenter built from the
 * receiver id in the fragment arguments. When the view is created, it sets up the RecyclerView,
 * the divider spacing and an empty adapter. The presenter later calls updateFeelingHistoryScreen,
 * which sets the title, converts the events into adapter items through the screen util, and
 * redraws the whole list. showLoading and the hideLoadingBar call in that update bracket the load.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientFeelingHistoryItemDecoration
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientFeelingHistoryRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientFeelingHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

/**
 * Displays Feeling History
 */
class AmbientCareGiverFeelingHistoryFragment :
        AlarmMvpFragment<GetAmbientCareReceiverEventsSummaryClient, AmbientCareGiverFeelingHistoryView, AmbientCareGiverFeelingHistoryPresenter>(),
        AmbientCareGiverFeelingHistoryView {

    companion object {
        fun newInstance(
            careReceiverId: Int
        ): AmbientCareGiverFeelingHistoryFragment {
            val fragment =
                AmbientCareGiverFeelingHistoryFragment()
            val bundle = Bundle()
            // This key must match the one createPresenter reads.
            bundle.putInt("care_receiver_id_key", careReceiverId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One util instance is created per fragment and reused for every update.
     */
    private var feelingHistoryScreenUtil = AmbientFeelingHistoryScreenUtil()
    private var ambientCaregiverFeelingHistoryFragmentBinding: AmbientCareGiverFeelingHistoryFragmentBinding? = null
    /**
     * Assigned only inside onCreateView's let block, so if the presenter calls
     * updateFeelingHistoryScreen before the view exists, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ambientFeelingHistoryRecyclerAdapter: AmbientFeelingHistoryRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        ambientCaregiverFeelingHistoryFragmentBinding = AmbientCareGiverFeelingHistoryFragmentBinding.inflate(inflater, container, false)

        ambientCaregiverFeelingHistoryFragmentBinding?.feelingHistoryRecyclerView?.let { //recyclerview
            val layoutManager = LinearLayoutManager(it.context)
            it.layoutManager = layoutManager
            // 8dp is converted to pixels for the current screen density, so the divider spacing
            // looks the same across screens.
            val dividerMarginSize = ScreenUtils.dpToPixels(8.0f)
            it.addItemDecoration(AmbientFeelingHistoryItemDecoration(dividerMarginSize))
            // A new adapter is created on every view creation, so items from an earlier view are
            // not carried over.
            ambientFeelingHistoryRecyclerAdapter = AmbientFeelingHistoryRecyclerAdapter()
            it.adapter = ambientFeelingHistoryRecyclerAdapter
        }

        return ambientCaregiverFeelingHistoryFragmentBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is cleared here; the adapter reference stays set until the next
        // onCreateView replaces it.
        ambientCaregiverFeelingHistoryFragmentBinding = null
    }

    override fun createPresenter(): AmbientCareGiverFeelingHistoryPresenter {
        // The -1 fallback applies only when arguments is null; a bundle without the key yields 0
        // from getInt.
        val careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1
        return AmbientCareGiverFeelingHistoryPresenterImpl(alarmApplication, careReceiverId)
    }

    override fun updateFeelingHistoryScreen(careReceiverNickname: String, feelingEvents: List<FeelingEvent>, createdTime: Long) {
        hideLoadingBar()
        alarmActivity.setActionBarText(careReceiverNickname)
        // The util receives the events, the current UTC time and createdTime, and returns the
        // complete item list. Because the current time is read on each call, a repeated update is
        // computed against the latest time.
        ambientFeelingHistoryRecyclerAdapter.items = feelingHistoryScreenUtil.getFeelingHistoryAdapterItems(feelingEvents, BaseDateUtils.getCurrentTimeUtc().time, createdTime)
        // No diff is computed, so the whole list rebinds even when only a few items change.
        ambientFeelingHistoryRecyclerAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        showLoadingBar()
    }

    /**
     * Turns the back arrow on and history off, the same as the detail screen.
     */
    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false
}
