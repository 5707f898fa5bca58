/*
 * Shows a short list of switches and a "see all" link on a dashboard card, acting as the view for
 * a CardSwitchPresenter. init builds the row adapter around the presenter, so row actions go to
 * it, while the presenter pushes whole lists and single-row updates back through
 * updateSwitchesList and updateSwitch. Card refreshes reach the presenter only after the base
 * refresh has run. Whether rows carry write actions is fixed once, in createPresenter, from the
 * write-permission check.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager

class CardSwitchesFragment : AlarmMvpCardFragment<SwitchClient, CardSwitchView, CardSwitchPresenter>(), CardSwitchView {

	private lateinit var switchesRecyclerViewAdapter: SwitchesRecyclerViewAdapter
	private lateinit var switchesRecyclerView: RecyclerView
	private lateinit var showAllContainer: View
	private lateinit var showAllLink: AlarmTextView

	/**
	 * The adapter takes the presenter, so row taps are handled by the presenter rather than by
	 * this fragment.
	 */
	override fun init(content: View) {
		switchesRecyclerViewAdapter = SwitchesRecyclerViewAdapter(presenter)

		switchesRecyclerView = content.findViewById<View>(R.id.switches_recycler_view) as RecyclerView
		switchesRecyclerView.layoutManager = NestedLinearLayoutManager(context)
		switchesRecyclerView.adapter = switchesRecyclerViewAdapter
		switchesRecyclerView.addItemDecoration(ListDividerDecorator(context))

		showAllContainer = content.findViewById<View>(R.id.switches_see_all_container) as View
		showAllLink = content.findViewById<View>(R.id.switches_see_all) as AlarmTextView
		val seeAllLinkText = resources.getString(R.string.switches_see_all_activation_text)
		// Gives accessibility services a spoken description of what activating the link does.
		showAllLink.setTalkBackActionDescription(seeAllLinkText)
		showAllLink.setOnClickListener { presenter.onSeeAllClicked() }
	}

	/**
	 * The base refresh runs first, and only then is the presenter told to reload.
	 */
	override fun doRefreshCard() {
		super.doRefreshCard()
		presenter.doRefreshCalled()
	}

	/**
	 * Always true, so the card takes part in every refresh the host asks for.
	 */
	override fun shouldRefreshCard(): Boolean {
		return true
	}

	override fun generateDashboardCard(): SwitchesDashboardCard {
		return SwitchesDashboardCard()
	}

	override fun showSendingCommand() {
		showProgressIndicator(false)
	}

	/**
	 * Confirmations on the card are spoken aloud, whereas the full switches screen shows them as a
	 * toast.
	 */
	override fun confirmCommand(phrase: String) {
		speak(phrase)
	}

	override fun usesCardOverlay(): Boolean {
		return false
	}

	/**
	 * An empty list collapses the card, but the adapter is still given the empty list so old rows
	 * are cleared; a non-empty list does not re-expand the card here.
	 */
	override fun updateSwitchesList(switchesList: List<SwitchItemPresentable>) {
		if (switchesList.isEmpty()) {
			toggleCard(false)
		}

		switchesRecyclerViewAdapter.switchesAdapterItems = switchesList
		// The whole list is replaced, so every row is redrawn.
		switchesRecyclerViewAdapter.notifyDataSetChanged()
	}

	/**
	 * The adapter's list is not replaced here; switchItem travels as the change payload, and only
	 * the row at position is rebound.
	 */
	override fun updateSwitch(position: Int, switchItem: SwitchItemPresentable) {
		switchesRecyclerViewAdapter.notifyItemChanged(position, switchItem)
	}

	override fun displayShowAll() {
		showAllContainer.visibility = View.VISIBLE
	}

	override fun hideShowAll() {
		showAllContainer.visibility = View.GONE
	}

	/**
	 * generateDashboardCard supplies a SwitchesDashboardCard, whose launch target is
	 * SwitchesFragment.
	 */
	override fun navigateToSwitchesScreen() {
		startNewFragment(mDashboardCard.getFragmentToLaunch(), true)
	}

	/**
	 * Without write permission, SwitchItemMapper is built with includeWriteActions false, so the
	 * mapped items omit write actions.
	 */
	override fun createPresenter(): CardSwitchPresenter {
		val includeWriteActions = hasSufficientPermissions(SwitchesWritePermissionsChecker())

		return CardSwitchPresenterImpl(
				alarmApplication,
				presentableItemMapper = SwitchItemMapper(includeWriteActions),
				pollingSwitchesMapper = PollingSwitchesMapper(uberPollingManager)
		)
	}

	override fun getContentLayoutResource(): Int {
		return R.layout.card_switches
	}

}
