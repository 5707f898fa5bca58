/*
 * Menu design for the More menu: it supplies a background colour, the array resource listing its
 * items, a card divider decoration, and a factory that maps each view type to an inflated layout
 * and its holder. The divider colour and height are read from the context once, at construction.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.MenuItemBrandingLogoBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemDualCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemGlyphCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemSectionHeaderCardBinding
import com.lorvirio.alarmmobile.android.moni.R

class MoreMenuDesign(context: Context) : MenuDesign {
    private val listDividerColor = ContextCompat.getColor(context, R.color.gray_20)
    private val listDividerHeight = context.resources.getDimension(R.dimen.menu_card_divider_height)

    override val backgroundColor: Int = R.color.background_base
    override val menuItems: Int = R.array.more_menu_items
    /**
     * This is built from the colour and height resolved above, so those two fields must stay
     * declared before it, since property initializers run in order.
     */
    override val itemDecoration = MenuCardItemDecoration(listDividerColor, listDividerHeight)

    /**
     * Every branch inflates without attaching to the parent, as RecyclerView requires, and returns
     * a subtype of FeatureMenuItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 2: dual card, 3: glyph card, 4: section header, 5: branding logo, anything else: plain card
        val itemView = when (viewType) {
            // The dual card holder takes its binding directly rather than through
            // MenuItemCardViewBindingAdapter.
            2 -> {
                val binding = MenuItemDualCardBinding.inflate(inflater, parent, false)
                FeatureMenuItemDualCardViewHolder(binding)
            }
            // Glyph, section header and plain cards share one holder type and differ only in which
            // binding the adapter wraps.
            3 -> {
                val binding = MenuItemGlyphCardBinding.inflate(inflater, parent, false)
                val menuItemCardViewBindingAdapter = MenuItemCardViewBindingAdapter(glyphText = binding)
                FeatureMenuItemCardViewHolder(menuItemCardViewBindingAdapter)
            }
            4 -> {
                val binding = MenuItemSectionHeaderCardBinding.inflate(inflater, parent, false)
                val menuItemCardViewBindingAdapter = MenuItemCardViewBindingAdapter(sectionHeader = binding)
                FeatureMenuItemCardViewHolder(menuItemCardViewBindingAdapter)
            }
            5 -> {
                val binding = MenuItemBrandingLogoBinding.inflate(inflater, parent, false)
                // The logo row uses the base holder, whose icon and title lookups are nullable, so
                // binding calls skip any view the layout lacks.
                FeatureMenuItemViewHolder(binding.root)
            }
            else -> {
                val binding = MenuItemCardBinding.inflate(inflater, parent, false)
                val menuItemCardViewBindingAdapter = MenuItemCardViewBindingAdapter(text = binding)
                FeatureMenuItemCardViewHolder(menuItemCardViewBindingAdapter)
            }
        }
        return itemView
    }
}
