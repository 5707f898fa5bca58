package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverBatteryTileView

/**
 * Holds one battery tile of the care receiver's card.
 */
class AmbientBatteryTileViewHolder(val batteryTile: AmbientCareGiverBatteryTileView) : RecyclerView.ViewHolder(batteryTile)
