package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem

/**
 * One page of the care givers' dashboard card: one or two care recipients side by side.
 */
data class AmbientCardPresentable(
    val leftItem: AmbientCardItem,
    val rightItem: AmbientCardItem? = null
)
