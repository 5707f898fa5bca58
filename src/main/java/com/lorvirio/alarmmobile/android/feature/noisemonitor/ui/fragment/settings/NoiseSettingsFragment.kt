/*
 * A screen listing the noise monitors' settings, built on the MVP fragment base with
 * NoiseSettingsPresenterImpl as its presenter. onViewCreated wires a NoiseSettingsAdapter whose
 * click listener is the presenter itself. The presenter then pushes data back through updateItems
 * and switches between list and empty states with showItems and showNoItems. Taps come back as
 * goToNoiseSettings or goToManageNotifications, and each opens a new fragment. Pull-to-refresh is
 * driven by the base class through canRefresh, getRefreshableView and stopRefreshing.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingsItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

class NoiseSettingsFragment :
    AlarmMvpFragment<NoiseClient, NoiseSettingsView, NoiseSettingsPresenter>(R.layout.noise_monitors_fragment),
    NoiseSettingsView {

    /**
     * Nullable so it can be dropped in onDestroyView; after that, updateItems quietly does
     * nothing.
     */
    private var noiseSettingsAdapter: NoiseSettingsAdapter? = null

    private val binding: NoiseMonitorsFragmentBinding by viewBinding(
        NoiseMonitorsFragmentBinding::bind
    )

    override fun createPresenter(): NoiseSettingsPresenter {
        // The mapper turns each sensor into a name and device id row for this list.
        return NoiseSettingsPresenterImpl(alarmApplication, NoiseSettingsItemMapper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noiseMonitorsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            // The presenter must also implement ItemClickListener. If it is null, the !! on the
            // next line throws while the view is being created.
            val presenter = presenter as NoiseSettingsAdapter.ItemClickListener?
            noiseSettingsAdapter = NoiseSettingsAdapter(presenter!!)
            adapter = noiseSettingsAdapter

            addItemDecoration(ListDividerDecorator(context))
        }

        binding.noiseViewSwitcher.animateFirstView
    }

    /**
     * The whole list is replaced at once, so every visible row is rebound rather than diffed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateItems(items: List<NoiseSettingPresentable>) {
        noiseSettingsAdapter?.setNoiseSettingsItems(items)
        noiseSettingsAdapter?.notifyDataSetChanged()
    }

    override fun showNoItems() {
        // Child 1 of the switcher holds the empty state, and child 0 holds the list.
        binding.noiseViewSwitcher.displayedChild = 1
    }

    override fun showItems() {
        binding.noiseViewSwitcher.displayedChild = 0
    }

    override fun goToNoiseSettings(deviceId: Int) {
        // The device id travels to the web view as a string, with the noise settings page and
        // title chosen by the enum and string resource.
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.NOISE_SETTINGS,
                deviceId.toString(),
                R.string.noise_monitors_settings
            ),
            true
        )
    }

    override fun goToManageNotifications() {
        startNewFragment(ManageNotificationsFragment(), true)
    }

    /**
     * Always true, so this screen always offers pull-to-refresh.
     */
    override fun canRefresh(): Boolean {
        return true
    }

    override fun stopRefreshing() {
        clearRefreshing()
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return binding.noiseSwipeRefreshLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is cleared along with the view, so updates arriving after teardown do not
        // reach a dead RecyclerView.
        noiseSettingsAdapter = null
    }

    override fun getTitleResource(): Int {
        return R.string.noise_monitors_settings
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_noise_monitors
    }

    override fun hasTitle(): Boolean {
        return true
    }

    companion object {
        /**
         * Typed as the AlarmFragment base so callers can navigate without knowing the concrete
         * class.
         */
        fun newInstance(): AlarmFragment {
            return NoiseSettingsFragment()
        }
    }
}
