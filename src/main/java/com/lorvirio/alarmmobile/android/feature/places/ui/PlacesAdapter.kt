/*
 * RecyclerView adapter that shows each geofence as a row with its name, a radius text in metric or
 * imperial units, and a tinted icon. setElements replaces the backing list and the commercial flag
 * and then rebinds every row. A click on a row passes the fence and the icon's current color
 * filter to the listener, so the receiver gets the same tint.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.PlacesItemRowBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class PlacesAdapter(private val isMetric: Boolean, private val onGeoFenceClickListener: OnGeoFenceClickListener) :
                    RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder>() {

    companion object {
        /**
         * Ten tints picked by row position modulo the list size.
         */
        val FENCE_COLOR_IDS = arrayListOf(R.color.color_fence_1,
                                          R.color.color_fence_2,
                                          R.color.color_fence_3,
                                          R.color.color_fence_4,
                                          R.color.color_fence_5,
                                          R.color.color_fence_6,
                                          R.color.color_fence_7,
                                          R.color.color_fence_8,
                                          R.color.color_fence_9,
                                          R.color.color_fence_10)
    }

    /**
     * setElements stores the caller's list itself, not a copy.
     */
    private var fenceList: ArrayList<GeoFenceItem> = arrayListOf()
    private var isCommercial: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): PlacesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemLayoutBinding = PlacesItemRowBinding.inflate(layoutInflater, parent, false)
        return PlacesViewHolder(itemLayoutBinding)
    }

    override fun getItemCount(): Int {
        return fenceList.size
    }

    override fun onBindViewHolder(holder: PlacesViewHolder, pos: Int) {
        holder.bind(fenceList[pos])
    }

    inner class PlacesViewHolder(private val itemLayoutBinding: PlacesItemRowBinding) :
                                 RecyclerView.ViewHolder(itemLayoutBinding.root) {

        fun bind(fenceItem: GeoFenceItem) {
            itemLayoutBinding.fenceName.text = fenceItem.fenceName

            itemLayoutBinding.fenceRadius.text = GeoUtils.convertAndGetRadiusText(fenceItem.insideRadiusMeters.toDouble(), isMetric, itemView.context)

            // Home fences show a commercial icon when the account is commercial and a home icon
            // otherwise. Every other fence shows the generic location icon.
            val fenceIconRes = if (fenceItem.isHome && isCommercial) {
                R.drawable.icn_scenes_commercial_open
            } else if (fenceItem.isHome) {
                R.drawable.icn_thermostat_home
            } else {
                R.drawable.icn_location
            }
            itemLayoutBinding.geoFenceIcon.setImageResource(fenceIconRes)
            // Row 12 gets index 12 % 10 = 2, i.e. color_fence_3, so colors repeat every ten rows.
            itemLayoutBinding.geoFenceIcon.setColorFilter(itemView.context.getColor(FENCE_COLOR_IDS[adapterPosition % FENCE_COLOR_IDS.size]))

            itemLayoutBinding.itemLayout.setOnClickListener {
                onGeoFenceClickListener.onGeoFenceClick(fenceItem, itemLayoutBinding.geoFenceIcon.colorFilter)
            }
        }
    }

    fun setElements(isCommercial: Boolean, items: ArrayList<GeoFenceItem>) {
        this.fenceList = items
        this.isCommercial = isCommercial
        // Rebinds every row because the whole list and the commercial flag may have changed.
        notifyDataSetChanged()
    }
}
