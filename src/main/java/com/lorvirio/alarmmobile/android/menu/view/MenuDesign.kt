package com.lorvirio.alarmmobile.android.menu.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * How a feature menu looks: its background, the array of menu item ids it shows, its decoration
 * and the holders of its rows.
 */
interface MenuDesign {
    val backgroundColor: Int
    val menuItems: Int
    val itemDecoration: RecyclerView.ItemDecoration?

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder
}
