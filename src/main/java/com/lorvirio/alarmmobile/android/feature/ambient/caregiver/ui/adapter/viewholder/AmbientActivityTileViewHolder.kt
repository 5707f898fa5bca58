package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverActivityTileView

/**
 * Holds one activity tile of the care receiver's card.
 */
class AmbientActivityTileViewHolder(val activityTile: AmbientCareGiverActivityTileView) : RecyclerView.ViewHolder(activityTile)
