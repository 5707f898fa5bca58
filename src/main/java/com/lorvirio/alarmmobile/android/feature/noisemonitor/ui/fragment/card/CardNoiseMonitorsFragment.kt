/*
 * Shows the noise monitors dashboard card as a list driven by a CardNoiseMonitorsPresenterImpl.
 * init binds the content view and sets up a RecyclerView whose adapter receives the presenter, so
 * row clicks reach it. Refreshing the card is passed on to the presenter, which sends rows back
 * through updateList and asks for navigation through navigateToNoiseMonitorsScreen. The binding is
 * valid only from init until onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card

import android.annotation.SuppressLint
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CardNoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager

/**
 * Fragment that represents the noise monitors card.
 *
 */
class CardNoiseMonitorsFragment
    : AlarmMvpCardFragment<AlarmNoClient, NoiseMonitorsCardView, CardNoiseMonitorsPresenter>(),
        NoiseMonitorsCardView {
    // Nullable because onDestroyView clears it; it is set only in init.
    private var binding: CardNoiseMonitorsFragmentBinding? = null
    // Assigned in init; calling updateList before init throws
    // UninitializedPropertyAccessException.
    private lateinit var monitorsAdapter: NoiseMonitorsAdapter

    override fun getContentLayoutResource(): Int = R.layout.card_noise_monitors_fragment
    override fun shouldRefreshCard(): Boolean = true
    override fun shouldShowHeaderArrow(): Boolean = true
    override fun usesCardOverlay(): Boolean = false

    override fun generateDashboardCard(): DashboardCard {
        return NoiseMonitorsDashboardCard()
    }

    override fun init(content: View) {
        binding = CardNoiseMonitorsFragmentBinding.bind(content)
        binding?.noiseSensorsRecyclerView?.run {
            layoutManager = NestedLinearLayoutManager(this@CardNoiseMonitorsFragment.context)
            // The adapter takes the presenter as its click target and is also kept in
            // monitorsAdapter for later updates.
            adapter = presenter.let { NoiseMonitorsAdapter(it) }.also { monitorsAdapter = it }
            addItemDecoration(ListDividerDecorator(this@CardNoiseMonitorsFragment.context))
        }
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The superclass refresh runs first, then the presenter starts its own request.
        presenter.doRefreshCalled()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateList(monitors: List<NoiseMonitorItemPresentable>) {
        // An empty list collapses the card, but a later non-empty list does not open it again
        // here.
        if (monitors.isEmpty()) {
            toggleCard(false)
        }
        // The adapter is updated even when the list is empty, so old rows are cleared.
        monitorsAdapter.setNoiseMonitorItems(monitors)
        // Redraws every row because the whole list is replaced.
        monitorsAdapter.notifyDataSetChanged()
    }

    override fun navigateToNoiseMonitorsScreen(selectedItemId: Int) {
        // The clicked monitor's id is passed on to the new list fragment.
        val noiseMonitorsFragment = NoiseMonitorListFragment.newInstance(selectedItemId)
        startNewFragment(noiseMonitorsFragment, true)
    }

    // The mapper is built on the application context, not the fragment's context.
    override fun createPresenter(): CardNoiseMonitorsPresenter =
            CardNoiseMonitorsPresenterImpl(
                    application = alarmApplication,
                    noiseMonitorItemMapper = NoiseMonitorItemMapper(alarmApplication.context))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed.
        binding = null
    }
}
