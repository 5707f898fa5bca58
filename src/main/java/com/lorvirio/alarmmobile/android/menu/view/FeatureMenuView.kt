/*
 * Lets menu logic build rows, attach an adapter delegate and refresh, scroll or hide the list
 * without touching views; FeatureMenuDelegate implements it.
 */
package com.lorvirio.alarmmobile.android.menu.view

/**
 * The feature list part of a menu screen.
 */
interface FeatureMenuView {
    fun getFeatureMenuItems(isSystemGroupSelected: Boolean, iconColorRes: Int, textColorRes: Int, featureMenuItemClickListener: FeatureMenuItemClickListener): List<FeatureMenuItem>

    fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate)

    fun notifyDataSetChangedFeatureMenu()

    fun updateFeatureMenuItems()

    fun setAccessibilityForMenu(accessible: Boolean)

    fun scrollToTop()
}
