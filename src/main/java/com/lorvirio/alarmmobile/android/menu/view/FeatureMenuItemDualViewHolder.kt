/*
 * Menu row holder that adds a second tappable icon to the single-icon holder. The constructor
 * reveals the secondary container, and the icon, its tint and its click action are set afterwards
 * through the dual-view interface.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class FeatureMenuItemDualViewHolder(itemView: View) : FeatureMenuItemViewHolder(itemView), FeatureMenuItemDualView {

    private val secondaryIconGlyph: ImageView = itemView.findViewById(R.id.secondary_menu_item_glyph)
    private val secondaryIconContainer: View = itemView.findViewById(R.id.secondary_menu_item_container)

    init {
        secondaryIconContainer.visibility = View.VISIBLE
    }

    override fun setSecondaryIcon(iconRes: Int) {
        secondaryIconGlyph.setImageResource(iconRes)
    }

    override fun tintSecondaryIcon(colorRes: Int) {
        BaseBrandingUtils.setImageViewTint(secondaryIconGlyph, colorRes)
    }

    override fun setSecondaryOnClickListener(onClick: (() -> Unit)?) {
        // The click lands on the whole container, not only the glyph; a null callback still
        // installs a listener that does nothing.
        secondaryIconContainer.setOnClickListener { onClick?.invoke() }
    }
}
