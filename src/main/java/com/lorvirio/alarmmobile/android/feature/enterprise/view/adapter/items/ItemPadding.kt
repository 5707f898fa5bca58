/*
 * Text, layout and bottom padding values, each defaulting to zero.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

data class ItemPadding(
    val textPadding: Int = 0,
    val layoutPadding: Int = 0,
    val bottomPadding: Int = 0,
)
