package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Row of the system selection menu: an id, a title, and whether the row belongs to the selected
 * system (highlighted).
 */
abstract class AbstractItem<VH : RecyclerView.ViewHolder>(
    val id: Int,
    val title: String,
    var isHighlighted: Boolean
) : AbstractFlexibleItem<VH>()
