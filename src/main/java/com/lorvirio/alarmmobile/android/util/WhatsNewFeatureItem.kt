package com.lorvirio.alarmmobile.android.util

import android.content.res.Resources
import androidx.annotation.DrawableRes

/**
 * One entry of the "what's new" dialog.
 */
class WhatsNewFeatureItem(
    @JvmField val feature: WhatsNewFeature,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField @DrawableRes val icon: Int
) {
    /**
     * An entry is shown only when the build has text for it; a brand can hide one by leaving its
     * strings empty.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isAvailable(resources: Resources): Boolean = title.isNotBlank() && description.isNotBlank()
}
