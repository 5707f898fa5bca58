/*
 * Holds one tile's icon, title and target fragment. Tiles sort only by index, so two tiles with
 * the same index compare as equal.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class CardTile(@DrawableRes val iconRes: Int,
               @StringRes val titleRes: Int,
               val fragmentToLaunch: AlarmFragment,
               private val index: Int) : Comparable<CardTile> {
    override fun compareTo(other: CardTile): Int = index.compareTo(other.index)
}
