package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverFeelingTileView

/**
 * Holds one feeling tile of the care receiver's card.
 */
class AmbientFeelingTileViewHolder(val feelingTile: AmbientCareGiverFeelingTileView) : RecyclerView.ViewHolder(feelingTile)
