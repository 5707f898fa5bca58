package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ItemPadding
import com.lorvirio.alarmmobile.android.util.ScreenUtils

object PaddingCalculator {

    /**
     * calculate starting margins based on breadcrumb depth
     */
    operator fun invoke(isAlignedWithParent: Boolean, depthLevel: Int): ItemPadding {
        // Depth 0 gives a fixed 12dp value in the first slot instead of an indent.
        return if (depthLevel <= 0) {
            ItemPadding(ScreenUtils.dpToPixels(12f), 0, 1)
        } else {
            val indentedMarginSpacing = 24
            // Depth is depthLevel, minus one when aligned with the parent; indent is (depth - 1) * 24 + 36
            // dp, e.g. length 3 gives 84dp, or 60dp if deepest.
            val alternatePadding =
                    ScreenUtils.dpToPixels(
                            ((if (isAlignedWithParent) depthLevel - 1 else depthLevel) - 1) * indentedMarginSpacing + 36f
                    )
            ItemPadding(0, alternatePadding, 0)
        }
    }
}
