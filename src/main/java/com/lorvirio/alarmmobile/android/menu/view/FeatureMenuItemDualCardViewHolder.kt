/*
 * Binds a dual card row: the secondary icon's image, tint and click go to the glyph and container
 * inside the content binding, and corner rounding rebuilds the card's shape model the same way the
 * plain card holder does.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.MenuItemDualCardBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * Holder of a card row with a second tappable icon.
 */
class FeatureMenuItemDualCardViewHolder(private val binding: MenuItemDualCardBinding) :
    FeatureMenuItemViewHolder(binding.root), FeatureMenuItemDualView, FeatureMenuItemCardView {

    /**
     * The secondary container is shown as soon as the holder is built, before any binding.
     */
    init {
        binding.content.secondaryMenuItemContainer.visibility = View.VISIBLE
    }

    override fun setSecondaryIcon(iconRes: Int) {
        binding.content.secondaryMenuItemGlyph.setImageResource(iconRes)
    }

    override fun tintSecondaryIcon(colorRes: Int) {
        BaseBrandingUtils.setImageViewTint(binding.content.secondaryMenuItemGlyph, colorRes)
    }

    override fun setSecondaryOnClickListener(onClick: (() -> Unit)?) {
        // A null action still installs a listener, which then does nothing on tap.
        binding.content.secondaryMenuItemContainer.setOnClickListener { onClick?.invoke() }
    }

    override fun setCornerRadius(topLeftRadius: Float, bottomRightRadius: Float) {
        binding.menuCard.shapeAppearanceModel = binding.menuCard.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeftRadius)
            .setBottomRightCornerSize(bottomRightRadius)
            .build()
    }
}
