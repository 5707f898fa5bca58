/*
 * Supplies the drawer menu's background colour, item list resource and lack of item decoration,
 * and builds row view holders: it inflates a layout chosen by view type, then wraps it in a dual
 * holder for type 2 or a plain holder for every other type.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Technical design for the drawer menu.
 */
class DrawerMenuDesign : MenuDesign {
    override val backgroundColor: Int = R.color.background_surface
    override val menuItems: Int = R.array.menu_items
    override val itemDecoration: RecyclerView.ItemDecoration? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types: 0 = menu item, 1 = header, 2 = dual menu item, 3 = menu item with glyph
        val itemView = when (viewType) {
            // Each layout is inflated against the parent with attachToRoot false, so the row gets
            // the parent's layout params while the RecyclerView attaches it itself.
            0 -> inflater.inflate(R.layout.sliding_menu_item, parent,
                    false)
            1 -> inflater.inflate(R.layout.menu_header, parent,
                    false)
            2 -> inflater.inflate(R.layout.sliding_menu_item_dual,
                    parent, false)
            3 -> inflater.inflate(R.layout.sliding_menu_item_glyph,
                    parent, false)
            else -> inflater.inflate(R.layout.menu_header, parent, false)
        }
        // Only type 2 gets the dual holder. Types 0, 1 and 3, and any unknown type, get the plain
        // holder. For example, viewType 7 falls back to the header layout and comes back as a
        // FeatureMenuItemViewHolder.
        return when (viewType) {
            2 -> FeatureMenuItemDualViewHolder(itemView)
            else -> FeatureMenuItemViewHolder(itemView)
        }
    }

}
