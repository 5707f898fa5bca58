/*
 * Pairs an arbitrary non-null item with an icon, a title and a mutable selection flag. deepCopy
 * uses copy(), so the new model shares the same wrappedItem reference.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MovableItemModel<T : Any>(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    override var isSelected: Boolean,
    val wrappedItem: T
) : AddRemoveModel(isSelected) {

    override fun deepCopy(): AddRemoveModel {
        return copy()
    }
}
