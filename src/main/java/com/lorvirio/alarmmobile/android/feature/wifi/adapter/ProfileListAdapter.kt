/*
 * Displays one profile card for each entry in the public profiles list, binding each card to the
 * profile at the same position and to a shared click listener.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.ProfilesListViewHolder
import kotlin.properties.Delegates

class ProfileListAdapter(var profiles: List<ProfilePresentable>) : RecyclerView.Adapter<ProfilesListViewHolder>() {

    /**
     * Must be set before the first bind, because reading it unset throws IllegalStateException.
     */
    var profileListener: WifiCardClickListener by Delegates.notNull()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilesListViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflating against the parent without attaching lets RecyclerView add the view itself
        // while the parent's layout params still apply.
        val itemBinding = WifiProfileLayoutBinding.inflate(layoutInflater, parent, false)

        return ProfilesListViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ProfilesListViewHolder, position: Int) {
        holder.bind(profiles[position], profileListener)
    }

    override fun getItemCount(): Int = profiles.size
}
