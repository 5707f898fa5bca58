/*
 * Settings screen where the user picks when live video autoplays. It hosts the radio list, sends
 * taps to the presenter, and renders whatever list the presenter returns through updateList. The
 * choice is written only when the Save menu action is tapped; leaving the screen any other way
 * discards it.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.VideoAutoplaySettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

class AutoplayVideoSettingsFragment : AlarmMvpFragment<AlarmNoClient, AutoplayVideoSettingsView, AutoplayVideoSettingsPresenter>(),
    AutoplayVideoSettingsView
{
    private lateinit var binding: VideoAutoplaySettingsFragmentBinding
    // Built once per fragment instance with onItemClicked as its tap callback, and attached to
    // each new RecyclerView in initRecyclerView.
    private val videoSettingsAdapter = AutoplayVideoSettingsAdapter(::onItemClicked)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VideoAutoplaySettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.rvAutoplaySettings.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = videoSettingsAdapter
            addItemDecoration(ListDividerDecorator(this.context))
        }
    }

    internal fun onItemClicked(autoplayVideoSettingsItem: AutoplayVideoSettingsItem) {
        // The tap only moves the pending selection; the presenter replies by calling updateList.
        presenter.onItemSelected(autoplayVideoSettingsItem)
    }

    override fun updateList(items: List<AutoplayVideoSettingsItem>) {
        // ListAdapter diffs the new list against the current one, so only rows whose checked state
        // changed are redrawn.
        videoSettingsAdapter.submitList(items)
    }

    override fun createPresenter(): AutoplayVideoSettingsPresenter {
        // No preference adapter is passed, so the presenter builds its own from the application
        // context.
        return AutoplayVideoSettingsPresenterImpl(alarmApplication)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // If the menu item has no action view, ?. skips the listener and tapping Save does nothing
        // here.
        addStringMenuItem(menu, getString(R.string.save)).actionView?.setOnClickListener {
            presenter.save()
            // The choice is saved before the screen closes.
            finishFragment()
        }
    }

    override fun getMenuTitleResource() = R.string.menu_video

    override fun getTitleResource() = R.string.autoplay_video_settings_toolbar_title

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }
}
