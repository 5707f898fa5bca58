/*
 * Shows every switch as a sectioned list, acting as the view for a SwitchPresenter. onCreateView
 * stacks a section-header adapter over the row adapter, so one SectionedSwitchesPresentable from
 * the presenter fills both the rows and their headers. A ViewSwitcher swaps between an empty state
 * and the list. The swipe-refresh layout is handed to the base class through getRefreshableView
 * and is cleared by stopRefreshing. Command confirmations appear as toasts, and write permission
 * decides whether mapped rows carry write actions.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedWithAllDevicesSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchPresentableHelper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchTypeNameMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

class SwitchesFragment : AlarmMvpFragment<SwitchClient, SwitchView, SwitchPresenter>(), SwitchView {

	private lateinit var switchesSwipeRefreshLayout: AlarmSwipeRefreshLayout
	private lateinit var viewSwitcher: ViewSwitcher
	private lateinit var switchesRecyclerView: RecyclerView
	private lateinit var switchesAdapter: SwitchesRecyclerViewAdapter
	private lateinit var sectionedAdapter: SimpleSectionedRecyclerViewAdapter

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		val view = inflater.inflate(R.layout.switches_fragment, container, false)

		switchesSwipeRefreshLayout = view.findViewById<View>(R.id.switches_swipe_refresh_layout) as AlarmSwipeRefreshLayout
		viewSwitcher = view.findViewById<View>(R.id.switches_view_switcher) as ViewSwitcher
		switchesRecyclerView = view.findViewById<View>(R.id.switches_recycler_view) as RecyclerView

		switchesAdapter = SwitchesRecyclerViewAdapter(presenter)
		// The wrapper draws headers from switch_row_header, puts the title in
		// switch_row_header_title and delegates ordinary rows to switchesAdapter.
		sectionedAdapter = SimpleSectionedRecyclerViewAdapter(R.layout.switch_row_header, R.id.switch_row_header_title, switchesAdapter)

		switchesRecyclerView.layoutManager = LinearLayoutManager(context)
		// The wrapper, not switchesAdapter, is attached, because otherwise the section headers
		// would never be drawn.
		switchesRecyclerView.adapter = sectionedAdapter
		switchesRecyclerView.addItemDecoration(ListDividerDecorator(context))

		viewSwitcher.animateFirstView

		return view
	}

	override fun hasTitle(): Boolean {
		return true
	}

	/**
	 * This is the layout that clearRefreshing stops when stopRefreshing is called.
	 */
	override fun getRefreshableView(): SwipeRefreshLayout? =
		 switchesSwipeRefreshLayout

	override fun getTitleResource(): Int =
		 R.string.switches_title

	override fun getMenuTitleResource(): Int =
		 R.string.menu_switches

	override fun canRefresh(): Boolean {
		return true
	}

	override fun showSendingCommand() {
		showProgressIndicator(false)
	}

	override fun confirmCommand(phrase: String) {
		showToastFromBackground(phrase)
	}

	/**
	 * Rows are assigned before sections, so the sections are applied against the new item list.
	 * This method sends no change notification of its own.
	 */
	override fun updateSwitchesList(sectionedSwitchesPresentable: SectionedSwitchesPresentable) {

		switchesAdapter.switchesAdapterItems = sectionedSwitchesPresentable.switchItems
		sectionedAdapter.setSections(sectionedSwitchesPresentable.switchSections)
	}

	override fun stopRefreshing() {
		clearRefreshing()
	}

	/**
	 * Child 0 of switches_view_switcher is the empty state and child 1 is the list, so the
	 * layout's child order must stay in step with showItems.
	 */
	override fun showNoItems() {
		viewSwitcher.displayedChild = 0
	}

	override fun showItems() {
		viewSwitcher.displayedChild = 1
	}

	/**
	 * The mapper chain is built as follows: SwitchItemMapper builds the rows, SwitchTypeNameMapper
	 * names the sections, and SectionedWithAllDevicesSwitchesMapper wraps both with a helper and
	 * the write-permission flag. The polling mapper reads from uberPollingManager.
	 */
	override fun createPresenter(): SwitchPresenter {
		val includeWriteActions = hasSufficientPermissions(SwitchesWritePermissionsChecker())

		return SwitchPresenterImpl(
				alarmApplication,
				allDevicesSectionedMapper = SectionedWithAllDevicesSwitchesMapper(
						SectionedSwitchesMapper(SwitchItemMapper(includeWriteActions), SwitchTypeNameMapper(alarmApplication.context)),
						SwitchPresentableHelper(alarmApplication.context),
						hasSufficientPermissions(SwitchesWritePermissionsChecker())
				),
				pollingSwitchesMapper = PollingSwitchesMapper(uberPollingManager))
	}

	companion object
}
