package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverLocationTileView

/**
 * Holds one location tile of the care receiver's card.
 */
class AmbientLocationTileViewHolder(val locationTile: AmbientCareGiverLocationTileView) : RecyclerView.ViewHolder(locationTile)
