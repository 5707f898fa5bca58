/*
 * Shows network details as a list of uniform text rows, each inflated from basic_settings_layout
 * and filled by WiFiNetworkDetailsTextViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable
import com.lorvirio.alarmmobile.android.moni.R

class WiFiNetworkDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is typed as Any, but every element must be a WiFiNetworkDetailsTextPresentable,
     * because onBindViewHolder casts each one and throws otherwise.
     */
    var items: MutableList<Any> = ArrayList()

    /**
     * getItemViewType is not overridden, so viewType is ignored and one row layout serves every
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WiFiNetworkDetailsTextViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.basic_settings_layout, parent, false)
        return WiFiNetworkDetailsTextViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WiFiNetworkDetailsTextViewHolder -> {
                val presentable: WiFiNetworkDetailsTextPresentable = items[position] as WiFiNetworkDetailsTextPresentable
                holder.update(presentable)
            }
        }
    }

    override fun getItemCount(): Int = items.size

}
