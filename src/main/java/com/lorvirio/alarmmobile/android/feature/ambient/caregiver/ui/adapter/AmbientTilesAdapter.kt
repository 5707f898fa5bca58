/*
 * Feeds a RecyclerView with the caregiver's dashboard tiles, building and filling one custom view
 * per tile model according to the model's integer type. getItemViewType returns that type,
 * onCreateViewHolder builds the matching view inside a holder, and onBindViewHolder casts the
 * model and holder by the same type before passing them to a per-tile bind method. Each bind
 * method reads the model's errorCode to choose an error, empty, pending or data state. The shared
 * AmbientTileCallback is attached to feeling and activity views once, at creation, and to location
 * and battery views on each bind. updateLocationTile changes the location model in place and then
 * asks for that row to be redrawn.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientActivityTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientBatteryTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientLocationTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientBatteryTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverActivityTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverBatteryTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverFeelingTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverLocationTileView
import com.google.android.gms.maps.model.LatLng

/**
 * tiles is public and mutable, and count, view type and binding all read it directly, so the
 * caller must notify the adapter whenever it is replaced.
 */
class AmbientTilesAdapter(
    var tiles: List<AmbientTileModel>,
    private val tileCallback: AmbientTileCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View types: 0 feeling, 1 location, 2 battery, anything else activity
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the value getItemViewType returned, which is the model's type. Feeling and
        // activity views get their header listener only here, because it does not depend on the
        // model.
        return when (viewType) {
            0 -> AmbientFeelingTileViewHolder(
                AmbientCareGiverFeelingTileView(parent.context).apply {
                    setOnHeaderClickListener(tileCallback)
                }
            )

            1 -> AmbientLocationTileViewHolder(
                AmbientCareGiverLocationTileView(parent.context)
            )

            2 -> AmbientBatteryTileViewHolder(
                AmbientCareGiverBatteryTileView(parent.context)
            )

            else -> AmbientActivityTileViewHolder(
                AmbientCareGiverActivityTileView(parent.context).apply {
                    setOnHeaderClickListener(tileCallback)
                }
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts hold only while each model's type matches its class, since the holder was
        // built from that same type. A mismatch throws ClassCastException.
        val tileModel = tiles[position]
        when (tileModel.type) {
            0 -> bindFeelingTile(tileModel as AmbientFeelingTileModel, holder as AmbientFeelingTileViewHolder)
            1 -> bindLocationTile(tileModel as AmbientLocationTileModel, holder as AmbientLocationTileViewHolder)
            2 -> bindBatteryTile(tileModel as AmbientBatteryTileModel, holder as AmbientBatteryTileViewHolder)
            3 -> bindActivityTile(tileModel as AmbientActivityTileModel, holder as AmbientActivityTileViewHolder)
        }
    }

    private fun bindFeelingTile(model: AmbientFeelingTileModel, holder: AmbientFeelingTileViewHolder) {
        // Only errorCode 1 gives the error state. Every other value, 0 included, shows
        // feelingEvent.
        if (model.errorCode == 1) {
            holder.feelingTile.showErrorState()
        } else {
            holder.feelingTile.update(model.feelingEvent)
        }
    }

    private fun bindLocationTile(model: AmbientLocationTileModel, holder: AmbientLocationTileViewHolder) {
        // This is set again on every bind because recycled holders can show a model whose
        // historyEnabled differs from the one they showed before.
        holder.locationTile.setTileCallback(tileCallback, model.historyEnabled)
        // 1 means location not shared, 2 means no primary location, and 0 shows content. Any other
        // code changes nothing, so a recycled view keeps its earlier state.
        when (model.errorCode) {
            1 -> holder.locationTile.showLocationNotShared()
            2 -> holder.locationTile.showPrimaryLocationNotAssignedError()
            0 -> {
                // Fence info takes precedence over the last location. With neither present, the
                // tile shows a pending update.
                if (model.ambientFenceInfo != null) {
                    holder.locationTile.showFenceInfo(model.ambientFenceInfo)
                } else if (model.lastLocation != null) {
                    holder.locationTile.showLastLocation(model.lastLocation)
                } else {
                    holder.locationTile.showPendingUpdate()
                }
                // While dynamicMapReady is false, every bind initialises the map. Once it is true,
                // binds push the model into the map instead. Fences and camera moves happen only
                // while the map is enabled.
                if (model.dynamicMapEnabled) {
                    if (!model.dynamicMapReady) {
                        holder.locationTile.initMap()
                    } else {
                        holder.locationTile.updateMap(model)
                    }
                    if (model.geoFences.isNotEmpty()) {
                        updateLocationFences(model, holder)
                    }
                    model.mapCenterPos?.let { position ->
                        holder.locationTile.updateCameraPos(position)
                    }
                }
            }
        }
    }

    /**
     * Battery codes: 2 shows the error state, 1 the pending state, and 0 the level. When charging,
     * the charging state replaces the warning display.
     */
    private fun bindBatteryTile(model: AmbientBatteryTileModel, holder: AmbientBatteryTileViewHolder) {
        with (holder.batteryTile) {
            when (model.errorCode) {
                2 -> {
                    showErrorState()
                }
                1 -> {
                    showPendingState()
                }
                0 -> {
                    if (model.isCharging) {
                        showChargingState(model.level)
                    } else {
                        update(model.level, model.showBatteryTileWarning)
                    }
                }
            }
            // The listener is cleared when history is off, so a recycled view does not keep a
            // click handler from an earlier bind.
            if (model.historyEnabled) {
                setOnHeaderClickListener(tileCallback)
            } else {
                setOnHeaderClickListener(null)
            }
        }
    }

    /**
     * Codes 1 to 4 each show a different empty message, and 0 shows steps with the moving average.
     * Other codes leave the view as it was.
     */
    private fun bindActivityTile(model: AmbientActivityTileModel, holder: AmbientActivityTileViewHolder) {
        when (model.errorCode) {
            1 -> holder.activityTile.showActivityNotShared()
            2 -> holder.activityTile.showNoActivityInfoFound()
            3 -> holder.activityTile.showNoActivityLast24Hours()
            4 -> holder.activityTile.showNoStepsRecorded()
            0 -> {
                holder.activityTile.update(model.steps, model.movingAverage)
            }
        }
    }

    override fun getItemCount() = tiles.size

    /**
     * The model type doubles as the view type, so it must be one of the values onCreateViewHolder
     * handles.
     */
    override fun getItemViewType(position: Int) = tiles[position].type

    fun updateLocationTile(update: (AmbientLocationTileModel) -> Unit) {
        // indexOfFirst returns -1 when there is no location tile, and tiles[-1] then throws.
        // Callers must only use this while such a tile is in the list.
        val index = tiles.indexOfFirst { it.type == 1 }
        val model = tiles[index] as AmbientLocationTileModel
        update(model)
        // The model is passed as a payload, but only the two-argument onBindViewHolder is
        // overridden. The default payload overload calls it, so bindLocationTile runs in full.
        notifyItemChanged(index, model)
    }

    private fun updateLocationFences(model: AmbientLocationTileModel, holder: AmbientLocationTileViewHolder) {
        holder.locationTile.updateFences(model.geoFences)
        // The fence icon is drawn only when fence info exists without a last location, and when
        // both fenceStatus and mapCenterPos are non-null. mapCenterPos is converted to a LatLng
        // first.
        if (model.ambientFenceInfo != null && model.lastLocation == null) {
            val fenceStatus = model.ambientFenceInfo?.fenceStatus
            val position = model.mapCenterPos?.let { position ->
                LatLng(position.lat, position.long)
            }
            if (fenceStatus != null && position != null) {
                holder.locationTile.updateFenceIcon(fenceStatus, position)
            }
        }
    }
}
