package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders

import androidx.annotation.DrawableRes

/**
 * Background of a group row: the theme's selectable background (with divider) or a drawable.
 */
sealed class SelectableBackground {
    object DefaultSelectableBackground : SelectableBackground()

    class SelectableResource(@DrawableRes resId: Int) : SelectableBackground() {
        val resourceId: Int = resId
    }
}
