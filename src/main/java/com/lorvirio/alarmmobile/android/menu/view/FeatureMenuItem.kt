package com.lorvirio.alarmmobile.android.menu.view

/**
 * One row of the feature menu. Colors and icons are resource ids, -1 for none; onClick runs when
 * the row is tapped while not selected.
 */
class FeatureMenuItem(
    titleRes: Int,
    titleText: String,
    iconRes: Int,
    iconColor: Int,
    textColor: Int,
    @ViewType menuItemViewType: Int,
    val secondaryMenuItem: SecondaryMenuItem? = null,
    val isHeader: Boolean = false,
    var isSelected: Boolean = false,
    onClick: (() -> Unit)?
) {
    val stringResId: Int = titleRes
    val name: String = titleText
    val icon: Int = iconRes
    val iconColorRes: Int = iconColor
    val textColorRes: Int = textColor
    @ViewType
    val viewType: Int = menuItemViewType
    val callback: (() -> Unit)? = onClick

    companion object {
        const val VIEW_TYPE_ACTION = 3
    }
}
