/*
 * Heading row model holding one string resource; deepCopy returns its data-class copy.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove.model

import androidx.annotation.StringRes

data class HeadingItemModel(
    @StringRes val titleRes: Int
): AddRemoveModel(false) {
    override fun deepCopy(): AddRemoveModel = copy()
}
