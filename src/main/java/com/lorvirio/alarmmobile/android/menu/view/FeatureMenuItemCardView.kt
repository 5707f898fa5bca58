package com.lorvirio.alarmmobile.android.menu.view

/**
 * A menu row drawn as a card, whose top-left and bottom-right corners round at section edges.
 */
interface FeatureMenuItemCardView : FeatureMenuItemView {
    fun setCornerRadius(topLeftRadius: Float, bottomRightRadius: Float)
}
