/*
 * Builds the profiles card page. It inflates the card layout, shows the profiles in a vertical
 * RecyclerView with line dividers, and forwards row clicks to a WifiCardClickListener set through
 * setClickListeners. refresh takes the page's generic card list, narrows it to profiles and lets
 * DiffUtil notify only the rows that changed.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.CardWifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.ProfileListAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfilesDiffCallback
import com.lorvirio.alarmmobile.android.moni.R

class ProfilesPagerPage(context: Context, items: List<ProfilePresentable>): WifiPagerPage(items) {

    private val viewBinding = CardWifiProfileLayoutBinding.inflate(LayoutInflater.from(context))

    private var profilesAdapter: ProfileListAdapter = ProfileListAdapter(items)

    override val view: View = viewBinding.root

    private var items: List<ProfilePresentable> = items

    init {
        viewBinding.recyclerView.adapter = profilesAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The divider is added only when the drawable resolves; getDrawable returns null
        // otherwise, and the list then shows without separators.
        ContextCompat.getDrawable(context, R.drawable.action_sheet_line_divider)?.let {
            viewBinding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(it))
        }
    }

    override fun refresh(cards: List<WifiCardPresentable>) {
        val items = ArrayList<ProfilePresentable>(cards.size)
        cards.forEach {
            // Every card must be a ProfilePresentable; any other type throws ClassCastException
            // here.
            items.add(it as ProfilePresentable)
        }
        update(items)
    }

    fun setClickListeners(listener: WifiCardClickListener) {
        profilesAdapter.profileListener = listener
    }

    private fun update(items: List<ProfilePresentable>) {
        profilesAdapter.profiles.let {
            // The diff is computed against the adapter's current list before that list is
            // replaced; swapping the list first would compare the new list with itself and
            // dispatch no changes.
            val diff = DiffUtil.calculateDiff(ProfilesDiffCallback(it, items))
            this.items = items
            profilesAdapter.profiles = items
            diff.dispatchUpdatesTo(profilesAdapter)
        }
    }
}
