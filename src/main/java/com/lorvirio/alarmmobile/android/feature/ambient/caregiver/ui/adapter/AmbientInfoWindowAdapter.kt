/*
 * Supplies the whole marker popup: each call inflates a fresh layout and puts the marker's title
 * in its location_time text view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lorvirio.alarmmobile.android.moni.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * InfoWindowAdapter to correctly provide content for view shown
 * when a marker is selected.
 */
class AmbientInfoWindowAdapter(private val context: Context):GoogleMap.InfoWindowAdapter  {
    override fun getInfoWindow(marker: Marker): View {
        val popupView : View = View.inflate(context, R.layout.ambient_info_window_adapter, null)
        (popupView.findViewById<View>(R.id.location_time)as TextView).text = marker.title
        return popupView
    }

    /**
     * This null is not used while getInfoWindow returns a view, since the map only asks for
     * contents when that method returns null.
     */
    override fun getInfoContents(marker: Marker): View?= null

}
