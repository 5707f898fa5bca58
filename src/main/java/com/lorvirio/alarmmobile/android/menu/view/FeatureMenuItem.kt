package com.lorvirio.alarmmobile.android.menu.view

/**
 * One row of the feature menu. Colors and icons are resource ids, -1 for none; onItemClicked runs when
 * the row is tapped while not selected.
 */
class FeatureMenuItem(
    titleRes: Int,
    titleText: String,
    iconRes: Int,
    iconColor: Int,
    textColor: Int,
    @ViewType menuItemViewType: Int = 0,
    val secondaryMenuItem: SecondaryMenuItem? = null,
    val isHeader: Boolean = false,
    var isSelected: Boolean = false,
    onItemClicked: (() -> Unit)? = null
) {
    val stringResId: Int = titleRes
    val name: String = titleText
    val icon: Int = iconRes
    val iconColorRes: Int = iconColor
    val textColorRes: Int = textColor
    @ViewType
    val viewType: Int = menuItemViewType
    val callback: (() -> Unit)? = onItemClicked

    companion object {
        const val VIEW_TYPE_ACTION = 3
    }
}
