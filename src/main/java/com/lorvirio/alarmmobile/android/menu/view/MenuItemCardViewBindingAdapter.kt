/*
 * Wraps whichever of the three card bindings was supplied and exposes its root view and card view
 * under one type, so card holders need not know which layout was inflated.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.MenuItemCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemGlyphCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemSectionHeaderCardBinding
import com.google.android.material.card.MaterialCardView

/**
 * A convenience object to help switch between different menu item card layouts.
 */
class MenuItemCardViewBindingAdapter(
    text: MenuItemCardBinding? = null,
    glyphText: MenuItemGlyphCardBinding? = null,
    sectionHeader: MenuItemSectionHeaderCardBinding? = null,
) {
    val root: View
    val menuCard: MaterialCardView

    init {
        require(text != null || glyphText != null || sectionHeader != null) { "At least one layout should be valid." }
        // Precedence is text, then glyph, then section header; when several are passed, the later
        // ones are ignored.
        root = text?.root ?: glyphText?.root ?: sectionHeader!!.root
        menuCard = text?.menuCard ?: glyphText?.menuCard ?: sectionHeader!!.menuCard
    }
}
