/*
 * Rounds a card row's corners by rebuilding the card's shape model with new top-left and
 * bottom-right sizes, keeping the other two corners as they were.
 */
package com.lorvirio.alarmmobile.android.menu.view

/**
 * Holder of a card row (plain, glyph or section header).
 */
class FeatureMenuItemCardViewHolder(private val bindingAdapter: MenuItemCardViewBindingAdapter) :
    FeatureMenuItemViewHolder(bindingAdapter.root), FeatureMenuItemCardView {

    override fun setCornerRadius(topLeftRadius: Float, bottomRightRadius: Float) {
        bindingAdapter.menuCard.shapeAppearanceModel = bindingAdapter.menuCard.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeftRadius)
            .setBottomRightCornerSize(bottomRightRadius)
            .build()
    }
}
