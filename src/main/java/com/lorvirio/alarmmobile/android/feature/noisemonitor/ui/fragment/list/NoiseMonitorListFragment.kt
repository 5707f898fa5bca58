/*
 * Lists noise monitors in a swipe-refreshable RecyclerView and handles navigation away from that
 * list. The fragment creates a NoisePresenter and an adapter that uses the presenter as its
 * row-click listener. The presenter sends rows through updateItems and switches between the list
 * and the empty state with showItems and showNoItems. The settings menu item calls
 * presenter.settingsClicked, and the presenter navigates through goToActivityGraphScreen or
 * goToSettingsScreen. A monitor id in the arguments opens that monitor's activity graph as soon as
 * the view is built.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings.NoiseSettingsFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

class NoiseMonitorListFragment : AlarmMvpFragment<NoiseClient, NoiseMonitorView, NoisePresenter>(R.layout.noise_monitors_fragment), NoiseMonitorView {

    private val binding by viewBinding(NoiseMonitorsFragmentBinding::bind)
    /**
     * Lives only while the view exists: it is created in onViewCreated and cleared in
     * onDestroyView, so it is null outside that window.
     */
    private var monitorsAdapter: NoiseMonitorsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives the default 0 and missing arguments give null, so both skip the
        // jump; a real id must therefore be non-zero.
        val monitorId = arguments?.getInt(MONITOR_ID, 0)
        if (monitorId != null && monitorId != 0) {
            // The key is removed before navigating, so a later onViewCreated on the same fragment,
            // such as after returning from the back stack, does not open the graph again.
            arguments?.remove(MONITOR_ID)
            goToActivityGraphScreen(monitorId)
        }

        binding.noiseMonitorsRecyclerView.apply {
            val context = this.context
            layoutManager = LinearLayoutManager(context)
            // The presenter is passed as the adapter's ItemClickListener, so a row tap reaches the
            // presenter with that row's device id.
            monitorsAdapter = NoiseMonitorsAdapter(presenter)
            adapter = monitorsAdapter
            addItemDecoration(ListDividerDecorator(context))
        }

        binding.noiseViewSwitcher.animateFirstView
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        initializeMenuGlyphButton(menu, R.id.settings_menu_item, R.string.menu_settings_header, R.string.menu_settings_header, R.drawable.icn_cog, 1) {
            presenter.settingsClicked()
        }
    }

    override fun getTitleResource(): Int =
         R.string.menu_noise_monitors

    override fun hasTitle(): Boolean { return true }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return binding.noiseSwipeRefreshLayout
    }

    override fun createPresenter(): NoisePresenter {
        return NoisePresenterImpl(
                alarmApplication,
                NoiseMonitorItemMapper(alarmApplication.context))
    }

    override fun canRefresh(): Boolean {
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateItems(items: List<NoiseMonitorItemPresentable>) {
        // If the view has already been destroyed, the adapter is null and the update is dropped
        // instead of touching a released binding.
        monitorsAdapter?.let {
            it.setNoiseMonitorItems(items)
            it.notifyDataSetChanged()
        }
    }

    override fun showNoItems() {
        // Child 1 of the switcher is the empty-state view; showItems switches back to child 0, the
        // list.
        binding.noiseViewSwitcher.displayedChild = 1
    }

    override fun showItems() {
        binding.noiseViewSwitcher.displayedChild = 0
    }

    override fun goToActivityGraphScreen(monitorId: Int) {
        // The monitor id is handed to the web view as a string, under the noise-sensor activity
        // page type.
        val webViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.NOISE_SENSOR_ACTIVITY, monitorId.toString(), menuTitleResource)
        startNewFragment(webViewFragment, true)
    }

    override fun goToSettingsScreen() {
        startNewFragment(NoiseSettingsFragment.newInstance(), true)
    }

    override fun getMenuTitleResource(): Int =
         R.string.menu_noise_monitors

    override fun stopRefreshing() {
        clearRefreshing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter when the view goes away lets it, and the presenter it holds, be
        // released along with the view.
        monitorsAdapter = null
    }

    companion object {

        private const val MONITOR_ID = "MONITOR_ID"

        fun newInstance(): AlarmFragment {
            return NoiseMonitorListFragment()
        }

        /**
         * The id stored here is read once in onViewCreated, then removed.
         */
        fun newInstance(monitorId: Int): AlarmFragment {
            return NoiseMonitorListFragment().apply {
                arguments = Bundle().apply {
                    putInt(MONITOR_ID, monitorId)
                }
            }
        }
    }
}
